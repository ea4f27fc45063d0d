/*
 * Stand-in for the publisher SDK's push service, on the real FirebaseMessagingService: a received
 * message is posted as a notification with its title and text, whose small icon the app gives
 * through getDrawableSmall.
 */
package com.game.sdk.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public abstract class MobFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "game_notification";

    public abstract int getDrawableSmall(Context context);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification message = remoteMessage.getNotification();
        String title = message != null ? message.getTitle() : remoteMessage.getData().get("title");
        String text = message != null ? message.getBody() : remoteMessage.getData().get("body");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getDrawableSmall(this))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
