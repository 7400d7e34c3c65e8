/*
 * Drives the route overview screen, ConfirmMapViewActivity, under Robolectric against the server
 * that AppTest provides. Each test logs in, builds a task list from the task API the way the home
 * screen passes it on, and opens the screen with that list under the "TASK" extra. It then polls
 * the screen's GoogleMap for markers or a polyline, or polls for a toast. openTasks splits the
 * driver's tasks by whether their address has a latitude. It needs logIn first, because it asks
 * the server for driver() tasks.
 */
package com.pelrotra.delivery_android.screen.confirm_map_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.TaskApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmMapViewActivityTest extends AppTest {

    /** Driver 1's open tasks whose address has (or, if placed is false, lacks) coordinates, as home hands them on. */
    private static ListTask openTasks(boolean placed) {
        List<DeliverTasks> tasks = new ArrayList<>();
        // Blocks on page 1 of up to 20 tasks, with "all" as the first argument; the chained
        // getters throw if the response has no body.
        for (DeliverTasks t : ServiceGenerator.createService(TaskApi.class).getTask("all", driver().get("delSysId").getAsInt(), 1, 20).blockingGet().body().getData().getDeliverTasks()) {
            // An empty latitude string marks an address without coordinates, and a task is kept
            // when that emptiness differs from placed. With lat "" and placed false, true !=
            // false, so the task is kept.
            if (t.getAddr().getLat().isEmpty() != placed) tasks.add(t);
        }
        ListTask listTask = new ListTask();
        listTask.setDeliverTasksList(tasks);
        return listTask;
    }

    private static GoogleMap mapOf(ConfirmMapViewActivity activity) {
        // The one-element array lets the callback lambda store the map, since a lambda can capture
        // only effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map later, so the helper polls until the callback has run.
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static ConfirmMapViewActivity overview(ListTask listTask) {
        return Robolectric.buildActivity(ConfirmMapViewActivity.class, new Intent().putExtra("TASK", listTask)).setup().get();
    }

    @Test
    public void tasksWithoutCoordinatesArePlacedAtTheirOwnAddress() {
        logIn();
        locatedInTown();

        // The checked tasks as home hands them on: those whose address has no coordinates.
        ListTask listTask = openTasks(false);
        List<DeliverTasks> unplaced = listTask.getDeliverTasksList();
        // The server's seed data must hold exactly three such tasks for this driver; the marker
        // counts below are derived from this size.
        assertEquals(3, unplaced.size());

        GoogleMap map = mapOf(overview(listTask));
        // The shop, then one numbered marker per stop once the route is drawn.
        waitFor(() -> map.getMarkers().size() == 1 + unplaced.size());

        // This relies on markers 1..n following the order of the task list.
        for (int i = 0; i < unplaced.size(); i++) {
            LatLng expected = null;
            // The expected position comes from the server's "places" entry whose name equals the
            // address name. If nothing matches, expected stays null and the assert fails.
            for (JsonObject place : server.all("places")) {
                if (place.get("name").getAsString().equals(unplaced.get(i).getAddr().getName())) {
                    expected = new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                }
            }
            assertEquals(expected, map.getMarkers().get(1 + i).getPosition());
        }
    }

    @Test
    public void routeIsDrawnWithoutALastKnownLocation() {
        logIn();
        // Location is allowed, but the device knows no last location yet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ListTask placed = openTasks(true);
        GoogleMap map = mapOf(overview(placed));
        waitFor(() -> map.getPolylines().size() == 1);
        assertEquals(1 + placed.getDeliverTasksList().size(), map.getMarkers().size());
        // With no device location, the route must begin at the shop's position.
        assertEquals(new LatLng(11.5564, 104.9282), map.getPolylines().get(0).getPoints().get(0));
    }

    @Test
    public void routeOrAddressThatCannotBeFoundIsReported() {
        logIn();
        locatedInTown();
        // ORD-1002's address has its latitude but no longitude, so no route passes it.
        server.task(102).getAsJsonObject("addr").addProperty("lng", "");
        GoogleMap map = mapOf(overview(openTasks(true)));
        waitFor(() -> "Map is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, map.getPolylines().size());
        // Only the shop is marked, and tapping it opens nothing.
        assertEquals(1, map.getMarkers().size());
        // Holding the latest dialog before the tap and checking identity after it proves the tap
        // opened no new dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(0));
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

        // ORD-1007's address is a place the search does not know.
        server.task(107).getAsJsonObject("addr").addProperty("name", "Nowhere Lane");
        // Opens a second screen with the tasks lacking coordinates, whose renamed address the
        // place search cannot resolve.
        GoogleMap unplaced = mapOf(overview(openTasks(false)));
        waitFor(() -> "Convert Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, unplaced.getPolylines().size());
    }
}
