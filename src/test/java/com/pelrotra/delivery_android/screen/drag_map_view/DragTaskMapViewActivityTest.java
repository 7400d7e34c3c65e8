package com.pelrotra.delivery_android.screen.drag_map_view;

import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.at;
import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.checkedTasks;
import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragTaskMapViewActivityTest extends AppTest {
    private ListTask plan;
    private List<DeliverTasks> stops;

    @Before
    public void setUp() {
        logIn();
        // The checked tasks as the driver reordered them: ORD-1004, ORD-1002, ORD-1001.
        plan = checkedTasks();
        stops = plan.getDeliverTasksList();
        Collections.reverse(stops);
    }

    /** Opens the plan, waits for its route and answers "Start to Deliver" in the confirmation. */
    private DragTaskMapViewActivity planAndConfirm() {
        DragTaskMapViewActivity activity = Robolectric.buildActivity(DragTaskMapViewActivity.class, new Intent().putExtra("TASK", plan)).setup().get();
        GoogleMap map = map(activity);
        assertEquals(List.of(new LatLng(11.5564, 104.9282), at(stops.get(0)), at(stops.get(1)), at(stops.get(2))), map.getPolylines().get(0).getPoints());
        assertEquals(1 + stops.size(), map.getMarkers().size());
        activity.findViewById(R.id.btn_done).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void confirmedPlanIsAcceptedInItsOrderAndDrivingStarts() {
        DragTaskMapViewActivity activity = planAndConfirm();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        for (int i = 0; i < stops.size(); i++) {
            assertEquals("ENROUTE", server.task(stops.get(i).getId()).get("status").getAsString());
            assertEquals(i + 1, server.task(stops.get(i).getId()).get("line").getAsInt());
        }

        Intent driving = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), driving.getComponent().getClassName());
        assertEquals(map(activity).getPolylines().get(0).getPoints(), DragTaskMapViewActivity.decodeOverviewPolyLinePonts(driving.getStringExtra("ROUT_LINE")));
        DrivingActivity drive = Robolectric.buildActivity(DrivingActivity.class, driving).setup().get();
        assertTrue(((TextView) drive.findViewById(R.id.tv_order_id)).getText().toString().contains("ORD-1004"));
    }

    @Test
    public void planRefusedByTheServerShowsWhyAndStays() {
        // ORD-1001 was accepted elsewhere meanwhile.
        DeliverTask taken = new DeliverTask();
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
        waitFor(() -> "Order ORD-1001 cannot be accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("NEW", server.task(stops.get(0).getId()).get("status").getAsString());
    }
}
