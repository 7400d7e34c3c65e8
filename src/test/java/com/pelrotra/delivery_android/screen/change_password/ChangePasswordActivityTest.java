/*
 * Robolectric tests of the change-password screen against the backend server that AppTest starts.
 * Each test logs in seeded driver 1, whose password is "1234", types the three fields and presses
 * done. It answers the confirmation dialog, then waits on the main looper for the result dialog or
 * toast. Server state is checked by logging in through the API or by reading the driver record. A
 * separate test follows the no-internet banner through connectivity broadcasts and checks that the
 * screen's receiver is gone after destroy.
 */
package com.pelrotra.delivery_android.screen.change_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.LoginApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends AppTest {

    /**
     * Logs in before creation, because the screen reads the configured server and driver id when
     * it starts.
     */
    private ChangePasswordActivity open() {
        logIn();
        return Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    /** Types the three passwords and presses done. */
    private static void submit(ChangePasswordActivity activity, String old, String next, String confirmation) {
        ((EditText) activity.findViewById(R.id.ed_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.ed_new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.ed_confirm_password)).setText(confirmation);
        // Valid input opens a confirmation dialog first. The request only goes out once its
        // positive button is pressed.
        activity.findViewById(R.id.btn_done).performClick();
        // Lets ButterKnife take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ProgressDialog is itself an AlertDialog, so it is excluded; otherwise the loading dialog
     * would count as the result. Returns null when nothing suitable is showing, so waitFor can
     * poll it.
     */
    private static AlertDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    /**
     * Calls the login API directly, blocking the test thread. "success" means the password is
     * accepted, and "fail" means it is refused.
     */
    private static String loginStatus(String password) {
        return ServiceGenerator.createService(LoginApi.class).login(driver().get("delTel").getAsString(), password).blockingGet().body().getStatus();
    }

    @Test
    public void passwordIsChangedOnTheServer() {
        ChangePasswordActivity activity = open();
        submit(activity, "1234", "5678", "5678");
        // Confirms the change and starts the request. Loading then replaces the confirmation as
        // the latest dialog until the answer comes.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownDialog() != null);
        assertEquals("Success", shadowOf(shownDialog()).getTitle().toString());
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the success dialog's button closes the screen.
        waitFor(activity::isFinishing);
        // The new password now logs in and the old one is refused.
        assertEquals(Constant.STATUS, loginStatus("5678"));
        assertEquals("fail", loginStatus("1234"));
    }

    @Test
    public void mismatchedConfirmationAndWrongOldPasswordAreRefused() {
        ChangePasswordActivity activity = open();
        EditText confirmation = activity.findViewById(R.id.ed_confirm_password);
        submit(activity, "1234", "5678", "5679");
        // A confirmation of "5679" against "5678" is flagged on the field, and no confirmation
        // dialog appears, so nothing is sent.
        assertNotNull(confirmation.getError());
        assertNull(shownDialog());

        // A wrong old password passes the local checks but is refused by the server. The test then
        // checks the "Failed" title, that the screen stays open and that the seeded password is
        // unchanged.
        submit(activity, "4321", "5678", "5678");
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownDialog() != null);
        assertEquals("Failed", shadowOf(shownDialog()).getTitle().toString());
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("1234", driver().get("password").getAsString());
    }

    @Test
    public void serverErrorShowsCannotConnectAndHidesLoading() {
        ChangePasswordActivity activity = open();
        // The server answers 500 only for this endpoint, so the password request fails while
        // everything else still works.
        server.answerWith("PUT api/del/passwd/change", 500);
        submit(activity, "1234", "5678", "5678");
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> Constant.CANNOT_CONNECT.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is now the loading dialog, and it must have been dismissed after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("1234", driver().get("password").getAsString());
    }

    @Test
    public void noInternetBannerFollowsConnectivityUntilTheScreenCloses() {
        // Counts receivers already registered, so the final check sees only what this screen added
        // and removed.
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        logIn();
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        ChangePasswordActivity activity = screen.get();
        View banner = activity.findViewById(R.id.no_internet);
        assertEquals(View.GONE, banner.getVisibility());

        connectivity(activity, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.VISIBLE, banner.getVisibility());
        connectivity(activity, NetworkInfo.State.CONNECTED);
        assertEquals(View.GONE, banner.getVisibility());
        // After destroy the count returns to its starting value, so the screen's connectivity
        // receiver is unregistered.
        screen.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The network changes and the system broadcasts it. */
    private static void connectivity(Context context, NetworkInfo.State state) {
        // Sets the active network first, so a receiver that queries ConnectivityManager sees the
        // same state the broadcast announces.
        boolean connected = state == NetworkInfo.State.CONNECTED;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected, state));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
        // A condition that is already true runs the main looper once, which delivers the broadcast
        // before the caller checks the banner.
        waitFor(() -> true);
    }
}
