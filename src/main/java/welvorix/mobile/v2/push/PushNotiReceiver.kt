/*
 * Handles a push broadcast by wrapping the intent extras in a PushMsg, reading the "l" field of
 * the message's JSON data as a link, and opening that link in a new task with ACTION_VIEW. It then
 * reports the message as read through ReadMsg. Failures in parsing the link and in launching it
 * are only logged, so neither stops the read report.
 */
package welvorix.mobile.v2.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.drataro.sdk.IPMSConsts
import com.drataro.sdk.api.request.ReadMsg
import com.drataro.sdk.bean.PushMsg
import com.drataro.sdk.common.util.PMSUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.json.JSONArray
import org.json.JSONObject

class PushNotiReceiver : BroadcastReceiver(), IPMSConsts {

    companion object {
        private val TAG = "[" + PushNotiReceiver::class.java.name + "]"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Without extras there is no message to build, so nothing is opened or reported.
        if (intent.extras == null) return
        val msg = PushMsg(intent.extras!!)
        Log.d(TAG, msg.toString())

        val appLink = try {
            JSONObject(msg.data).getString("l")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            ""
        }
        try {
            Log.d(TAG, "appLink: $appLink")

            // appLink로 이동
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse(appLink)
            // A receiver has no activity task of its own, so starting an activity from its Context
            // needs FLAG_ACTIVITY_NEW_TASK.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }

        // Push Message Read
        ReadMsg(context).sendReads(JSONArray().put(PMSUtil.buildReadMessageJson(msg.msgId)), null)

        val crashlytics = FirebaseCrashlytics.getInstance()
        try {
            throw RuntimeException("TMS Test Exception - ReadMsg")
        } catch (e: RuntimeException) {
            crashlytics.recordException(e)
        }
    }
}
