/*
 * Tests the history tab of the home screen. Delivered orders are listed newest first in pages of
 * 20, and the next page loads once when the scroll view reaches its bottom. Deleting an order goes
 * through a confirm dialog. Failed loads and deletes must hide the progress bar and leave the list
 * unchanged. history() and rows() are public so HistoryMapActivityTest can reuse them after its
 * own logIn. Extra tasks are deep copies of the stored task 91, added to the server store before
 * the screen opens.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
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
public class HistoryFragmentTest extends AppTest {

    /** Home of driver 1 on the history tab, once its first page has loaded. */
    public static MainActivity history() {
        // Returns only after the history list exists and has rows, so callers can read positions
        // right away.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_history);
        waitFor(() -> activity.findViewById(R.id.rv_history) != null && rows(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    public static RecyclerView rows(MainActivity activity) {
        return activity.findViewById(R.id.rv_history);
    }

    private static boolean stored(int id) {
        // Looks in the server's store, not the list, to tell whether a delete reached the server.
        return server.all("tasks").stream().anyMatch(t -> t.get("id").getAsInt() == id);
    }

    @Test
    public void deliveredOrdersLoadNewestFirstAndTheNextPageAtTheBottom() {
        // 20 older deliveries besides the three seeded: two pages of 20.
        JsonArray tasks = server.store().getAsJsonArray("tasks");
        for (int i = 0; i < 20; i++) {
            // deepCopy leaves task 91 unchanged while each copy gets its own id and order number.
            JsonObject t = server.task(91).deepCopy();
            t.addProperty("id", 800 + i);
            t.addProperty("orderId", "ORD-08" + (10 + i));
            // Each copy gets a drop-off older than the three seeded tasks, so newest-first order
            // puts the copies after them.
            t.addProperty("dateDropOff", "01-03-2020 09:00 AM");
            tasks.add(t);
        }
        logIn();
        MainActivity activity = history();
        RecyclerView rv = rows(activity);
        // 23 stored with pages of 20, so the first page stops at 20 with ORD-0903 on top.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("ORD-0903", orderNo(rv, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_history).getVisibility());

        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollview);
        // The content must be taller than the view before scrolling to its end can reach the
        // bottom.
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // At the bottom once more before the page arrives: it is asked for and added once.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight() - 1);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // Once 23 rows appear, a further second lets any duplicate page arrive; the count must
        // still be 23.
        waitFor(() -> rv.getAdapter().getItemCount() >= 23);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(23, rv.getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheOrderOnTheServer() {
        logIn();
        RecyclerView rv = rows(history());
        // Only the three seeded deliveries exist, so one page holds them all.
        assertEquals(3, rv.getAdapter().getItemCount());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reject).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this history?", ((TextView) ask.findViewById(R.id.tv_description)).getText().toString());
        // btn_done answers No: the dialog closes and task 93 stays stored.
        ask.findViewById(R.id.btn_done).performClick();
        assertFalse(ask.isShowing());
        assertTrue(stored(93));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reject).performClick();
        // btn_completed confirms deleting the top row, task 93.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_completed).performClick();
        // Another row's dialog opened and answered "No" before the server replies.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_reject).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_done).performClick();
        // Only the confirmed delete removes a row: 3 become 2, and the second dialog's No deletes
        // nothing.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertFalse(stored(93));
        // With ORD-0903 gone, ORD-0902 is on top.
        assertEquals("ORD-0902", orderNo(rv, 0));
    }

    @Test
    public void failedPageAndDeletesCloseTheLoadingAndKeepTheOrders() {
        // A second page: 18 older deliveries besides the three seeded.
        for (int i = 0; i < 18; i++) {
            JsonObject t = server.task(91).deepCopy();
            t.addProperty("id", 700 + i);
            server.store().getAsJsonArray("tasks").add(t);
        }
        logIn();
        MainActivity activity = history();
        RecyclerView rv = rows(activity);
        View bar = activity.findViewById(R.id.progressbar);
        // Only later page requests fail; the first page has already loaded.
        server.answerWith("GET api/deliver/task/history", 500);
        NestedScrollView scroll = activity.findViewById(R.id.nestedScrollview);
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // The bar shows as soon as the bottom is reached and must hide again after the 500.
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> bar.getVisibility() == View.GONE);
        // The failed page adds nothing, so the first 20 remain.
        assertEquals(20, rv.getAdapter().getItemCount());

        // A delete refused, then one whose reply cannot be read, each while a load's bar shows.
        for (int code : new int[] {500, 200}) {
            server.answerWith("DELETE api/deliver/task/delete", code);
            // The bar is shown by hand so the test can see that the failing delete hides it.
            bar.setVisibility(View.VISIBLE);
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reject).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_completed).performClick();
            waitFor(() -> bar.getVisibility() == View.GONE);
            // Neither a 500 nor an unreadable 200 reply may remove the row from the list.
            assertEquals(20, rv.getAdapter().getItemCount());
        }
    }
}
