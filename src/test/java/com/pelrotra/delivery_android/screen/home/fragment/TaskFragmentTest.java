/*
 * Robolectric tests of the home screen's task tab, driven through MainActivity's views the way a
 * user would: taps, scrolls, a built pull-down gesture and tab switches. Every test starts with
 * openTasks, which logs driver 1 in and holds until the first page of ten rows is in the adapter
 * and laid out. The row helpers depend on that, because findViewHolderForAdapterPosition gives
 * null for rows that are not bound. Server state is changed between steps to set up refusals, HTTP
 * 500 answers and emptied lists, and results are read from toasts, dialogs and the server's task
 * records.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest extends AppTest {
    /**
     * Set by openTasks and read by every helper, so no helper may run before it.
     */
    private MainActivity home;

    /** Home opened for driver 1, the first page of tasks shown. */
    private void openTasks() {
        logIn();
        home = Robolectric.setupActivity(MainActivity.class);
        // Both counts are checked because the adapter can hold ten items before the RecyclerView
        // has bound and laid out ten child rows, and the helpers need bound holders.
        waitFor(() -> tasks().getAdapter().getItemCount() == 10 && tasks().getChildCount() == 10);
    }

    private RecyclerView tasks() {
        return home.findViewById(R.id.rv_task);
    }

    private View row(int position, int id) {
        // Throws NullPointerException if the row at that position is not bound, which is why
        // callers first wait on child counts.
        return tasks().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Number of bound rows whose box is checked, -1 while rows are not bound yet. */
    private int checked() {
        int n = 0;
        for (int i = 0; i < tasks().getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = tasks().findViewHolderForAdapterPosition(i);
            // Returning -1 instead of a partial count stops a wait for 0 from passing while rows
            // are still unbound.
            if (holder == null) return -1;
            if (((CheckBox) holder.itemView.findViewById(R.id.check_task)).isChecked()) n++;
        }
        return n;
    }

    /** A person's downward drag on the list while it is at the top. */
    private void pullDown() throws Exception {
        ViewGroup swipe = home.findViewById(R.id.swipeRefreshLayout);
        // All events share one down time. The moves step y from 40 to 800 in steps of 40, which is
        // 20 moves, each at t plus y milliseconds. The up comes at t plus 900 at y 800.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 800; y += 40)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // The spinner's animation end, which a device's draw pass reports and Robolectric does not.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        waitFor(() -> true);
        // The call goes to each direct child of the swipe layout, so the spinner is reached
        // without looking it up by id.
        for (int i = 0; i < swipe.getChildCount(); i++) end.invoke(swipe.getChildAt(i));
    }

    private AlertDialog rejectDialogOfFirstRow() throws Exception {
        // The reasons are fetched after the tasks; the dialog shows what has arrived by then.
        java.lang.reflect.Field reasons = TaskFragment.class.getDeclaredField("rejectItems");
        reasons.setAccessible(true);
        TaskFragment fragment = (TaskFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        waitFor(() -> {
            try {
                return ((List<?>) reasons.get(fragment)).size() == 3;
            } catch (IllegalAccessException e) {
                // Wrapped so that the condition lambda throws only an unchecked error.
                throw new AssertionError(e);
            }
        });
        row(0, R.id.btn_reject).performClick();
        // The latest alert dialog Robolectric recorded, which right after the click is the reject
        // dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first row's reject dialog with its first reason chosen. */
    private AlertDialog firstReasonChosen() throws Exception {
        AlertDialog dialog = rejectDialogOfFirstRow();
        RecyclerView reasons = dialog.findViewById(R.id.rv_reject);
        // The reason rows are bound inside the dialog separately from the dialog showing, so they
        // are waited for before the first row's radio is tapped.
        waitFor(() -> reasons.getChildCount() == 3);
        reasons.getChildAt(0).findViewById(R.id.radio).performClick();
        return dialog;
    }

    @Test
    public void listPagesOnScrollSelectsAllAndRefreshesToEmpty() throws Exception {
        openTasks();
        assertEquals("No: ORD-1001", text(row(0, R.id.tv_order_no)));
        assertEquals("15 min", text(row(0, R.id.tv_duration)));

        NestedScrollView scroll = home.findViewById(R.id.nestedScrollview);
        // Scrolls so the bottom of the content meets the bottom of the viewport, the position that
        // asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // At the bottom once more before the page arrives: it is asked for and added once.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight() - 1);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // Ten plus two: the second page adds two tasks, ending at ORD-1012.
        waitFor(() -> tasks().getAdapter().getItemCount() == 12 && tasks().getChildCount() == 12);
        // Another second passes, so a duplicate page request caused by the repeated bottom scroll
        // would have time to add rows before the count is asserted again.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(12, tasks().getAdapter().getItemCount());
        assertEquals("No: ORD-1012", text(row(11, R.id.tv_order_no)));
        waitFor(() -> home.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        TextView selectAll = home.findViewById(R.id.btn_select_all);
        View confirm = home.findViewById(R.id.btn_confirm);
        // Select all checks every bound row. The confirm button shows while tasks are checked and
        // hides when none are.
        selectAll.performClick();
        waitFor(() -> checked() == 12);
        assertEquals("Unselect All", text(selectAll));
        assertEquals(View.VISIBLE, confirm.getVisibility());
        selectAll.performClick();
        waitFor(() -> checked() == 0);
        assertEquals("Select All", text(selectAll));
        assertEquals(View.GONE, confirm.getVisibility());

        // The driver's tasks are taken elsewhere: pulling down reloads an empty list.
        server.all("tasks").forEach(t -> t.addProperty("status", "ENROUTE"));
        // The pull-down is only meant to refresh from the top of the list, so the scroll goes back
        // to the top first.
        scroll.scrollTo(0, 0);
        pullDown();
        waitFor(() -> home.findViewById(R.id.no_task).getVisibility() == View.VISIBLE);
        assertEquals(0, tasks().getAdapter().getItemCount());
    }

    @Test
    public void checkedTaskStaysCheckedWhenTheListReloads() {
        openTasks();
        // Checks only the second row's box.
        row(1, R.id.check_task).performClick();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // Switching tabs removes the task fragment's views, so tasks() returns null until the task
        // tab is picked again.
        tabs.setSelectedItemId(R.id.nav_history);
        waitFor(() -> tasks() == null);
        tabs.setSelectedItemId(R.id.nav_task);
        // tasks() is checked for null first because it is null while the fragment is rebuilt.
        // Exactly one checked row after the reload shows the check survived it.
        waitFor(() -> tasks() != null && tasks().getChildCount() == 10 && checked() == 1);
        assertTrue(((CheckBox) row(1, R.id.check_task)).isChecked());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void customerDialogShowsTheCustomerAndCallsOrTexts() {
        openTasks();
        row(0, R.id.btn_customer_infor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Keo Bopha", text(dialog.findViewById(R.id.txt_name)));
        assertEquals("House 12, Street 51", text(dialog.findViewById(R.id.txt_address)));
        assertEquals("011223344", text(dialog.findViewById(R.id.txt_tel)));

        dialog.findViewById(R.id.img_phone).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next call reads the SMS
        // intent and not the dial intent again.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:011223344", call.getDataString());
        dialog.findViewById(R.id.img_message).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:011223344", sms.getDataString());

        // Close dismisses the dialog without starting anything.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rejectNeedsAReasonAndTakesTheTaskOffTheList() throws Exception {
        openTasks();
        AlertDialog dialog = rejectDialogOfFirstRow();
        RecyclerView reasons = dialog.findViewById(R.id.rv_reject);
        waitFor(() -> reasons.getChildCount() == 3);
        assertEquals("Customer not reachable", text(reasons.getChildAt(0).findViewById(R.id.title)));
        assertEquals("Vehicle problem", text(reasons.getChildAt(2).findViewById(R.id.title)));

        // The dialog's title view, which is expected to turn red when done is tapped with no
        // reason chosen.
        TextView title = dialog.findViewById(R.id.title);
        dialog.findViewById(R.id.btn_done).performClick();
        assertEquals(home.getResources().getColor(R.color.redColor), title.getCurrentTextColor());
        assertTrue(dialog.isShowing());

        // The last reason chosen counts, and the earlier one is cleared.
        reasons.getChildAt(0).findViewById(R.id.radio).performClick();
        // The first click's adapter update finishes before the second click, so row 0 is unchecked
        // by the choice of row 1 and not by a race.
        waitFor(() -> !reasons.hasPendingAdapterUpdates());
        reasons.getChildAt(1).findViewById(R.id.radio).performClick();
        waitFor(() -> !((RadioButton) reasons.getChildAt(0).findViewById(R.id.radio)).isChecked());
        assertTrue(((RadioButton) reasons.getChildAt(1).findViewById(R.id.radio)).isChecked());
        dialog.findViewById(R.id.btn_done).performClick();
        assertFalse(dialog.isShowing());
        // One fewer than the ten rows shown before.
        waitFor(() -> tasks().getAdapter().getItemCount() == 9);
        assertEquals("Task rejected", ShadowToast.getTextOfLatestToast());
        assertEquals("REJECTED", server.task(101).get("status").getAsString());
        // The expected reasonId 2 goes with the second reason row, the one chosen last.
        assertEquals(2, server.task(101).get("reasonId").getAsInt());
        // ORD-1002 moves up to row 0 once task 101's row is removed.
        waitFor(() -> "No: ORD-1002".equals(text(row(0, R.id.tv_order_no))));
    }

    @Test
    public void rejectRefusedByTheServerKeepsTheTask() throws Exception {
        openTasks();
        AlertDialog dialog = firstReasonChosen();
        // The status is changed on the server after the dialog is open, so the server refuses the
        // rejection and sends its own message.
        server.task(101).addProperty("status", "ENROUTE");
        dialog.findViewById(R.id.btn_done).performClick();
        waitFor(() -> "This task cannot be rejected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, tasks().getAdapter().getItemCount());
        assertEquals("No: ORD-1001", text(row(0, R.id.tv_order_no)));
    }

    @Test
    public void requestsRefusedByTheServerAreShownAndTheLoadingCloses() throws Exception {
        openTasks();
        server.answerWith("PUT api/deliver/task/reject", 500);
        firstReasonChosen().findViewById(R.id.btn_done).performClick();
        // Exactly one toast, the connection failure, with no second message added.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(Constant.CANNOT_CONNECT, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, tasks().getAdapter().getItemCount());

        // The next page comes, its reject reasons do not.
        server.answerWith("GET api/del/reason/active", 500);
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The second toast comes from the failed reasons request, while the page's two tasks still
        // arrive and make 12 rows.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(12, tasks().getAdapter().getItemCount());

        // Back on the tab, the list itself is refused.
        server.answerWith("GET api/deliver/task/find", 500);
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.nav_history);
        waitFor(() -> tasks() == null);
        tabs.setSelectedItemId(R.id.nav_task);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(Constant.CANNOT_CONNECT, ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden even though the list request failed.
        assertEquals(View.GONE, home.findViewById(R.id.progressbar).getVisibility());
    }
}
