package com.pelrotra.delivery_android.screen.confirm_map_view;

import static org.junit.Assert.assertEquals;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmMapViewActivityTest extends AppTest {

    @Test
    public void tasksWithoutCoordinatesArePlacedAtTheirOwnAddress() {
        logIn();
        locatedInTown();

        // The checked tasks as home hands them on: those whose address has no coordinates.
        List<DeliverTasks> unplaced = new ArrayList<>();
        for (DeliverTasks t : ServiceGenerator.createService(TaskApi.class).getTask("all", driver().get("delSysId").getAsInt(), 1, 20).blockingGet().body().getData().getDeliverTasks()) {
            if (t.getAddr().getLat().isEmpty()) unplaced.add(t);
        }
        assertEquals(3, unplaced.size());
        ListTask listTask = new ListTask();
        listTask.setDeliverTasksList(unplaced);

        ConfirmMapViewActivity activity = Robolectric.buildActivity(ConfirmMapViewActivity.class, new Intent().putExtra("TASK", listTask)).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The shop, then one numbered marker per stop once the route is drawn.
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1 + unplaced.size());

        for (int i = 0; i < unplaced.size(); i++) {
            LatLng expected = null;
            for (JsonObject place : server.all("places")) {
                if (place.get("name").getAsString().equals(unplaced.get(i).getAddr().getName())) {
                    expected = new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                }
            }
            assertEquals(expected, map[0].getMarkers().get(1 + i).getPosition());
        }
    }
}
