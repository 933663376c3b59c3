/*
 * Creates notification channels and builds notifications that use the app's notification icon. On
 * Android 8 and later, createChannels must run before buildNotificaiton, because posting uses
 * mManager and building uses mChannel, both of which it sets. Before Android 8, the notification
 * gets the launch PendingIntent that initialService sets. It is returned without being posted, so
 * the caller has to post it.
 */
package com.user.taxi.glad_driver.Tool;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.R;

public class NotificationUtils extends ContextWrapper {
    /**
     * Channel ids passed to createChannels. These two pairs of id and name are the channels this
     * class defines.
     */
    public static final String ANDROID_SERVICE_CHANNEL_ID = "com.user.taxi.glad_driver.Service.Service";
    public static final String ANDROID_MAPSERVICE_CHANNEL_ID = "com.user.taxi.glad_driver.Service.MapService";

    public static final String ANDROID_SERVICE_CHANNEL_NAME = "司機專用";
    public static final String ANDROID_MAP_CHANNEL_NAME = "背景定位";

    private NotificationManager mManager;
    private NotificationChannel mChannel;
    private PendingIntent appIntent;
    private Intent intent;

    public NotificationUtils(Context base) {
        super(base);
    }

    /**
     * Wraps this app's launch intent in a PendingIntent whose flags come from
     * DifferntLevelDataProvider. Only the pre-Android 8 notification attaches it, as the content
     * intent.
     */
    public void initialService(int intentClass, int reqCode) {
        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        appIntent = PendingIntent.getActivity(
                this,
                reqCode,
                intent,
                DifferntLevelDataProvider.INSTANCE.getPendingIntentFlag()
        );
    }

    @TargetApi(26)
    public void createChannels(String channelId, String channelName) {
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            //Create the notification channel object
            if (mManager == null) {
                mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription(ANDROID_SERVICE_CHANNEL_NAME);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Vibration timings in milliseconds, alternating off and on, starting with a 100 ms
            // delay and then 200 ms of vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mManager.createNotificationChannel(mChannel);
        }

    }

    /**
     * On Android 8 and later it posts the notification under notificationId and returns a second
     * build of the same builder. On older versions it only returns the notification and
     * notificationId is not used.
     */
    public Notification buildNotificaiton(String title, String content, int notificationId) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder n = getChannelNotification(title, content);
            notifycontent(notificationId, n.build());
            return n.build();
        } else {
            return notification(title, content);
        }
    }

    public void notifycontent(int notificationID, Notification n) {
        // mManager is set only in createChannels, so on this path that call must already have
        // happened.
        mManager.notify(notificationID, n);
    }

    @RequiresApi(26)
    public Notification.Builder getChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), mChannel.getId())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.driver_notification_logo) // small icon
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.driver_notification_logo))
                .setAutoCancel(false);
    }

    private Notification notification(String title, String content) {
        // The builder without a channel id is the pre-Android 8 form. Sound is requested both
        // through setDefaults and through the defaults field on the built notification.
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.driver_notification_logo))
                .setContentTitle(title)
                .setContentIntent(appIntent)
                .setSmallIcon(R.drawable.driver_notification_logo)
                .setContentText(content)
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        return notification;
    }
}
