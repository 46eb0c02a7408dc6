/*
 * Turns an incoming Firebase data message into a system notification, but only when its
 * "AnotherActivity" value is exactly "True". The title, text, image address and big-image flag are
 * read into instance fields. The notification gets the default sound and a tap action that opens
 * MainActivity on a rebuilt back stack. It also shows an image downloaded from the message's
 * address, or the app icon when that download fails, as a large picture when the flag is set. Each
 * notification's id comes from the current day and time of day.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These fields keep the values of the last message handled; each call overwrites them, and a
     * missing key leaves null rather than these defaults.
     */
    String title = "Nova Updates";
    String message = "New Added Recently";
    String imageUri = "";
    Uri uri;
    String anotherActivity = "";
    boolean IsbigImage =false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The device's default notification sound, attached to the notification further down.
        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        try {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
            imageUri = remoteMessage.getData().get("image");
            anotherActivity = remoteMessage.getData().get("AnotherActivity");
            // Boolean.parseBoolean accepts "true" in any letter case and gives false for null or
            // any other text.
            IsbigImage = Boolean.parseBoolean(remoteMessage.getData().get("IsbigImage"));


        } catch (Exception e) {
            IsbigImage = false;
            anotherActivity = "";
            title = getResources().getString(R.string.app_name);
            message = "New Added Recently";
            imageUri = "";
        }
        // The comparison is case-sensitive, and a null value fails it, so any other message posts
        // nothing.
        if ("True".equals(anotherActivity)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(getNotificationIcon());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(getResources().getColor(R.color.colorPrimary));
            }
            // A message without the "message" key has no text, and only its title is shown.
            if (message != null) {
                try {
                    message = new String(message.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            builder.setContentTitle(title);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            builder.setContentText(message);
            builder.setTicker("hi");
            builder.setSound(uri);

            // The app icon is the fallback image, kept unless the download below succeeds.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);


            // A null or empty image address makes the URL constructor throw MalformedURLException,
            // an IOException, so it lands in the same catch as a network failure.
            try {
                URL url = new URL(imageUri);
                InputStream stream = url.openConnection().getInputStream();
                icon = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {

            }
            // The picture style replaces the BigTextStyle set above, so the message text then
            // shows as the picture's summary.
            if (IsbigImage) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                        .bigPicture(icon);
                style.setSummaryText(message);
                builder.setStyle(style);
            }

            // The parent stack lets Back from MainActivity follow its declared parent chain
            // instead of leaving the app.
            Intent notificationIntent = new Intent(this, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(notificationIntent);
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            // Auto-cancel dismisses the notification once it is tapped.
            builder.setAutoCancel(true);

            NotificationManager defNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            defNotificationManager.notify(createID(), builder.build());
        }
    }

    /**
     * Builds an int from the day of month and the time to the second. The largest possible value,
     * 31235959, fits in an int. Two messages within the same second get the same id, and the
     * second notification replaces the first.
     */
    public int createID() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
    }


    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.app_icon;
        }
        return R.drawable.app_icon;
    }

}
