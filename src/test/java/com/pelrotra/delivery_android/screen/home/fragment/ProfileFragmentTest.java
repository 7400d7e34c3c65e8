/*
 * Robolectric tests of the home screen's profile tab. A driver is logged in, the seeded driver
 * record is changed, the home activity starts, and the profile tab is picked through the bottom
 * navigation. The first test checks that the tab shows the changed values, that DeliveryManager
 * writes them to the delivery preferences, and that the edit button starts EditProfileActivity
 * with the profile as a serializable extra. The second test checks that an empty image path is
 * cached as an empty string while the name still shows.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivity;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends AppTest {

    /**
     * Reads text by id from the whole activity and gives null while that view is not in the
     * layout, so a wait condition built on it is false, not an exception, before the profile views
     * are inflated.
     */
    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void profileIsShownFromTheServerCachedAndHandedToEdit() {
        logIn();
        // Changed on the server since the log in.
        JsonObject d = driver();
        d.addProperty("delName", "Sok Dara Jr");
        d.addProperty("delImg", "Delivery/DL-0001/plate.png");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);

        // The name is the value changed after log in, so seeing it shows the tab holds the
        // server's current record rather than what log in stored.
        waitFor(() -> "Sok Dara Jr".equals(text(activity, R.id.tv_username)));
        assertEquals(d.get("delTel").getAsString(), text(activity, R.id.tv_phone));
        assertEquals("Motorbike", text(activity, R.id.tv_vehicle));
        assertEquals("Red", text(activity, R.id.tv_vehicle_color));
        assertEquals("Street 271, Toul Kork", text(activity, R.id.tv_address));
        // Reads back the same preferences file the app writes, so these checks see what the
        // profile load cached.
        DeliveryManager cached = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        assertEquals("Sok Dara Jr", cached.getDeliveryName());
        // The relative delImg path is expected in the cache as the full URL that server.fileUrl
        // builds from it, not as the raw path.
        assertEquals(server.fileUrl("Delivery/DL-0001/plate.png"), cached.getImage());
        assertEquals("DL-0001", cached.getDeliveryId());
        assertEquals(1, cached.getDelSysId());

        // The started activity is only taken from the shadow's queue, not run, so just its target
        // class and extras are checked.
        activity.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Sok Dara Jr", ((ProfileData) edit.getSerializableExtra(Constant.IntentKey.DELIVERY_PROFILE)).getDelName());
    }

    @Test
    public void aDriverWithoutPhotoIsShownWithThePlaceholder() {
        logIn();
        // With an empty path there is no file URL to build, and the cache is expected to keep the
        // empty string.
        driver().addProperty("delImg", "");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        DeliveryManager cached = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        // The wait is on the cache, since the placeholder image itself is not inspected. The name
        // check runs once the profile has been handled.
        waitFor(() -> "".equals(cached.getImage()));
        assertEquals(driver().get("delName").getAsString(), text(activity, R.id.tv_username));
    }
}
