/*
 * onCreate binds views, builds the four tab fragments once and shows the task tab on a fresh
 * start, then asks the presenter for the profile and, if a push token is stored, registers it with
 * the device's ANDROID_ID. Results come back through the ProfileView methods: a ProfileResponse
 * sets the online switch without sending it back, and other replies show a toast. TaskFragment
 * reports checked tasks through confirmTask, and the confirm button wraps them in a ListTask for
 * ConfirmMapViewActivity. getSuccess clears the unread counter and the launcher badge.
 */
package com.pelrotra.delivery_android.screen.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmTaskCallback;
import com.pelrotra.delivery_android.callback.SuccessCallback;
import com.pelrotra.delivery_android.screen.confirm_map_view.ConfirmMapViewActivity;
import com.pelrotra.delivery_android.screen.home.entity.profile.OnlineResponse;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileResponse;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.home.fragment.HistoryFragment;
import com.pelrotra.delivery_android.screen.home.fragment.NotificationFragment;
import com.pelrotra.delivery_android.screen.home.fragment.ProfileFragment;
import com.pelrotra.delivery_android.screen.home.fragment.TaskFragment;
import com.pelrotra.delivery_android.screen.home.mvp.profile.ProfileContract;
import com.pelrotra.delivery_android.screen.home.mvp.profile.ProfilePresenterImp;
import com.pelrotra.delivery_android.screen.login.LoginActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Home screen. Hosts the task, history, notification and profile tabs in its own fragment
 * manager, hands the checked tasks on to the map, and carries the online switch, push token and
 * log-out of the profile presenter.
 */
public class MainActivity extends AppCompatActivity implements ConfirmTaskCallback, SuccessCallback, ProfileContract.ProfileView {
    /**
     * Filled by MainActivity$$ViewBinder during ButterKnife.bind, so they must stay visible to
     * that class and are null until onCreate binds them.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.switch_online) SwitchCompat switchOnline;
    @BindView(R.id.bottom_navigation) BottomNavigationView bottomNavigation;
    @BindView(R.id.btn_confirm) Button btnConfirm;

    private TaskFragment taskFragment;
    private HistoryFragment historyFragment;
    private NotificationFragment notificationFragment;
    private ProfileFragment profileFragment;
    /**
     * Starts empty, so the confirm button stays hidden until confirmTask reports at least one
     * task.
     */
    private List<DeliverTasks> confirmTasks = new ArrayList<>();
    private ProfileContract.ProfilePresenter presenter;
    private DeliveryManager deliveryManager;
    /**
     * ANDROID_ID identifies this device to the server both when the token is added and when it is
     * deleted at log-out.
     */
    private String deviceId;

    /**
     * Kept in a field so onResponse can detach it while setting the switch and attach the same
     * instance again; a change sends 1 for checked and 0 for unchecked.
     */
    private CompoundButton.OnCheckedChangeListener onlineListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setOnline(deliveryManager.getDeliveryId(), isChecked ? 1 : 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        presenter = new ProfilePresenterImp(this);

        // Created once per activity instance and reused by showTab, so switching tabs swaps
        // between the same fragment objects.
        taskFragment = TaskFragment.getInstance(getString(R.string.tasks));
        historyFragment = HistoryFragment.getInstance(getString(R.string.history));
        notificationFragment = NotificationFragment.getInstance(getString(R.string.notification));
        profileFragment = new ProfileFragment();
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                showTab(item.getItemId());
                // Returning true lets the bottom bar mark the tapped item as selected.
                return true;
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, so no replace is made.
        if (savedInstanceState == null) {
            showTab(R.id.nav_task);
        }

        // Attached before getProfile so taps work at once; the profile reply detaches it while
        // applying the server's value.
        switchOnline.setOnCheckedChangeListener(onlineListener);
        // The profile tells whether the driver is online, so the switch starts from the server.
        presenter.getProfile(deliveryManager.getDeliveryId());
        String token = deliveryManager.getToken();
        // Registration is skipped when no push token has been stored yet.
        if (!TextUtils.isEmpty(token)) {
            presenter.addToken(deliveryManager.getDelSysId(), token, "android", deviceId);
        }
    }

    private void showTab(int itemId) {
        // Any id other than history, notification or profile, including nav_task, falls back to
        // the task tab and its title.
        Fragment fragment = taskFragment;
        int title = R.string.tasks;
        if (itemId == R.id.nav_history) {
            fragment = historyFragment;
            title = R.string.history;
        } else if (itemId == R.id.nav_notification) {
            fragment = notificationFragment;
            title = R.string.notification;
        } else if (itemId == R.id.nav_profile) {
            fragment = profileFragment;
            title = R.string.profile;
        }
        // replace removes whatever fragment the container held, so only one tab is attached at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        tvToolbarTitle.setText(title);
        // The button shows only on the task tab and only with at least one checked task; e.g. two
        // checked tasks on the history tab give GONE.
        btnConfirm.setVisibility(fragment == taskFragment && confirmTasks.size() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_log_out) {
            logOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void logOut() {
        // Sent before clear so delSysId is still readable from DeliveryManager.
        presenter.deleteToken(deliveryManager.getDelSysId(), deviceId);
        // Without a stored driver, Splash routes to login again.
        deliveryManager.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task leaves LoginActivity alone, so Back cannot return to the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_confirm) public void confirm() {
        // confirmTasks is copied into the ListTask, so later confirmTask calls do not change the
        // list already placed in the intent.
        ListTask listTask = new ListTask();
        listTask.setDeliverTasksList(new ArrayList<>(confirmTasks));
        Intent intent = new Intent(this, ConfirmMapViewActivity.class);
        intent.putExtra("TASK", listTask);
        startActivity(intent);
    }

    @Override
    public void confirmTask(List<DeliverTasks> deliverTasks) {
        // TaskFragment passes its own list and keeps changing it, so a copy is kept.
        confirmTasks = new ArrayList<>(deliverTasks);
        // Visible exactly when the copy holds at least one task.
        btnConfirm.setVisibility(confirmTasks.size() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getSuccess(boolean value) {
        // The notification list has been loaded, so nothing is unread any more.
        if (value) {
            // Resets the stored counter and removes the launcher badge; a false value leaves both
            // as they were.
            deliveryManager.setCounter(0);
            ShortcutBadger.removeCount(this);
        }
    }

    @Override
    public <E> void onResponse(E response) {
        // Replies are told apart by type: a ProfileResponse sets the switch, and any other reply
        // is cast to OnlineResponse and its message shown.
        if (response instanceof ProfileResponse) {
            // Detaching first keeps setChecked from firing onlineListener, which would send the
            // server back the value it just reported.
            switchOnline.setOnCheckedChangeListener(null);
            switchOnline.setChecked(((ProfileResponse) response).getData().isOnline());
            switchOnline.setOnCheckedChangeListener(onlineListener);
        } else {
            Toast.makeText(this, ((OnlineResponse) response).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Token registration and removal replies are not used by this screen.
     */
    @Override
    public <E> void addTokenSuccess(E response) {

    }

    @Override
    public <E> void deleteTokenSuccess(E response) {

    }

    /**
     * No loading indicator is shown for profile calls on this screen.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onFail(String message) {
        // Presenter failures appear as a short toast with the given message.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
