/*
 * Tests the notification tab. Notifications are grouped by day into an outer list whose rows each
 * hold an inner list. Further pages load at the bottom of the scroll view. Deleting goes through a
 * confirm dialog, and an empty store shows the empty text. Failed page loads and deletes must hide
 * the progress bar and keep the list. Helpers open the tab after logIn, wait for a given number of
 * day groups and reach into the first group's inner list for its first row. Notifications are
 * added to or removed from the server store before the tab opens.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest extends AppTest {

    /**
     * The server's stored notifications, changed before the tab opens and read afterwards to check
     * deletes.
     */
    private static JsonArray notifications() {
        return server.store().getAsJsonArray("notifications");
    }

    /** Home with the notification tab open. */
    private MainActivity openNotifications() {
        logIn();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_notification);
        waitFor(() -> activity.findViewById(R.id.rv_notification) != null);
        return activity;
    }

    /**
     * Waits for both the group count and a laid-out first group, since inner rows are read through
     * it.
     */
    private static RecyclerView loaded(MainActivity activity, int groups) {
        RecyclerView rv = activity.findViewById(R.id.rv_notification);
        waitFor(() -> rv.getAdapter().getItemCount() == groups && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    private static View group(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls until the inner row is laid out, then returns it.
     */
    private static View firstRow(RecyclerView rv) {
        waitFor(() -> row(rv) != null);
        return row(rv);
    }

    /**
     * Returns null while the first group or its first inner row is not yet laid out, so firstRow
     * can poll it.
     */
    private static View row(RecyclerView rv) {
        RecyclerView.ViewHolder g = rv.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder r = g == null ? null : ((RecyclerView) g.itemView.findViewById(R.id.rv_notification_item)).findViewHolderForAdapterPosition(0);
        return r == null ? null : r.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsAreGroupedByDayAndPaged() {
        // 20 older ones on 1 March besides the seeded 7: two pages of 20.
        for (int i = 0; i < 20; i++) {
            // Each copy of the first stored notification gets its own id and a distinct time on
            // the same older day.
            JsonObject n = notifications().get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", 100 + i);
            n.addProperty("dateCreated", "01-03-2020 08:" + (10 + i) + " AM");
            notifications().add(n);
        }
        MainActivity activity = openNotifications();
        // The first page of 20 holds the seeded ones plus the newest copies, which fall into four
        // day groups.
        RecyclerView rv = loaded(activity, 4);
        assertEquals("06-03-2020", text(group(rv, 0), R.id.tv_filter));
        assertEquals("01-03-2020", text(group(rv, 3), R.id.tv_filter));
        // The newest notification is the first row of the first group.
        View newest = firstRow(rv);
        assertEquals("ORD-1004", text(newest, R.id.tv_order_id));
        assertEquals("New task assigned: ORD-1004", text(newest, R.id.tv_message));

        // Scrolling to the end brings page 2: the 7 oldest, in a group of their own.
        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollview);
        // Measured heights are used here because the inner lists have been measured inside the
        // scroll view.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // At the bottom once more before the page arrives: it is asked for and added once.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight() - 1);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The fifth group holds the rest of the copies: the next page starts a group of its own
        // even though its day matches the group above.
        loaded(activity, 5);
        // A further second lets any duplicate page arrive; the group count must still be 5.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) group(rv, 4).findViewById(R.id.rv_notification_item)).getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirstThenRemovesOnTheServerAndFromTheList() {
        // The seeded notifications make three day groups.
        RecyclerView rv = loaded(openNotifications(), 3);

        // "No" keeps it.
        firstRow(rv).findViewById(R.id.delete_not).performClick();
        // btn_done answers No, so the dialog closes and all 8 stay stored.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_done).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(8, notifications().size());

        firstRow(rv).findViewById(R.id.delete_not).performClick();
        // btn_completed confirms deleting the top notification.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_completed).performClick();
        // Another one's dialog opened and answered "No" before the server replies.
        ((RecyclerView) group(rv, 1).findViewById(R.id.rv_notification_item)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_not).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_done).performClick();
        // The store drops to 7 and ORD-1003 moves to the top row; the second dialog's No must not
        // delete anything.
        waitFor(() -> notifications().size() == 7 && row(rv) != null && text(row(rv), R.id.tv_order_id).equals("ORD-1003"));
        // The deleted notification was the one stored with id 7, so no remaining entry may have
        // that id.
        for (int i = 0; i < notifications().size(); i++)
            assertFalse(notifications().get(i).getAsJsonObject().get("id").getAsInt() == 7);
    }

    @Test
    public void noNotificationsShowsTheEmptyText() {
        while (notifications().size() > 0) notifications().remove(0);
        MainActivity activity = openNotifications();
        waitFor(() -> activity.findViewById(R.id.no_notification).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedPagesAndDeleteCloseTheLoadingAndKeepTheList() {
        // A second page: 20 more besides the seeded ones.
        for (int i = 0; i < 20; i++) {
            JsonObject n = notifications().get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", 200 + i);
            notifications().add(n);
        }
        // Store size before any failure, compared at the end to show the refused delete removed
        // nothing.
        int stored = notifications().size();
        MainActivity activity = openNotifications();
        RecyclerView rv = activity.findViewById(R.id.rv_notification);
        View first = firstRow(rv);
        View bar = activity.findViewById(R.id.progressbar);
        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollview);
        // The content must be taller than the view before scrolling to its end reaches the bottom.
        waitFor(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        // A page refused, then one whose reply cannot be read.
        for (int code : new int[] {500, 200}) {
            server.answerWith("GET api/noti/list", code);
            // Scrolling to the top first makes each pass arrive at the bottom anew.
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The bar shows as soon as the bottom is reached and must hide after each failure.
            assertEquals(View.VISIBLE, bar.getVisibility());
            waitFor(() -> bar.getVisibility() == View.GONE);
        }

        // A refused delete keeps the notification and does not bring the app down.
        Throwable[] crash = new Throwable[1];
        // The main thread's handler is replaced by one that records any uncaught throwable;
        // finally puts the previous handler back for later tests.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            server.answerWith("DELETE api/noti/delete", 500);
            first.findViewById(R.id.delete_not).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_completed).performClick();
            // Waits up to two seconds for a crash; if none is recorded, the refused delete was
            // handled without one.
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> crash[0] != null || System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
        assertEquals(stored, notifications().size());
        // The first row is still the newest notification, ORD-1004.
        assertEquals("ORD-1004", text(firstRow(rv), R.id.tv_order_id));
    }
}
