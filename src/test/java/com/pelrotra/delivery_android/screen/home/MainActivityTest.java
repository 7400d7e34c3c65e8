/*
 * Tests MainActivity for a logged-in driver against the test server. It covers the first task page
 * and checking tasks to reveal the confirm button. Confirm must pass only the checked tasks to
 * ConfirmMapViewActivity. It also covers the online switch, push-token registration and deletion
 * on logout, receiver counts as tabs change and when the activity is destroyed, clearing the
 * unread counter, and toasts when the server answers 500. Helpers open home after logIn, wait for
 * tasks to load and fetch the DeliveryManager bound to the delivery preferences; every test waits
 * with waitFor for server replies before asserting.
 */
package com.pelrotra.delivery_android.screen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.confirm_map_view.ConfirmMapViewActivity;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Logs in before the activity is created, since the home screen is set up and starts its
     * requests right away.
     */
    private MainActivity openHome() {
        logIn();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns once at least one task row exists, so callers can read rows by position.
     */
    private static RecyclerView tasksLoaded(MainActivity activity) {
        RecyclerView rvTask = activity.findViewById(R.id.rv_task);
        waitFor(() -> rvTask.getAdapter().getItemCount() > 0);
        return rvTask;
    }

    /**
     * The DeliveryManager over the delivery preferences, used to seed and read the counter and the
     * push token.
     */
    private static DeliveryManager deliveryManager() {
        return DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
    }

    @Test
    public void showsTheDriversTasks() {
        RecyclerView rvTask = tasksLoaded(openHome());

        // The first page holds ten of driver 1's open tasks, in the server's order.
        assertEquals(10, rvTask.getAdapter().getItemCount());
        assertEquals("No: ORD-1001", orderNo(rvTask, 0));
        assertEquals("No: ORD-1010", orderNo(rvTask, 9));
    }

    @Test
    public void confirmingTwoCheckedTasksOpensTheMapWithThem() {
        MainActivity activity = openHome();
        RecyclerView rvTask = tasksLoaded(activity);
        View confirm = activity.findViewById(R.id.btn_confirm);
        // The confirm button stays hidden until a task is checked.
        assertEquals(View.GONE, confirm.getVisibility());

        // Checking rows 0 and 2 leaves row 1 out, so the passed list must hold only the checked
        // tasks, in list order.
        rvTask.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_task).performClick();
        rvTask.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.check_task).performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // The map screen starts asynchronously after confirm, so the test peeks until an intent
        // appears and only then takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmMapViewActivity.class.getName(), next.getComponent().getClassName());
        ListTask listTask = (ListTask) next.getSerializableExtra("TASK");
        assertEquals(2, listTask.getDeliverTasksList().size());
        assertEquals("ORD-1001", listTask.getDeliverTasksList().get(0).getOrderId());
        assertEquals("ORD-1003", listTask.getDeliverTasksList().get(1).getOrderId());
    }

    @Test
    public void switchingOfflineIsStoredOnTheServer() {
        MainActivity activity = openHome();
        View online = activity.findViewById(R.id.switch_online);
        // The switch starts from the profile: the seeded driver is online.
        waitFor(() -> ((android.widget.Checkable) online).isChecked());

        // A click turns the driver offline; the toast marks the server's reply, after which the
        // stored driver record must say offline.
        online.performClick();
        waitFor(() -> "You are offline".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!driver().get("isOnline").getAsBoolean());
    }

    @Test
    public void pushTokenIsRegisteredAndLogOutDeletesItAndLeadsToLogin() {
        // A fixed ANDROID_ID lets the test check the deviceId sent with the token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Saving a token before the activity opens gives the home screen a token to register.
        deliveryManager().saveToken("push-token-1");
        MainActivity activity = openHome();
        // The driver's token array on the server is polled until the registration request arrives.
        JsonArray tokens = driver().getAsJsonArray("tokens");
        waitFor(() -> tokens.size() == 1);
        JsonObject token = tokens.get(0).getAsJsonObject();
        assertEquals("push-token-1", token.get("token").getAsString());
        assertEquals("android", token.get("device").getAsString());
        assertEquals("device-1", token.get("deviceId").getAsString());

        shadowOf(activity).clickMenuItem(R.id.action_log_out);
        waitFor(() -> tokens.size() == 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes login replace the whole back stack, so Back
        // cannot return to home.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("", deliveryManager().getDeliveryId());
    }

    @Test
    public void eachTabReleasesItsListenersWhenLeftAndHomeAllOfThemWhenClosed() {
        String push = "com.my.app.onMessageReceived";
        // Connectivity receivers registered before home opens form the baseline, so only the home
        // screen's own are counted.
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        logIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab order visits each tab after arriving from a different one, and ends back on
        // notifications after leaving it, so a tab's receivers are checked on return.
        for (int tab : new int[]{R.id.nav_history, R.id.nav_notification, R.id.nav_profile, R.id.nav_task, R.id.nav_notification}) {
            home.get().bottomNavigation.setSelectedItemId(tab);
            waitFor(() -> true);
            // The shown tab's own no-internet monitor, and push receiver for tasks and notifications.
            assertEquals(monitors + 1, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
            assertEquals(tab == R.id.nav_task || tab == R.id.nav_notification ? 1 : 0, receiversFor(push));
        }
        // Destroying the activity must bring connectivity receivers back to the baseline and leave
        // no push receiver.
        home.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, receiversFor(push));
    }

    @Test
    public void loadedNotificationsClearTheUnreadCounter() {
        // A counter of 3 must fall to 0 once the notification tab has loaded its list.
        deliveryManager().setCounter(3);
        MainActivity activity = openHome();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_notification);
        waitFor(() -> deliveryManager().getCounter() == 0);
    }

    @Test
    public void profileOnlineAndTokenRequestsRefusedByTheServerAreShown() {
        // Each of the four requests home makes, for profile, online state, token save and token
        // delete, is answered with 500.
        for (String path : new String[] {"GET api/del/find", "PUT api/del/online", "POST api/del/token", "DELETE api/del/token/delete"})
            server.answerWith(path, 500);
        deliveryManager().saveToken("push-token-1");
        MainActivity activity = openHome();
        // The profile and the push token both fail.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // The latest of those two toasts must be the cannot-connect text.
        assertEquals(Constant.CANNOT_CONNECT, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.switch_online).performClick();
        // The refused online switch adds a third toast.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(Constant.CANNOT_CONNECT, ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_log_out);
        // Logout still leads to login although the token delete fails; that failure's toast comes
        // afterwards as the fourth.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(Constant.CANNOT_CONNECT, ShadowToast.getTextOfLatestToast());
    }
}
