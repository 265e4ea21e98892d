package com.fenlazo.databoost.util.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.fenlazo.databoost.DataBoostApplication;
import com.fenlazo.databoost.R;
import com.fenlazo.databoost.screen.splash.SplashActivity;
import com.fenlazo.databoost.util.PreferenceStore;
import com.fenlazo.databoost.analytics.AmplitudeEvents;

/**
 * Responsible for decoupling and managing notifications that occur in the application due to threshold alerts.
 */
public final class NotificationSender {

    /**
     * Posts a notification that opens SplashActivity with the title as the FROM_NOTIFICATION
     * extra, and logs the push to analytics.
     */
    public static void show(Context context, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent appIntent = new Intent(context, SplashActivity.class);
        appIntent.putExtra("FROM_NOTIFICATION", title);
        // The request code is the id this notification takes below, so each notification keeps a
        // PendingIntent of its own, and tapping it delivers its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, DataBoostApplication.getStorage().readInt("NOTIFICATION_ID", 1), appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setSmallIcon(R.drawable.ic_white_bolt);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);

        builder.setAutoCancel(true).setContentTitle(title).setContentText(text);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        PreferenceStore settings = DataBoostApplication.getStorage();

        // Each notification takes the next stored id, starting at 1, so a new notification does
        // not replace earlier ones.
        int notificationId = settings.readInt("NOTIFICATION_ID", 1);
        settings.writeInt("NOTIFICATION_ID", notificationId + 1);

        AmplitudeEvents.initialize(context);
        AmplitudeEvents.logPushReceived(title);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = builder.build();
        // Notifications flagged for the side channel are queued instead of posted directly.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * This method is responsible for initiating notifications for the current day.
     * @param context The current application context.
     * @param isOverage Are we currently in overage?
     */
    public static void checkAndNotify(Context context, boolean isOverage) {
        PreferenceStore settings = DataBoostApplication.getStorage();
        // Nothing is shown during onboarding, because FIRST_RUN defaults to true. Nothing is shown
        // either when daily checks are turned off.
        if (settings.readBoolean("FIRST_RUN", true)) {
            return;
        }

        if (!settings.readBoolean("NOTIFICATION_DAILY_CHECKS", true)) {
            return;
        }

        String notificationName = "DAILY_DATA_SAVED";

        // Overage switches the copy from the data-saved message to the overage message.
        if (isOverage) {
            notificationName = "DAILY_OVERAGE";
        }

        show(context, NotificationStrings.getTitle(context, notificationName),
            NotificationStrings.getText(context, notificationName));
    }

    /**
     * Checks whether the given day count lies between 6 and 8.
     */
    public static boolean isInDayRange(int date) {
        // Exclusive bounds: 6, 7 and 8 pass; 5 and 9 do not.
        return date > 5 && date < 9;
    }
}
