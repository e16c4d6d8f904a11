package app.alerts

import android.annotation.SuppressLint

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

/**
 * Reads Android system properties without linking the hidden
 * `android.os.SystemProperties` API — reflects it once and caches the lookup
 * method on the first call.
 */
object SystemPropertyReader {

    // Cached android.os.SystemProperties.get(String, String); once reflection
    // has failed, later calls go straight to the getprop fallback.
    @JvmField
    var getPropMethod: Method? = null
    /**
     * Set once reflection throws; it is never reset, so every later call uses getprop.
     */
    @JvmField
    var reflectionFailed = false

    /**
     * Returns the value of the [key] system property, or [default] when the
     * property is absent or unreadable.
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getSystemProperty(key: String, default: String): String {
        if (!reflectionFailed) {
            try {
                // The lookup runs only on the first successful call; later calls reuse the cached
                // Method.
                if (getPropMethod == null) {
                    getPropMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String::class.java, String::class.java)
                }
                val method = checkNotNull(getPropMethod)
                // A null result from the reflective call is replaced by default.
                return method.invoke(null, key, default) as String? ?: default
            } catch (e: Exception) {
                // Drop the cached method so a failed lookup is not retried.
                getPropMethod = null
                reflectionFailed = true
            }
        }

        // Fallback: query the property through the getprop command
        var p: Process? = null
        return try {
            // getprop is given the default as its second argument, so an absent property also
            // prints the default.
            p = Runtime.getRuntime().exec(arrayOf("getprop", key, default))
            // Only the first output line is returned; empty output yields null despite the String
            // return type.
            BufferedReader(InputStreamReader(p.inputStream)).readLine()
        } catch (e: IOException) {
            default
        } finally {
            // The getprop process is destroyed even when reading fails.
            p?.destroy()
        }
    }
}
