/*
 * Builds the messaging service under Robolectric, hands it a push carrying a notification title
 * and body, and checks the first notification posted. It expects the drawable app_icon as the
 * small icon and the title and body passed through unchanged.
 */
package com.ralvazo.lwsy.rel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {
    @Test
    public void pushShowsANotificationWithTheAppIcon() {
        Context app = RuntimeEnvironment.getApplication();
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Sự kiện mới");
        push.putString("gcm.n.body", "Đăng nhập nhận quà");

        service.onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getIdentifier finds the drawable by name at run time and returns 0 when no app_icon
        // resource exists.
        int appIcon = app.getResources().getIdentifier("app_icon", "drawable", app.getPackageName());
        assertEquals(appIcon, notification.getSmallIcon().getResId());
        assertEquals("Sự kiện mới", shadowOf(notification).getContentTitle());
        assertEquals("Đăng nhập nhận quà", shadowOf(notification).getContentText());
    }
}
