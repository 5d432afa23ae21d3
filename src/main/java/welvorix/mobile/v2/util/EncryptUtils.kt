/*
 * Hashes strings with a MessageDigest algorithm chosen by name and URL-encodes strings. encrypt
 * passes the UTF-8 digest from getHash to bin2hex, so an unknown algorithm name gives a null
 * digest and an empty result.
 */
package welvorix.mobile.v2.util

import android.util.Log
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object EncryptUtils {

    private fun bin2hex(data: ByteArray?): String {
        // Width is twice the byte count so leading zero bytes survive, e.g. bytes 00 0f print as
        // "000f", not "f"; signum 1 keeps the value positive.
        return if (data != null) String.format(
            "%0" + data.size * 2 + "x",
            BigInteger(1, data)
        ) else ""
    }

    @JvmStatic
    fun encrypt(str: String, encType: String): String {
        return bin2hex(getHash(str, encType))
    }

    private fun getHash(str: String, encType: String): ByteArray? {
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance(encType)
        } catch (e: NoSuchAlgorithmException) {
            Log.e("TAG", e.toString())
        }

        if (digest == null) {
            return null
        }
        digest.reset()
        return digest.digest(str.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun urlEncode(src: String?): String {
        try {
            return URLEncoder.encode(src, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e("TAG", e.toString())
        }

        return ""
    }

    /**
     * Unlike urlEncode, an unsupported charset name returns the input unchanged instead of an
     * empty string.
     */
    fun encode(src: String, encType: String?): String {
        try {
            return URLEncoder.encode(src, encType)
        } catch (e: UnsupportedEncodingException) {
            Log.e("TAG", e.toString())
        }

        return src
    }
}
