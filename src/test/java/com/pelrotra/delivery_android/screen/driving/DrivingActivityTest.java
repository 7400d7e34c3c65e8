/*
 * Drives the run screen, DrivingActivity. acceptedRun accepts two tasks on the server as the plan
 * screen would, and the screen receives them together with an encoded route under "TASK" and
 * "ROUT_LINE". The tests expect each arrival to mark the current stop DELIVERED on the server and
 * to drop it from the list stored by TaskManager and from the map. After the last stop they expect
 * the screen to go home, clear the stored run and route, and mark the driver available again. The
 * last test stores a half-finished run before launching the splash screen, which must resume it,
 * and checks that connectivity receivers are balanced.
 */
package com.pelrotra.delivery_android.screen.driving;

import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.DeliverTask;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.splash.SplashScreenActivity;
import com.pelrotra.delivery_android.util.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrivingActivityTest extends AppTest {
    // Encoded route of three points.
    private static final String LINE = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";

    /**
     * Built in setUp on the same "TASK_MANAGER" preferences the screen uses, so the test reads and
     * writes what the screen stores.
     */
    private TaskManager taskManager;

    @Before
    public void setUp() {
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        taskManager = new TaskManager(prefs("TASK_MANAGER"));
    }

    /** Driver 1's first two open tasks, accepted on the server as the plan screen does. */
    private ListTask acceptedRun() {
        int delSysId = driver().get("delSysId").getAsInt();
        TaskApi api = ServiceGenerator.createService(TaskApi.class);
        // Takes page 1 with two tasks; both tests below assume the server returns two.
        List<DeliverTasks> stops = api.getTask("all", delSysId, 1, 2).blockingGet().body().getData().getDeliverTasks();
        List<DeliverTask> accepted = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            DeliverTask t = new DeliverTask();
            t.setId(stops.get(i).getId());
            t.setOrderId(stops.get(i).getOrderId());
            t.setDelSysId(delSysId);
            // line is the 1-based run order, so the first task is 1 and the second is 2.
            t.setLine(i + 1);
            t.setStatus("ENROUTE");
            t.setDateDropOff("06-03-2020 10:00 AM");
            accepted.add(t);
        }
        ConfirmTaskRequest request = new ConfirmTaskRequest();
        request.setDeliverTasks(accepted);
        // The response is not inspected; blockingGet throws only if the call itself fails.
        api.confirmTask(request).blockingGet();
        ListTask run = new ListTask();
        // Returns the server's task objects, not the accept requests, because the screen expects
        // DeliverTasks.
        run.setDeliverTasksList(stops);
        return run;
    }

    private static Intent waitForNextScreen(android.app.Activity activity) {
        // peek leaves the recorded intent in place while polling; only the final get consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoStopRunDeliversBothOrdersAndEndsOnHome() {
        ListTask run = acceptedRun();
        DeliverTasks first = run.getDeliverTasksList().get(0), second = run.getDeliverTasksList().get(1);
        DrivingActivity activity = Robolectric.buildActivity(DrivingActivity.class,
                new Intent().putExtra("TASK", run).putExtra("ROUT_LINE", LINE)).setup().get();
        // Starting the run makes the driver unavailable on the server asynchronously, so the test
        // polls the driver record.
        waitFor(() -> !driver().get("isAvailable").getAsBoolean());
        assertEquals(LINE, taskManager.getLine());
        GoogleMap map = map(activity);
        // LINE encodes three points, and the screen draws one marker per stop with no shop marker,
        // so there are two markers.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(2, map.getMarkers().size());
        TextView order = activity.findViewById(R.id.tv_order_id);
        assertTrue(order.getText().toString().contains(first.getOrderId()));

        activity.findViewById(R.id.btn_arrived).performClick();
        waitFor(() -> order.getText().toString().contains(second.getOrderId()));
        assertEquals("DELIVERED", server.task(first.getId()).get("status").getAsString());
        // After the first arrival, the stored run keeps only the second stop.
        assertEquals(1, taskManager.getTask().getDeliverTasksList().size());
        assertEquals(1, map.getMarkers().size());

        activity.findViewById(R.id.btn_arrived).performClick();
        Intent home = waitForNextScreen(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home must clear the task stack so that back cannot return to the finished run.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals("DELIVERED", server.task(second.getId()).get("status").getAsString());
        assertTrue(driver().get("isAvailable").getAsBoolean());
        // A finished run leaves an empty stored route and no stored task list.
        assertEquals("", taskManager.getLine());
        assertNull(taskManager.getTask());
    }

    @Test
    public void arrivalRefusedByTheServerShowsItsMessageAndHidesLoading() {
        ListTask run = acceptedRun();
        DeliverTasks first = run.getDeliverTasksList().get(0);
        DrivingActivity activity = Robolectric.buildActivity(DrivingActivity.class,
                new Intent().putExtra("TASK", run).putExtra("ROUT_LINE", LINE)).setup().get();
        waitFor(() -> !driver().get("isAvailable").getAsBoolean());
        // The office has taken the first order back meanwhile.
        server.task(first.getId()).addProperty("status", "NEW");

        activity.findViewById(R.id.btn_arrived).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No order " + first.getOrderId() + " on the way for this driver", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString().contains(first.getOrderId()));
        // A refused arrival keeps both stops in storage, so the run can continue from the same
        // stop.
        assertEquals(2, taskManager.getTask().getDeliverTasksList().size());
    }

    @Test
    public void runRestartedFromSplashResumesAtTheSavedStop() {
        // Counts connectivity receivers before the run so that leaked registrations show up at the
        // end.
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        ListTask run = acceptedRun();
        // Stored as the driving screen leaves it once the first stop is delivered.
        run.getDeliverTasksList().remove(0);
        taskManager.saveTask(run);
        taskManager.saveLine(LINE);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper three seconds so that anything the splash screen posts with a
        // delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent resume = waitForNextScreen(splash);
        assertEquals(DrivingActivity.class.getName(), resume.getComponent().getClassName());

        ActivityController<DrivingActivity> screen = Robolectric.buildActivity(DrivingActivity.class, resume).setup();
        DrivingActivity activity = screen.get();
        DeliverTasks saved = run.getDeliverTasksList().get(0);
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString().contains(saved.getOrderId()));
        // Only the saved remaining stop is marked.
        assertEquals(1, map(activity).getMarkers().size());
        activity.findViewById(R.id.btn_arrived).performClick();
        assertEquals(MainActivity.class.getName(), waitForNextScreen(activity).getComponent().getClassName());
        assertEquals("DELIVERED", server.task(saved.getId()).get("status").getAsString());
        screen.pause().stop().destroy();
        // After destroy, the receiver count matches the count taken before, so the screen
        // unregistered every connectivity receiver it added.
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
