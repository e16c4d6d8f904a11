/*
 * Turns a title, summary, optional Intent and optional image URL into a posted system
 * notification. showNotification wraps the Intent in a PendingIntent, then either calls
 * postNotification directly or, for a valid web URL, posts a NotificationImageLoader runnable to
 * the main looper with that PendingIntent held in a Ref.ObjectRef. postNotification and
 * NotificationImageTarget share this helper's context, channelId and nextNotificationId, so both
 * paths post to the same channel.
 */
package app.alerts

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Patterns

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils

import kotlin.jvm.internal.Ref

import loaders.NotificationImageLoader

import com.belrito.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds and posts system notifications (plain text, or rich/big-picture when
 * an image URL is given).
 */
class NotificationHelper(mContext: Context) {

    val context: Context = mContext
    /**
     * Used as the channel id, and the same app-name lookup supplies the channel's visible name in
     * postNotification and NotificationImageTarget.
     */
    var channelId: String = AppUtils.getApplicationName(BelritoApplication.instance)

    /**
     * Formats the current time as day-of-month, hour, minute and second, then parses it as an int.
     * For example, the 25th at 13:04:05 gives "25130405", and the largest value, 31235959, fits in
     * an Int.
     */
    fun nextNotificationId(): Int {
        val date = Date()
        val sdf = SimpleDateFormat("ddHHmmss", Locale.US)
        return sdf.format(date).toInt()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification(title: String?, summary: String?, intent: Intent?, iconUrl: String?) {
        val iconId = R.mipmap.ic_launcher

        val inboxIntent = Ref.ObjectRef<PendingIntent?>()
        if (intent != null) {
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A distinct action makes this Intent unequal to earlier ones, so FLAG_UPDATE_CURRENT
            // does not rewrite the extras of a PendingIntent that another notification already
            // holds.
            intent.action = nextNotificationId().toString()
            // FLAG_IMMUTABLE only exists from API 23, so older releases get a PendingIntent
            // without it.
            inboxIntent.element = if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.getActivity(
                    context, nextNotificationId(), intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context, nextNotificationId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }

        // Nothing is posted unless both title and summary are non-empty, which is also why the !!
        // on them below holds.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
            // The URL must be longer than four characters and match Patterns.WEB_URL; anything
            // else, such as "abc", takes the plain-text path.
            if (!TextUtils.isEmpty(iconUrl) && iconUrl!!.length > 4 &&
                Patterns.WEB_URL.matcher(iconUrl).matches()
            ) {
                try {
                    Handler(Looper.getMainLooper()).post(
                        NotificationImageLoader(this, iconUrl, title, summary, inboxIntent, iconId)
                    )
                } catch (e: Exception) {
                    Log.e("glidebltmap", e.localizedMessage)
                }
            } else {
                postNotification(iconId, title!!, summary!!, inboxIntent.element)
            }
        }
    }

    fun postNotification(
        iconId: Int,
        title: String,
        summary: String,
        notificationIntent: PendingIntent?
    ) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val nb = NotificationCompat.Builder(context, channelId)

        // Title and summary are parsed as HTML. The collapsed view keeps the styled spans, while
        // the expanded BigTextStyle receives them as plain strings via toString.
        nb.setChannelId(channelId)
            .setSmallIcon(R.drawable.notification)
            .setColor(ContextCompat.getColor(context, android.R.color.transparent))
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, iconId))
            .setContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(
                        HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            .toString()
                    )
                    .bigText(
                        HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            .toString()
                    )
            )
            .setContentIntent(notificationIntent)
            .setAutoCancel(true)

        nb.setVibrate(longArrayOf(0, 100, 220, 120))

        if (notificationIntent != null)
            nb.setContentIntent(notificationIntent)

        nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // Notification channels exist only from Android O, and the channel is created before each
        // notify so that it exists on first use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                channelId,
                AppUtils.getApplicationName(BelritoApplication.instance),
                importance
            )
            nm.createNotificationChannel(mChannel)
        }

        nm.notify(nextNotificationId(), nb.build())
    }
}
