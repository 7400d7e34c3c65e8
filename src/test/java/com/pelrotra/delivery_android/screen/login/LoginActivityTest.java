/*
 * Robolectric tests of the login screen. logInAs calls configure, builds LoginActivity through an
 * ActivityController kept in screen, fills the phone and password fields and taps the login
 * button. A correct login must start MainActivity in a cleared task and store the driver's ids in
 * the delivery preferences through DeliveryManager. A wrong password must keep the screen open
 * with the server's message in a Failed dialog, store no id, and leave the number of connectivity
 * receivers as it was once the activity is destroyed.
 */
package com.pelrotra.delivery_android.screen.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /**
     * Kept so a test can drive the rest of the lifecycle after logInAs returns.
     */
    private ActivityController<LoginActivity> screen;

    private LoginActivity logInAs(String phone, String password) {
        configure();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = screen.get();
        // The fields are set directly on the activity's edPhone and edPassword members, which the
        // test can reach from the same package.
        activity.edPhone.setText(phone);
        activity.edPassword.setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void seededDriverOpensHomeAndIsKept() {
        JsonObject d = driver();
        LoginActivity activity = logInAs(d.get("delTel").getAsString(), d.get("password").getAsString());
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // next.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so home opens in a fresh task in place of the login screen and
        // back does not return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        DeliveryManager deliveryManager = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        assertEquals(d.get("delId").getAsString(), deliveryManager.getDeliveryId());
        assertEquals(d.get("delSysId").getAsInt(), deliveryManager.getDelSysId());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() {
        // Counted before the activity exists, so the last check shows that destroy undoes the
        // activity's connectivity registration.
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        LoginActivity activity = logInAs(driver().get("delTel").getAsString(), "wrong");
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // contentEquals is used because the shadow's title is a CharSequence.
            return dialog != null && "Failed".contentEquals(shadowOf(dialog).getTitle());
        });

        assertEquals("Wrong phone number or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The failed login left no driver id in the preferences.
        assertEquals("", DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY)).getDeliveryId());
        // Runs the rest of the lifecycle so the receiver count can be compared after destroy.
        screen.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
