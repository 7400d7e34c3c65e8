/*
 * Robolectric tests of the route preview, opened the way a tap on a home task row's map button
 * opens it. previewIntentOfRow captures that intent from MainActivity, and previewOfRow starts
 * ReviewMapActivity with it. Before each test, setUp logs the driver in and places the device in
 * town. The map is read through the map helper shared with ConfirmTaskActivityTest. The cases
 * cover a two-point route from the shop to the customer, a slow route answer, an address looked up
 * by name, reported failures, and a lookup with no last known location.
 */
package com.pelrotra.delivery_android.screen.map_preview;

import static com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivityTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.map_preview.enitity.MapDirectionResponse;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class ReviewMapActivityTest extends AppTest {
    /**
     * The first point of every route and the position of the first marker, as the assertions
     * expect.
     */
    private static final LatLng SHOP = new LatLng(11.5564, 104.9282);

    @Before
    public void setUp() {
        logIn();
        locatedInTown();
    }

    /** What the map button of the home task row at position starts, as a tap does. */
    private static Intent previewIntentOfRow(int position) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rvTask = home.findViewById(R.id.rv_task);
        // Waits only for at least one task, so position must be a row that is already bound.
        waitFor(() -> rvTask.getAdapter().getItemCount() > 0);
        rvTask.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_review_map).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReviewMapActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the route preview from the map button of the home task row at position. */
    private static ReviewMapActivity previewOfRow(int position) {
        return Robolectric.buildActivity(ReviewMapActivity.class, previewIntentOfRow(position)).setup().get();
    }

    @Test
    public void showsTheRouteFromTheShopToTheCustomerWithItsDistance() {
        ReviewMapActivity activity = previewOfRow(0);
        GoogleMap map = map(activity);
        // The row's task is passed in the intent under the TASK key as a serializable
        // DeliverTasks, so the customer point is rebuilt from its lat and lng strings.
        DeliverTasks task = (DeliverTasks) activity.getIntent().getSerializableExtra("TASK");
        assertEquals("ORD-1001", task.getOrderId());
        LatLng customer = new LatLng(Double.parseDouble(task.getAddr().getLat()), Double.parseDouble(task.getAddr().getLng()));

        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // The route is exactly two points, shop then customer, and the markers sit on the same two
        // points in the same order.
        assertEquals(List.of(SHOP, customer), route);
        assertEquals(SHOP, map.getMarkers().get(0).getPosition());
        assertEquals(customer, map.getMarkers().get(1).getPosition());
        assertEquals("Distance 3.3 km away", ((TextView) activity.findViewById(R.id.tv_destination)).getText().toString());
    }

    @Test
    public void routeOfASlowMapServerIsStillDrawn() throws InterruptedException {
        Intent intent = previewIntentOfRow(0);
        ReviewMapActivity activity;
        // The server takes 12 s to answer the route: within the map client's timeouts.
        synchronized (server) {
            // The activity is set up and the main looper idled while this thread holds the server
            // object's monitor. The monitor is released only after the twelve-second sleep.
            activity = Robolectric.buildActivity(ReviewMapActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(12_000);
        }
        // Two points, as in the normal route, once the slow answer has come through.
        assertEquals(2, map(activity).getPolylines().get(0).getPoints().size());
    }

    @Test
    public void addressWithoutCoordinatesIsLookedUpByName() {
        // Row 2 is ORD-1003 at "Olympic Stadium", stored without coordinates.
        GoogleMap map = map(previewOfRow(2));
        Polyline route = map.getPolylines().get(0);
        // The second point is the position the lookup returns for the name, and the customer
        // marker uses the same point.
        assertEquals(new LatLng(11.5585, 104.9115), route.getPoints().get(1));
        assertEquals(new LatLng(11.5585, 104.9115), map.getMarkers().get(1).getPosition());
    }

    @Test
    public void noRouteAndAnAddressTheSearchCannotFindAreReported() {
        // The maps API answers ZERO_RESULTS, with no routes, when no way joins the two points.
        ReviewMapActivity activity = previewOfRow(0);
        GoogleMap map = map(activity);
        // onResponse is called directly with a ZERO_RESULTS body. The route drawn earlier stays,
        // so there is still exactly one polyline.
        activity.onResponse(new Gson().fromJson("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}", MapDirectionResponse.class));
        assertEquals("Map is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.getPolylines().size());

        // ORD-1003's address is a place the search does not know.
        ShadowToast.reset();
        // The home screen is rebuilt by previewOfRow, so the renamed address is what it loads and
        // what the lookup searches for.
        server.task(103).getAsJsonObject("addr").addProperty("name", "Nowhere Lane");
        previewOfRow(2);
        waitFor(() -> "Map is not available".equals(ShadowToast.getTextOfLatestToast()));

        // The maps API answers the route with an HTTP error.
        ShadowToast.reset();
        server.answerWith("GET api/directions/json", 500);
        previewOfRow(0);
        waitFor(() -> Constant.CANNOT_CONNECT.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addressLookedUpWithoutALastKnownLocationDrawsNothing() {
        // Sets the GPS provider's last known location to null before the preview opens.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // What the screen throws on a reply would end the app; Rx hands it here instead.
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            ReviewMapActivity activity = previewOfRow(2);
            GoogleMap[] map = new GoogleMap[1];
            ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
            // The looked-up address arrives meanwhile.
            long settled = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > settled);
            assertTrue(map[0].getPolylines().isEmpty());
        } finally {
            // Put back in finally so Rx's default error handling returns even if an assertion
            // fails.
            RxJavaPlugins.reset();
        }
        // Nothing reached the handler, so the reply with no location drew no route and threw
        // nothing.
        assertEquals(List.of(), thrown);
    }
}
