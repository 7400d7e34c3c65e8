/*
 * Checks where the splash screen sends the app for each stored state. With nothing stored it opens
 * configuration; once configured it opens login; once logged in it opens home; and with a line
 * saved in TaskManager's preferences it opens driving on a fresh task stack. route launches a new
 * splash each time and idles past its delay before reading the intent it started.
 */
package com.pelrotra.delivery_android.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.configuration.ConfigurationActivity;
import com.pelrotra.delivery_android.screen.driving.DrivingActivity;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends AppTest {

    /** Starts Splash, lets its 3 s delay pass and returns the screen it opened. */
    private Intent route() {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void nothingStoredOpensConfigurationWithItsViews() {
        Intent next = route();
        assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
        ConfigurationActivity config = Robolectric.buildActivity(ConfigurationActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, config.findViewById(R.id.edt_base_url).getVisibility());
        assertTrue(config.findViewById(R.id.spinner_company).isShown());
    }

    @Test
    public void storedPreferencesChooseLoginHomeOrDriving() {
        // The three checks depend on their order: each step adds to what the previous one stored,
        // and each route() call starts a fresh splash that reads that state anew.
        configure();
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        logIn();
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
        // A line saved under the TASK_MANAGER preferences is what sends the splash to driving
        // instead of home.
        new TaskManager(prefs("TASK_MANAGER")).saveLine("_p~iF~ps|U");
        Intent next = route();
        assertEquals(DrivingActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
