/*
 * Reads named cookies for welvorix.com from the WebView CookieManager. getPcId and getWaPcId both
 * delegate to getCookie, which fetches the raw cookie string for the domain, splits it with
 * handleCookies and keeps the pair whose name matches via a CookiesVisitor callback. A missing
 * cookie makes those two getters return "0".
 */
package welvorix.mobile.v2.util

import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair

object CookieUtils {

    private const val HTTP_COOKIE_DOMAIN = "http://welvorix.com"

    private const val HTTP_COOKIE_DOMAIN_DOT = "http://.welvorix.com"

    private const val COOKIE_DOMAIN = "welvorix.com"

    private const val TAG = "CookieUtils"

    @JvmStatic
    fun getPcId(context: Context): String {
        val appContext = context.applicationContext
        val pcId: String

        val cookie: NameValuePair? = getCookie(appContext, COOKIE_DOMAIN, "pcid")
        // getCookie yields null both when the domain has no cookie string and when no cookie has
        // this name; either case becomes "0".
        pcId = if (cookie != null) cookie.value else "0"

        return pcId
    }

    @JvmStatic
    fun getWaPcId(context: Context): String {
        val appContext = context.applicationContext
        val waPcId: String

        val cookie: NameValuePair? = getCookie(appContext, COOKIE_DOMAIN, "wa_pcid")
        waPcId = if (cookie != null) cookie.value else "0"
        return waPcId
    }

    // Splits a "name=value; name=value" cookie string and passes each trimmed pair to the visitor.
    private fun handleCookies(cookies: String?, visitor: CookiesVisitor) {
        if (cookies == null) {
            return
        }
        // Pieces without '=' are skipped, which guarantees keyValue below always has two entries.
        for (part in cookies.split(";").toTypedArray()) {
            if (part.indexOf('=') < 0) {
                continue
            }
            // A limit of 2 keeps any later '=' inside the value, e.g. "a=b=c" gives key "a" and
            // value "b=c".
            val keyValue = part.split("=", limit = 2).toTypedArray()
            val key = keyValue[0].trim { it <= ' ' }
            val value = keyValue[1].trim { it <= ' ' }
            visitor.visit(key, value)
        }
    }

    fun getCookie(
        context: Context?, domain: String?,
        cookieName: String
    ): NameValuePair? {
        CookieSyncManager.createInstance(context)
        val cookie = CookieManager.getInstance().getCookie(domain) ?: return null

        // A two-slot array lets the anonymous visitor record the match; if the name appears more
        // than once, the last occurrence overwrites earlier ones.
        val cookPairs = arrayOfNulls<String>(2)

        handleCookies(cookie, object : CookieUtils.CookiesVisitor {
            override fun visit(name: String, value: String) {
                if (cookieName == name) {
                    cookPairs[0] = name
                    cookPairs[1] = value
                }
            }
        })

        // Only a recorded value produces a pair; otherwise null, meaning the name was not present.
        return if (cookPairs[1] != null) BasicNameValuePair(cookPairs[0], cookPairs[1]) else null

    }

    interface CookiesVisitor {
        fun visit(name: String, value: String)
    }

}
