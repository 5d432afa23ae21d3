package welvorix.mobile.v2.push

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tms.sdk.bean.APIResult
import com.tms.sdk.push.NotificationClickAppCompatActivity

/**
 * a shell class for user custom page.
 */

class PushNotiClickActivity : NotificationClickAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // trigger a landing function.
        try {
            // navigate with app_link.
            val linkIntent = Intent(Intent.ACTION_VIEW)
            linkIntent.setData(Uri.parse(getAppLink()))
            // NEW_TASK is needed because this activity finishes right after starting the link
            // target.
            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(linkIntent)

            // execute requestReadMsg() API to mark the push message as read.
            requestReadMsg { result: APIResult -> Log.e(TAG, "ReadMsg: $result") }
        } catch (e: Exception) {
            // A bad link, a missing handler or a failed read request is only logged; the activity
            // still closes.
            Log.e(TAG, "error: $e")
        }

        // Runs on both paths, so this screen never stays open.
        finish()
    }

    companion object {
        const val TAG = "PushNotiClickActivity"
    }
}
