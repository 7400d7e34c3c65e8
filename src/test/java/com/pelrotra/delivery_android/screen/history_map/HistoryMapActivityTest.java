/*
 * Checks the history tab's map button from click to map. A click on the newest past delivery's row
 * must start HistoryMapActivity. That activity, built from the same intent, must show exactly one
 * marker at the delivery's coordinates, with the camera centred on it. The map is obtained through
 * getMapAsync and polled with waitFor, because the marker is placed asynchronously. A pause and
 * resume then checks that coming back does not add a second marker.
 */
package com.pelrotra.delivery_android.screen.history_map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.home.fragment.HistoryFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryMapActivityTest extends AppTest {

    @Test
    public void mapButtonOfAPastDeliveryShowsWhereItWent() {
        logIn();
        // Both location permissions are granted before the map screen is built, so the test runs
        // the path where location access is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = HistoryFragmentTest.history();
        // The newest delivery, ORD-0903, went to House 40, Street 360.
        HistoryFragmentTest.rows(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_review_map).performClick();
        // getNextStartedActivity removes the intent it returns, so this same intent is then used
        // to build the map screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryMapActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<HistoryMapActivity> controller = Robolectric.buildActivity(HistoryMapActivity.class, intent).setup();
        HistoryMapActivity activity = controller.get();
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waiting for exactly one marker, not just for the map, makes sure the delivery point is
        // placed before positions are compared.
        waitFor(() -> map[0] != null && map[0].getMarkers().size() == 1);
        LatLng delivered = new LatLng(11.5574, 104.9370);
        assertEquals(delivered, map[0].getMarkers().get(0).getPosition());
        assertEquals(delivered, map[0].getCameraPosition().target);

        // Back from elsewhere, the screen keeps its one marker.
        controller.pause().resume();
        // Idling the main looper runs anything posted during the resume before the markers are
        // counted again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map[0].getMarkers().size());
    }
}
