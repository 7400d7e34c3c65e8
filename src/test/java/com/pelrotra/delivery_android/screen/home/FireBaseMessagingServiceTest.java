/*
 * Tests FireBaseMessagingService.onMessageReceived together with the home task list. A push with a
 * notification part must post one notification on the service's channel that opens MainActivity.
 * It must also add the message's unreadCounts to the stored counter, broadcast that total as a
 * launcher badge, and put the pushed tasks at the top of the task list. The second test checks
 * three things: the open list keeps one unexported receiver for the in-app push action after a
 * pause and resume; the push is broadcast to this package only; a message with no data key is only
 * posted. Helpers build task JSON, bind fresh view holders and read the last badge count.
 */
package com.pelrotra.delivery_android.screen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FireBaseMessagingServiceTest extends AppTest {
    /**
     * Action carried by badge broadcasts; the fake launcher in the first test registers a receiver
     * for it.
     */
    private static final String BADGE_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    /**
     * Action of the in-app broadcast that hands a push to the open task list.
     */
    private static final String PUSH = "com.my.app.onMessageReceived";

    /**
     * Builds one task as JSON text with the given id and order number; every other field is fixed,
     * and the address has empty lat and lng.
     */
    private static String task(int id, String orderId) {
        return "{\"id\":" + id + ",\"orderId\":\"" + orderId + "\",\"delSysId\":1,\"datePickup\":\"07-03-2020 09:00 AM\",\"dateDropOff\":\"07-03-2020 09:30 AM\","
                + "\"time\":{\"value\":\"30\",\"label\":\"min\"},\"cust\":{\"name\":\"Sam\",\"tel\":\"012000111\"},\"addr\":{\"name\":\"Night Market\",\"lat\":\"\",\"lng\":\"\"}}";
    }

    /**
     * Creates and binds a new view holder instead of looking one up, so rows that are not laid out
     * on screen can still be read; returns the row's order-number text.
     */
    private static String newHolderOrderNo(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_order_no)).getText().toString();
    }

    /** The count of the last badge broadcast, -1 if none was sent. */
    private static int badge() {
        // Starts at -1 and is overwritten by each matching intent, so the last badge broadcast
        // wins.
        int count = -1;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BADGE_UPDATE.equals(intent.getAction())) count = intent.getIntExtra("badge_count", -1);
        }
        return count;
    }

    @Test
    public void pushPostsNotificationCountsAndPutsTasksOnTop() throws Exception {
        // The host: a home launcher that ShortcutBadger supports, taking its badge broadcasts.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName("fr.neamar.kiss", "fr.neamar.kiss.MainActivity");
        // An activity filtered for MAIN with the HOME and DEFAULT categories makes this package
        // resolve as the home launcher.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(launcher, homeFilter);
        ComponentName badges = new ComponentName("fr.neamar.kiss", "fr.neamar.kiss.BadgeReceiver");
        // A receiver for the badge action in the same package makes that launcher appear able to
        // take badge updates.
        packages.addReceiverIfNotPresent(badges);
        packages.addIntentFilterForReceiver(badges, new IntentFilter(BADGE_UPDATE));
        logIn();
        DeliveryManager deliveryManager = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        // The counter starts at 1, so the first push with unreadCounts 2 must bring it to 3.
        deliveryManager.setCounter(1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_task);
        // Waits for the first page so that shown is the row count before any push arrives.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();

        Bundle bundle = new Bundle();
        // The gcm.notification keys give the RemoteMessage a notification part with a title and
        // body; the data key holds the JSON payload with unreadCounts and the tasks.
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.notification.title", "New tasks");
        bundle.putString("gcm.notification.body", "You have 2 new tasks");
        bundle.putString("data", "{\"delSysId\":1,\"unreadCounts\":2,\"deliverTasks\":[" + task(901, "ORD-9001") + "," + task(902, "ORD-9002") + "]}");
        // The service is created through Robolectric so it has a context, and its handler is then
        // called directly with a hand-built message.
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(FireBaseMessagingService.CHANNEL_ID, notification.getChannelId());
        assertEquals("New tasks", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // 1 stored plus 2 unread gives 3, and the badge broadcast must carry the same total.
        assertEquals(3, deliveryManager.getCounter());
        assertEquals(3, badge());

        // The tasks reach the list through a broadcast, so the row count is polled until both have
        // been added.
        waitFor(() -> list.getAdapter().getItemCount() == shown + 2);
        // Pushed tasks go on top in payload order: ORD-9001 at position 0, ORD-9002 at 1.
        assertEquals("No: ORD-9001", newHolderOrderNo(list, 0));
        assertEquals("No: ORD-9002", newHolderOrderNo(list, 1));

        // A second, data-only message: the badge shows the unread total.
        Bundle second = new Bundle();
        // No notification keys this time, so only the data payload is handled.
        second.putString("data", "{\"delSysId\":1,\"unreadCounts\":1,\"deliverTasks\":[" + task(903, "ORD-9003") + "]}");
        service.onMessageReceived(new RemoteMessage(second));
        // 3 plus 1 unread gives 4; the badge follows the counter even without a notification part.
        assertEquals(4, deliveryManager.getCounter());
        assertEquals(4, badge());
        waitFor(() -> list.getAdapter().getItemCount() == shown + 3);
    }

    @Test
    public void pushReachesTheAppAloneOnceAfterAPauseAndAMessageWithoutDataIsOnlyPosted() {
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.rv_task);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The list is paused and resumed before the push, so the receiver check and the row count
        // below cover a screen that has come back.
        home.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // One receiver, which other apps cannot send to.
        assertEquals(1, receiversFor(PUSH));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(PUSH)).allMatch(w -> (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));

        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"delSysId\":1,\"unreadCounts\":1,\"deliverTasks\":[" + task(901, "ORD-9001") + "]}");
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the push, addressed to this package so only the app can
        // receive it.
        Intent push = sent.get(sent.size() - 1);
        assertEquals(PUSH, push.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), push.getPackage());
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        // Exactly 11 rather than more shows the pushed task was added once, not once per receiver.
        assertEquals(11, list.getAdapter().getItemCount());

        // A notification without the data key: posted, nothing counted or broadcast.
        Bundle noData = new Bundle();
        noData.putString("gcm.notification.e", "1");
        noData.putString("gcm.notification.title", "Hello");
        service.onMessageReceived(new RemoteMessage(noData));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("Hello", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // Still 1, the value after the single data push, so the message without data added nothing
        // to the counter.
        assertEquals(1, DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY)).getCounter());
        assertEquals(sent.size(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
