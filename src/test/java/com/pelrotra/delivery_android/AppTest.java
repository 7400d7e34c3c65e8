package com.pelrotra.delivery_android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.Entity.DeliveryInfo;
import com.pelrotra.delivery_android.util.ConfigManager;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the app's Robolectric tests: the backend replacement server (stubs/backend) runs on
 * 127.0.0.1 and gets its seed back before each test; the app is pointed at it as a user would.
 */
public abstract class AppTest {
    protected static BackendServer server;

    @Before
    public void setUpApp() {
        if (server == null) server = BackendServer.start("stubs/backend/seed.json", 0);
        server.reset();
        Constant.MAP_URL = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // ButterKnife takes no click until its re-enable post has run on the main looper; Robolectric
        // drops the posts a test leaves behind, so re-enable here as that post would have.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Seeded driver 1, whose company the app is configured with. */
    protected static JsonObject driver() {
        return server.driver(1);
    }

    /** Server URL, client id and company of driver 1 stored as the configuration screen saves them. */
    protected void configure() {
        String companyId = driver().get("comId").getAsString();
        JsonObject company = server.company(companyId);
        ConfigManager config = ConfigManager.getInstance(prefs(Constant.Configuration.CONFIG));
        config.setBaseUrl(server.url());
        config.setClientId(company.get("clientId").getAsString());
        config.setCompanyId(companyId);
        config.setCompanyName(company.get("comName").getAsString());
        Constant.setBaseUrl(server.url());
        Constant.setPROFILE(companyId);
    }

    /** configure() and driver 1 kept as logged in. */
    protected void logIn() {
        configure();
        JsonObject d = driver();
        DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY)).saveDelivery(new DeliveryInfo(
                d.get("delId").getAsString(), d.get("delName").getAsString(), server.fileUrl(d.get("delImg").getAsString()), d.get("delSysId").getAsInt()));
    }

    /** Location granted, and the device's last GPS fix in town, where the map screens find the driver. */
    protected static void locatedInTown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.56);
        here.setLongitude(104.92);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The order number shown on the bound row at position of a task list. */
    protected static String orderNo(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_order_no)).getText().toString();
    }

    /** How many receivers registered anywhere in the app listen for this action now. */
    protected static long receiversFor(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(action)).count();
    }

    protected static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds (Rx io threads answer meanwhile); the looper's
     * clock moves on with the wait, so the app's delayed posts come due. Fails after 30 s.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
