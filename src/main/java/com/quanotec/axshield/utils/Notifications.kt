/*
 * Keeps a single ongoing VPN status notification on a low-importance, non-vibrating channel that
 * is registered when the class is constructed. SendNotification skips repeats by remembering the
 * last status and server it posted. Before posting, it cancels the app's notifications and fills a
 * custom RemoteViews layout: the connected layout carries a disconnect button aimed at
 * DisconnectService, and the kill-switch layout shows a no-internet message. DeleteNotification
 * clears both the notification and that memory, so the next send posts again. TestNotification
 * posts a throwaway expanded notification with arbitrary text.
 */
package com.quanotec.axshield.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import com.quanotec.axshield.Application
import com.quanotec.axshield.MainActivity
import com.quanotec.axshield.R
import com.quanotec.axshield.services.DisconnectService

class Notifications {
    private val profile = Application.profile
    private val channelId = "axshield.channel.01"
    private val description = "Your VPN is active"
    /**
     * Every post uses this same id, so each notify replaces the previous notification instead of
     * stacking.
     */
    private val notificationId = 1
    lateinit var notificationManager: NotificationManager
    lateinit var builder: Notification.Builder
    lateinit var notificationChannel: NotificationChannel
    /**
     * Remembers what was last posted so that repeated calls can return early. Only
     * DeleteNotification resets it.
     */
    private var lastStatus: ConnectionState? = null
    private var countryCity: String? = null

    init {
        val name = "AXshield"
        val importance = NotificationManager.IMPORTANCE_LOW
        notificationChannel = NotificationChannel(channelId, name, importance)
        notificationChannel.description = description
        notificationChannel.enableVibration(false)
        notificationManager = profile.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android 8 and later, posting needs a registered channel, so this is done once up
        // front.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun DeleteNotification(){
        notificationManager.cancelAll()
        // Without this reset, sending the same status again after a delete would be skipped and
        // nothing would show.
        lastStatus = null
        countryCity = null
    }

    fun TestNotification(info: String){
        // cancelAll removes every notification this app has posted, not only id 1.
        notificationManager.cancelAll()
        val title = "TestNotification"
        val content = info
        val layout = RemoteViews(profile.context.packageName, R.layout.notification_connected)

        layout.setTextViewText(R.id.notification_title, title)
        layout.setTextViewText(R.id.notification_content, content)

        builder = Notification.Builder(profile.context, channelId)
            .setSmallIcon(R.drawable.nav_home)
            .setContentTitle(title)
            .setContentText(content)
            .setCategory(Notification.CATEGORY_SYSTEM)
            .setOngoing(true)
            .setStyle(Notification.DecoratedCustomViewStyle())
            .setCustomBigContentView(layout)

        with(NotificationManagerCompat.from(profile.context)) {
            notify(notificationId, builder.build())
        }
    }

    fun SendNotification(status: ConnectionState?, server: String? = null){
        // CONNECTED always passes this check, so a change of server can still refresh the
        // notification. Any other repeated status, for example KSDISCONNECTED twice in a row,
        // returns early.
        if(status == lastStatus && status != ConnectionState.CONNECTED) return
        // Null and DISCONNECTED never post a notification.
        if(status == null || status == ConnectionState.DISCONNECTED) return
        if(status == ConnectionState.CONNECTED){
            // For example, CONNECTED with "X" followed again by CONNECTED with "X" posts only
            // once.
            if(server == countryCity) return
        }
        countryCity = server
        lastStatus = status
        notificationManager.cancelAll()

        var title = ""
        var content = ""
        var layout: RemoteViews? = null
        var pendingButton: PendingIntent? = null
        if(status == ConnectionState.CONNECTED){
            title = "Connected"
            content = "VPN Tunnel: $server"
            layout = RemoteViews(profile.context.packageName, R.layout.notification_connected)

            layout.setTextViewText(R.id.notification_title, title)
            layout.setTextViewText(R.id.notification_content, content)
            // The disconnect button starts DisconnectService directly. With request code 0 and
            // FLAG_UPDATE_CURRENT, the same PendingIntent is reused on each connect.
            pendingButton = PendingIntent.getService(profile.context, 0, Intent(profile.context, DisconnectService::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        }else if(status == ConnectionState.KSDISCONNECTED){
            title = "Kill Switch Active"
            content = "No Internet Connection"
            layout = RemoteViews(profile.context.packageName, R.layout.notification_ks)

            layout.setTextViewText(R.id.notification_ks_title, title)
            layout.setTextViewText(R.id.notification_ks_content, content)
        }
        // In the kill-switch branch, pendingButton stays null.
        layout!!.setOnClickPendingIntent(R.id.notification_disconnect, pendingButton)

        val intent = Intent(profile.context, MainActivity::class.java)
        // Tapping the body of the notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(profile.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder = Notification.Builder(profile.context, channelId)
            .setSmallIcon(R.drawable.axshield_notification)
            .setContentTitle(title)
            .setContentText(content)
            .setCategory(Notification.CATEGORY_SYSTEM)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setCustomContentView(layout)

        with(NotificationManagerCompat.from(profile.context)) {
            notify(notificationId, builder.build())
        }
    }
}
