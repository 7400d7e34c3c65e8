/*
 * Shows a splash screen, then after three seconds picks the first real screen from what is kept in
 * shared preferences. With no base URL it goes to configuration. Otherwise the stored base URL and
 * company id are copied into Constant's static state, and then with no delivery id it goes to
 * login, with an empty line to the home screen, and with any other line to driving. Every target
 * starts in a cleared task, so pressing back never returns to the splash. Destroying the screen
 * before the delay ends cancels the routing.
 */
package com.pelrotra.delivery_android.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pelrotra.delivery_android.screen.configuration.ConfigurationActivity;
import com.pelrotra.delivery_android.screen.driving.DrivingActivity;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.ConfigManager;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.pelrotra.delivery_android.util.TaskManager;

public class SplashScreenActivity extends AppCompatActivity {

    private ConfigManager configManager;
    private DeliveryManager deliveryManager;
    private TaskManager taskManager;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config and delivery managers come from getInstance, while the task manager is built
        // directly over its own "TASK_MANAGER" preferences file; all three are read only when the
        // delayed routine runs.
        configManager = ConfigManager.getInstance(getSharedPreferences(Constant.Configuration.CONFIG, MODE_PRIVATE));

        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, MODE_PRIVATE));

        taskManager = new TaskManager(getSharedPreferences("TASK_MANAGER", MODE_PRIVATE));
        // The Handler is bound to the main thread's looper, so run() executes on the main thread
        // 3000 ms after onCreate, unless the screen is destroyed first.
        handler.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {


                                          // An empty stored base URL sends the user to
                                          // configuration. Only when a URL exists are it and the
                                          // company id pushed into Constant, before any later
                                          // screen starts.
                                          if (!configManager.getBaseURL().equals("")) {
                                              Constant.setBaseUrl(configManager.getBaseURL());
                                              Constant.setPROFILE(configManager.getCompanyId());
                                              // An empty delivery id routes to login even though a
                                              // base URL is configured.
                                              if (!deliveryManager.getDeliveryId().equals("")) {
                                                  String line = taskManager.getLine();
                                                  Log.e("ooooooooooooooo",line+"");
                                                  // A non-empty stored line sends the user straight to
                                                  // the driving screen instead of home.
                                                  if (taskManager.getLine().equals("")) {
                                                      Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                                                      // set the new task and clear flags
                                                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                      startActivity(i);
                                                  }else {
                                                      Intent i = new Intent(SplashScreenActivity.this, DrivingActivity.class);
                                                      // set the new task and clear flags
                                                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                      startActivity(i);
                                                  }
                                              } else {
                                                  Intent i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                                  // set the new task and clear flags
                                                  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                  startActivity(i);
                                              }
                                          } else {
                                              Intent i = new Intent(SplashScreenActivity.this, ConfigurationActivity.class);
                                              // set the new task and clear flags
                                              i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                              startActivity(i);
                                          }
                                      }
                                  }
                , 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, which cancels the delayed
        // routing if the splash is destroyed within the three seconds, so no screen is started
        // from a dead activity.
        handler.removeCallbacksAndMessages(null);
    }
}
