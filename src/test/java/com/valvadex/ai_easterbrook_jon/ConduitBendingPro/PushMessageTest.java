/*
 * Delivers messaging intents directly to MyFirebaseMessagingService and checks the notifications
 * it posts. receive builds an intent with a title, a message and two flag extras, starts the
 * service and waits until the service stops itself, so posting is over before the assertions run.
 * The tests expect an AnotherActivity value of "True" to post and "true" to post nothing, and an
 * IsbigImage value of "true" to add a picture.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static NotificationManager notifications() {
        // The application's NotificationManager, whose shadow records each posted notification.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void receive(String anotherActivity, String bigImage, String text) throws Exception {
        // The messaging-event action, with the message data carried as extras.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("title", "New bend table").putExtra("message", text)
                .putExtra("AnotherActivity", anotherActivity).putExtra("IsbigImage", bigImage);
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, message);
        // One create, then one start command with start id 1.
        service.create().startCommand(0, 1);
        // Stopping itself marks the end of the service's work; the wait allows for background
        // loading such as the big picture.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void trueMessagePostsNotification() throws Exception {
        receive("True", "false", "Saddle multipliers added");
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New bend table", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Saddle multipliers added", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A content intent is set, so tapping the notification opens something.
        assertNotNull(posted.contentIntent);
    }

    @Test
    public void messageWithoutTextPostsItsTitle() throws Exception {
        // A null message text must still post a notification titled with the message title.
        receive("True", "false", null);
        assertEquals("New bend table", shadowOf(notifications()).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bigImageMessageShowsPicture() throws Exception {
        receive("True", "true", "Saddle multipliers added");
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE));
        // In the big-picture notification, the message text is expected as the summary text.
        assertEquals("Saddle multipliers added", posted.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void otherMessagePostsNothing() throws Exception {
        receive("true", "true", "Saddle multipliers added");
        // Only the case of the AnotherActivity value differs from the first test, and no
        // notification is recorded.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
