// Stand-in for the app_badge_plus plugin's NotificationBadgeHelper (obfuscated member b): the badge count shows as a notification's number.
package me.liolin.app_badge_plus.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationBadgeHelper {
    public static final int NOTIFICATION_ID = 0x0bad6e;

    /** The count b sets. */
    public static int count;

    /** Posts the badge notification numbered with the count; a count of 0 removes it. */
    public static void b(Context context, NotificationManager manager) {
        if (count == 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        manager.createNotificationChannel(new NotificationChannel("badge", "Badge", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, "badge")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setNumber(count)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
