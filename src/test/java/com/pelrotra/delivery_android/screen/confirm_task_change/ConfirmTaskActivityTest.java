/*
 * Follows the checked tasks from the route overview, through the reorder list, to the plan screen.
 * The overview's done button starts ConfirmTaskActivity with the same intent data. A drag in that
 * screen's RecyclerView swaps two rows, and its done button passes the new order to
 * DragTaskMapViewActivity in the "TASK" extra. checkedTasks, at and map are public static so the
 * plan and driving tests can reuse them. checkedTasks calls locatedInTown itself but expects the
 * caller to have logged in.
 */
package com.pelrotra.delivery_android.screen.confirm_task_change;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.confirm_map_view.ConfirmMapViewActivity;
import com.pelrotra.delivery_android.screen.drag_map_view.DragTaskMapViewActivity;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmTaskActivityTest extends AppTest {

    /** Logged in with location granted; driver 1's first three open tasks that have coordinates, as home hands them on. */
    public static ListTask checkedTasks() {
        locatedInTown();
        List<DeliverTasks> tasks = new ArrayList<>();
        for (DeliverTasks t : ServiceGenerator.createService(TaskApi.class).getTask("all", driver().get("delSysId").getAsInt(), 1, 10).blockingGet().body().getData().getDeliverTasks()) {
            // Keeps the first three tasks with a non-empty latitude, in server order, from a page
            // of ten; the list holds fewer if the page holds fewer placed tasks.
            if (!t.getAddr().getLat().isEmpty() && tasks.size() < 3) tasks.add(t);
        }
        ListTask listTask = new ListTask();
        listTask.setDeliverTasksList(tasks);
        return listTask;
    }

    public static LatLng at(DeliverTasks t) {
        // Double.parseDouble throws NumberFormatException on an empty string, so a task whose
        // longitude is blank cannot be passed here.
        return new LatLng(Double.parseDouble(t.getAddr().getLat()), Double.parseDouble(t.getAddr().getLng()));
    }

    public static GoogleMap map(android.support.v4.app.FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waits for the map and for one drawn polyline, so callers get a map whose route is
        // already there; it is unusable for screens that draw no route.
        waitFor(() -> map[0] != null && map[0].getPolylines().size() == 1);
        return map[0];
    }

    @Test
    public void overviewRouteThenDraggedOrderIsHandedToThePlan() {
        logIn();
        ListTask checked = checkedTasks();
        List<DeliverTasks> stops = checked.getDeliverTasksList();
        ConfirmMapViewActivity overview = Robolectric.buildActivity(ConfirmMapViewActivity.class, new Intent().putExtra("TASK", checked)).setup().get();
        // The route runs from the shop through the stops in list order.
        assertEquals(List.of(new LatLng(11.5564, 104.9282), at(stops.get(0)), at(stops.get(1)), at(stops.get(2))), map(overview).getPolylines().get(0).getPoints());
        // Tapping done on the overview records a started intent rather than launching a screen,
        // because Robolectric only collects it.
        overview.findViewById(R.id.btn_done).performClick();
        // getNextStartedActivity consumes the recorded intent; if none was started it returns null
        // and the next line throws.
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(ConfirmTaskActivity.class.getName(), next.getComponent().getClassName());

        // Building the next screen from that same intent carries the TASK extra over unchanged.
        ConfirmTaskActivity activity = Robolectric.buildActivity(ConfirmTaskActivity.class, next).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_confirm_task);
        assertEquals("No: ORD-1001", orderNo(rv, 0));
        // Drag the first row down over the second and drop it, as the attached touch helper does.
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        // The helper exposes no getter for its callback, so the private mCallback field is read by
        // reflection.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        RecyclerView.ViewHolder dragged = rv.findViewHolderForAdapterPosition(0);
        // onMove swaps the first two rows in the adapter, as a drag over the second row would.
        callback.onMove(rv, dragged, rv.findViewHolderForAdapterPosition(1));
        // clearView is what the helper calls when a drag is dropped, so work the screen does on
        // drop runs here.
        callback.clearView(rv, dragged);
        waitFor(() -> orderNo(rv, 1).equals("No: ORD-1001"));
        assertEquals("No: ORD-1002", orderNo(rv, 0));
        // The number column is 1-based and renumbered after the drop, so the moved-up ORD-1002
        // shows "1".
        assertEquals("1", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_no)).getText().toString());

        activity.findViewById(R.id.btn_done).performClick();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DragTaskMapViewActivity.class.getName(), plan.getComponent().getClassName());
        List<String> order = new ArrayList<>();
        for (DeliverTasks t : ((ListTask) plan.getSerializableExtra("TASK")).getDeliverTasksList()) order.add(t.getOrderId());
        // The swap touched only the first two rows, so the third checked task, ORD-1004, stays
        // last.
        assertEquals(List.of("ORD-1002", "ORD-1001", "ORD-1004"), order);
    }
}
