/*
 * Robolectric tests of the configuration screen. After a server URL and client id are typed,
 * touching the company spinner loads that client's companies from the backend. Saving stores URL,
 * client id, company id and name in ConfigManager, sets Constant.PROFILE and opens login. An empty
 * client id is flagged and blocks saving, and an unknown one only gets a toast, leaving the
 * configuration empty.
 */
package com.pelrotra.delivery_android.screen.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.ConfigManager;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest extends AppTest {

    private ConfigurationActivity activity;

    /**
     * Builds a new activity on each call and keeps it in the field for the assertions. The
     * touch-down on the spinner is what asks the server for the companies.
     */
    private Spinner fill(String url, String clientId) {
        activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_base_url)).setText(url);
        ((EditText) activity.findViewById(R.id.edt_client_id)).setText(clientId);
        Spinner spinner = activity.findViewById(R.id.spinner_company);
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return spinner;
    }

    @Test
    public void companiesOfTheClientIdAreListedAndSavingOpensLogin() {
        String url = server.url();
        // Passes the URL without its last character. The saved base URL is expected to be the full
        // url, so the screen puts that character back.
        Spinner spinner = fill(url.substring(0, url.length() - 1), "CLI-100");
        // Seeded client CLI-100 has two companies, listed in this order.
        waitFor(() -> spinner.getAdapter().getCount() == 2 && "City Express".equals(spinner.getAdapter().getItem(0)));
        assertEquals("Riverside Foods", spinner.getAdapter().getItem(1));
        // Touching the loaded list again to choose keeps it.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("City Express", spinner.getAdapter().getItem(0));

        // Position 1 is Riverside Foods, whose id COM-2 is expected in the saved configuration and
        // in Constant.PROFILE.
        spinner.setSelection(1);
        waitFor(() -> spinner.getSelectedItemPosition() == 1);
        activity.findViewById(R.id.btn_done).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ConfigManager config = ConfigManager.getInstance(prefs(Constant.Configuration.CONFIG));
        assertEquals(url, config.getBaseURL());
        assertEquals("CLI-100", config.getClientId());
        assertEquals("COM-2", config.getCompanyId());
        assertEquals("Riverside Foods", config.getCompanyName());
        assertEquals("COM-2", Constant.PROFILE);
    }

    @Test
    public void emptyClientIdOrUnknownClientIdIsRefused() {
        // With an empty client id, the touch flags the field instead of loading. Done then shows
        // the please-select-company text and starts nothing.
        Spinner spinner = fill(server.url(), "");
        assertNotNull(((EditText) activity.findViewById(R.id.edt_client_id)).getError());
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.please_select_company), ((TextView) activity.findViewById(R.id.textView14)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edt_client_id)).setText("CLI-999");
        // An unknown client id loads no companies and reports it in a toast. The base URL read
        // stays "" because nothing was saved.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor(() -> "No company for client id CLI-999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ConfigManager.getInstance(prefs(Constant.Configuration.CONFIG)).getBaseURL());
    }
}
