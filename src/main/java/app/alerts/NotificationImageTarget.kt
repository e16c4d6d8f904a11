/*
 * Takes a loaded image and posts it as an expanded big-picture notification, or falls back to the
 * helper's plain notification. It borrows the NotificationHelper's context, channel id and id
 * generator. It reads the PendingIntent from the shared Ref.ObjectRef, so a null element yields a
 * notification with no tap action.
 */
package app.alerts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils

import kotlin.jvm.internal.Ref

import com.belrito.R

/**
 * Builds and posts the rich (big-picture) notification once the remote image
 * has loaded, or falls back to a plain notification when the load fails.
 */
class NotificationImageTarget(
    val helper: NotificationHelper,
    val title: String?,
    val summary: String?,
    val intent: Ref.ObjectRef<PendingIntent?>,
    val iconId: Int
) : s0.g_2(1024, 512) {

    /**
     * Casts the result to Bitmap, so any other resource type throws ClassCastException. Title and
     * summary must be non-null, or the !! below throws.
     */
    override fun a(resource: Any, transition: r0.c_2?) {
        val bitmap = resource as Bitmap
        val notificationManager =
            helper.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationID = helper.nextNotificationId()
        val notificationBuilder =
            NotificationCompat.Builder(helper.context, helper.channelId)
        val bigStyle = NotificationCompat.BigPictureStyle()

        bigStyle.setBigContentTitle(
            HtmlCompat.fromHtml(title!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
        bigStyle.bigPicture(bitmap)
        // Passing null hides the large icon while the notification is expanded. The bitmap then
        // shows only as the big picture when expanded, and as the large icon when collapsed.
        bigStyle.bigLargeIcon(null)
        bigStyle.setSummaryText(
            HtmlCompat.fromHtml(summary!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )

        val notification = notificationBuilder.setChannelId(helper.channelId)
            .setAutoCancel(true)
            .setContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(
                HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            .setContentIntent(intent.element)
            .setSmallIcon(R.drawable.notification)
            .setColor(
                ContextCompat.getColor(helper.context, android.R.color.transparent)
            )
            .setLargeIcon(bitmap)
            .setStyle(bigStyle)
            .build()

        if (intent.element != null)
            notificationBuilder.setContentIntent(intent.element)

        notificationBuilder.setVibrate(longArrayOf(0, 100, 220, 120))
        notificationBuilder.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        )

        // On Android O and later, the same channel that postNotification uses is created before
        // posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                helper.channelId,
                AppUtils.getApplicationName(BelritoApplication.instance),
                importance
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(notificationID, notification)
    }

    /**
     * When the load fails, the same text and PendingIntent go out through postNotification, with
     * the bundled iconId as the large icon.
     */
    override fun b(e: Exception?, drawable: Drawable?) {
        helper.postNotification(iconId, title!!, summary!!, intent.element)
    }
}
