/*
 * Exercises the plan screen, which shows the reordered stops on a map and, once the driver
 * confirms, accepts them on the server and starts DrivingActivity. setUp logs in and reverses the
 * checked tasks, which plan and stops share. planAndConfirm checks the drawn route and markers,
 * then confirms through startToDeliver. startedWithoutARoute covers plans for which no route is
 * drawn. Tests change the server's data before the screen opens, so the screen's first fetch sees
 * the change.
 */
package com.pelrotra.delivery_android.screen.drag_map_view;

import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.at;
import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.checkedTasks;
import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.driving.DrivingActivity;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.DeliverTask;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragTaskMapViewActivityTest extends AppTest {
    /**
     * plan is the list passed to the screen, and stops is the same list object inside it, so
     * changing stops also reorders plan.
     */
    private ListTask plan;
    private List<DeliverTasks> stops;

    @Before
    public void setUp() {
        logIn();
        // The checked tasks as the driver reordered them: ORD-1004, ORD-1002, ORD-1001.
        plan = checkedTasks();
        stops = plan.getDeliverTasksList();
        // The list is reversed in place, giving ORD-1004, ORD-1002, ORD-1001 from the checked
        // ORD-1001, ORD-1002, ORD-1004.
        Collections.reverse(stops);
    }

    /** Opens the plan, waits for its route and answers "Start to Deliver" in the confirmation. */
    private DragTaskMapViewActivity planAndConfirm() {
        DragTaskMapViewActivity activity = Robolectric.buildActivity(DragTaskMapViewActivity.class, new Intent().putExtra("TASK", plan)).setup().get();
        GoogleMap map = map(activity);
        // The route must start at the shop and then visit the stops in plan order, not in server
        // order.
        assertEquals(List.of(new LatLng(11.5564, 104.9282), at(stops.get(0)), at(stops.get(1)), at(stops.get(2))), map.getPolylines().get(0).getPoints());
        // The tests expect one marker for the shop plus one for each stop.
        assertEquals(1 + stops.size(), map.getMarkers().size());
        startToDeliver(activity);
        return activity;
    }

    private static void startToDeliver(DragTaskMapViewActivity activity) {
        activity.findViewById(R.id.btn_done).performClick();
        // Confirms through the positive button of the latest alert dialog, the one that done
        // opened; it throws if no dialog appeared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the plan of the checked tasks as stored now, for which no route is drawn, and answers "Start to Deliver". */
    private static DragTaskMapViewActivity startedWithoutARoute() {
        // Calls checkedTasks afresh so that server changes made before this call show up in the
        // list passed on.
        DragTaskMapViewActivity activity = Robolectric.buildActivity(DragTaskMapViewActivity.class, new Intent().putExtra("TASK", checkedTasks())).setup().get();
        // A failed route can show a toast or reveal the map_not_available view, so either one ends
        // the wait.
        waitFor(() -> ShadowToast.shownToastCount() > 0 || activity.findViewById(R.id.map_not_available).getVisibility() == View.VISIBLE);
        // Records the toast count so the next wait notices only a toast raised by the
        // confirmation.
        int shown = ShadowToast.shownToastCount();
        startToDeliver(activity);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Map is not available", ShadowToast.getTextOfLatestToast());
        // No next screen and task 101 still NEW together show that the plan was neither started
        // nor accepted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("NEW", server.task(101).get("status").getAsString());
        return activity;
    }

    @Test
    public void planOfACompanyWithoutAShopIsNotStarted() {
        // Removes the shop from the driver's company record, leaving the route without a start
        // point.
        server.company(driver().get("comId").getAsString()).remove("shop");
        startedWithoutARoute();
    }

    @Test
    public void planThroughAnAddressWithoutALongitudeHasNoRouteAndIsNotStarted() {
        // ORD-1002's address has its latitude but no longitude, so no route passes it.
        server.task(102).getAsJsonObject("addr").addProperty("lng", "");
        DragTaskMapViewActivity activity = startedWithoutARoute();
        // The map is fetched directly because the shared map helper waits for a polyline that
        // never arrives here.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        assertEquals(0, map[0].getPolylines().size());
        // Only the shop is marked, and tapping it opens nothing.
        assertEquals(1, map[0].getMarkers().size());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        map[0].getOnMarkerClickListener().onMarkerClick(map[0].getMarkers().get(0));
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resumedPlanKeepsOneRouteWhoseStopsOpenTheirCustomer() {
        ActivityController<DragTaskMapViewActivity> controller = Robolectric.buildActivity(DragTaskMapViewActivity.class, new Intent().putExtra("TASK", plan)).setup();
        GoogleMap map = map(controller.get());
        // Back from the dialer: the screen resumes, and any second route would arrive meanwhile.
        controller.pause().resume();
        // Nothing signals that a second route will not arrive, so the test waits a fixed two
        // seconds of real time before counting.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, map.getPolylines().size());
        assertEquals(1 + stops.size(), map.getMarkers().size());
        // Marker 0 is the shop, so index stops.size() is the last stop, ORD-1001.
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(stops.size()));
        TextView name = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_name);
        assertEquals(stops.get(stops.size() - 1).getCust().getName(), name.getText().toString());
    }

    @Test
    public void confirmedPlanIsAcceptedInItsOrderAndDrivingStarts() {
        DragTaskMapViewActivity activity = planAndConfirm();
        // Acceptance runs asynchronously, so the test polls until the screen has started its next
        // activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        for (int i = 0; i < stops.size(); i++) {
            assertEquals("ENROUTE", server.task(stops.get(i).getId()).get("status").getAsString());
            // line is each stop's 1-based position in the plan; ORD-1004 is 1 and ORD-1001 is 3.
            assertEquals(i + 1, server.task(stops.get(i).getId()).get("line").getAsInt());
        }

        Intent driving = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), driving.getComponent().getClassName());
        // ROUT_LINE carries the route in encoded form, and decoding it with the screen's own
        // static decoder must give exactly the drawn points.
        assertEquals(map(activity).getPolylines().get(0).getPoints(), DragTaskMapViewActivity.decodeOverviewPolyLinePonts(driving.getStringExtra("ROUT_LINE")));
        DrivingActivity drive = Robolectric.buildActivity(DrivingActivity.class, driving).setup().get();
        // The driving screen opens on the first planned stop, ORD-1004.
        assertTrue(((TextView) drive.findViewById(R.id.tv_order_id)).getText().toString().contains("ORD-1004"));
    }

    @Test
    public void planRefusedByTheServerShowsWhyAndStays() {
        // ORD-1001 was accepted elsewhere meanwhile.
        DeliverTask taken = new DeliverTask();
        // ORD-1001 is accepted for this driver directly through the API before the screen opens,
        // so the plan's later accept request is refused.
        taken.setId(stops.get(2).getId());
        taken.setOrderId(stops.get(2).getOrderId());
        taken.setDelSysId(driver().get("delSysId").getAsInt());
        taken.setLine(1);
        taken.setStatus("ENROUTE");
        taken.setDateDropOff("06-03-2020 10:00 AM");
        ConfirmTaskRequest request = new ConfirmTaskRequest();
        request.setDeliverTasks(List.of(taken));
        ServiceGenerator.createService(TaskApi.class).confirmTask(request).blockingGet();

        DragTaskMapViewActivity activity = planAndConfirm();
        // The refusal message names the order the server could not accept.
        waitFor(() -> "Order ORD-1001 cannot be accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // ORD-1004, first in the plan, stays NEW, so nothing in the plan was accepted.
        assertEquals("NEW", server.task(stops.get(0).getId()).get("status").getAsString());
    }

    @Test
    public void planRefusedWithAnHttpErrorShowsItAndStays() {
        // The server answers the accept request with HTTP 500.
        server.answerWith("PUT api/deliver/task/accept", 500);
        DragTaskMapViewActivity activity = planAndConfirm();
        waitFor(() -> Constant.CANNOT_CONNECT.equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
