package welvorix.mobile.v2.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.firebase.crashlytics.g_2
import com.tms.sdk.ITMSConsts
import com.tms.sdk.api.request.ReadMsg
import com.tms.sdk.bean.PushMsg

import m.b.c_2

class PushNotiReceiver : BroadcastReceiver(), ITMSConsts {

    companion object {
        private val TAG = "[" + PushNotiReceiver::class.java.name + "]"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.extras == null) return
        val msg = PushMsg(intent.extras)
        Log.d(TAG, msg.toString())

        val appLink = try {
            c_2(msg.data).getString("l")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            ""
        }
        try {
            Log.d(TAG, "appLink: $appLink")

            // appLink로 이동
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse(appLink)
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }

        // Push Message Read
        ReadMsg(context).request(msg.msgId) {
        }

        val crashlytics = g_2.d()
        try {
            throw RuntimeException("TMS Test Exception - ReadMsg")
        } catch (e: RuntimeException) {
            crashlytics.g(e)
        }
    }
}
