/*
 * onCreate takes the stop list and encoded route either from the launching intent, saving both to
 * TaskManager, or from TaskManager when no TASK extra is present, and fills the header from the
 * first stop. Each onResume with location access requests the map, and onMapReady redraws
 * everything from the current list. The arrived button sends the head stop's order id through the
 * presenter; onResponse drops that stop and its marker, re-saves the shorter list, and after the
 * last one clears the saved run and reports availability 1, which onAvailable answers by
 * restarting MainActivity in a new task. The list inside listTask is changed in place, and
 * listMarker mirrors it index by index.
 */
package com.pelrotra.delivery_android.screen.driving;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.drag_map_view.DragTaskMapViewActivity;
import com.pelrotra.delivery_android.screen.driving.mvp.ArrivedContract;
import com.pelrotra.delivery_android.screen.driving.mvp.ArrivedPresenterImp;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.util.CheckPermission;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.pelrotra.delivery_android.util.TaskManager;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives an accepted route: shows the route line, one numbered marker per remaining stop and the
 * driver's location, and marks the current stop arrived on the server. The remaining stops and
 * the line are kept in TaskManager, so Splash can reopen this screen after a restart.
 */
public class DrivingActivity extends AppCompatActivity implements OnMapReadyCallback, ArrivedContract.ArrivedView, CheckPermission.PermissionCallback {

    /**
     * Filled by DrivingActivity$$ViewBinder in ButterKnife.bind and nulled by its unbind, so they
     * must not be private.
     */
    @BindView(R.id.tv_order_id) TextView tvOrderId;
    @BindView(R.id.tv_customer) TextView tvCustomer;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.no_internet) LinearLayout noInternet;

    /**
     * Only a permission result carrying this request code reaches initMap from
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private static float DEFAULT_ZOOM = 13f;

    private ArrivedContract.ArrivedPresenter presenter;
    private DeliveryManager deliveryManager;
    private TaskManager taskManager;
    /**
     * Holds the remaining stops; index 0 is the current stop, the one the arrived button reports.
     */
    private ListTask listTask;
    /**
     * Encoded route polyline, decoded in onMapReady by
     * DragTaskMapViewActivity.decodeOverviewPolyLinePonts.
     */
    private String line;
    private GoogleMap googleMap;
    /**
     * Parallel to stops(): marker i stands for stop i, so a tap maps back by index and onResponse
     * removes the head of both together.
     */
    private List<Marker> listMarker = new ArrayList<>();
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        ButterKnife.bind(this);
        presenter = new ArrivedPresenterImp(this);
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, MODE_PRIVATE));
        // Splash reads the same preferences file to decide whether a run is in progress.
        taskManager = new TaskManager(getSharedPreferences("TASK_MANAGER", MODE_PRIVATE));
        // A TASK extra marks a run just started from another screen; without it the run saved in
        // TaskManager is resumed.
        if (getIntent().hasExtra("TASK")) {
            // A new run: keep it for a restart and tell the server the driver is busy.
            listTask = (ListTask) getIntent().getSerializableExtra("TASK");
            line = getIntent().getStringExtra("ROUT_LINE");
            taskManager.saveTask(listTask);
            taskManager.saveLine(line);
            // Availability 0 is sent here; the value 1 goes out once no stops remain, from
            // onResponse or arrived.
            presenter.deliverAvailable(deliveryManager.getDeliveryId(), 0);
        } else {
            // Resumes with the list as last saved, so stops already reported arrived do not come
            // back.
            listTask = taskManager.getTask();
            line = taskManager.getLine();
        }
        // The header is filled now; the map and its markers follow later, in onMapReady.
        showCurrentStop();
        // The callback shows the no-internet banner while disconnected and hides it when
        // connected; the monitor is stopped in onDestroy.
        tovuti = Tovuti.from(this).monitor((connectionType, isConnected, isFast) ->
                noInternet.setVisibility(isConnected ? View.GONE : View.VISIBLE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tovuti.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from settings or a permission prompt retries the
        // map.
        if (CheckPermission.checkLocationAccess(this)) {
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as after a cancelled prompt, is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            // One denied permission is enough to skip the map: the flag is saved through
            // DeliveryManager and the method returns.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deliveryManager.saveUserPermission(true);
                    return;
                }
            }
            initMap();
        }
    }

    public void initMap() {
        // getMapAsync ends in onMapReady, and each call redraws from the current list.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Returns the live list inside listTask, so removing from it changes listTask itself, which
     * saveTask then stores.
     */
    private List<DeliverTasks> stops() {
        return listTask.getDeliverTasksList();
    }

    private void showCurrentStop() {
        // With no stops left the header keeps its last text.
        if (stops().isEmpty()) {
            return;
        }
        DeliverTasks task = stops().get(0);
        tvOrderId.setText(getResources().getString(R.string.order_id, task.getOrderId()));
        tvCustomer.setText(task.getCust().getName());
        tvAddress.setText(task.getAddr().getName());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // onMapReady can run again on each resume, so the map and listMarker are emptied first to
        // avoid duplicate markers and keep indexes aligned.
        googleMap.clear();
        listMarker.clear();
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Without either location permission the map stays empty: no line, markers or camera move.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        PolylineOptions options = new PolylineOptions();
        options.addAll(DragTaskMapViewActivity.decodeOverviewPolyLinePonts(line));
        options.width(15f);
        options.color(ContextCompat.getColor(this, R.color.blueColor));
        googleMap.addPolyline(options);
        // Markers are numbered from 1, so the stop at index 0 gets the icon "1". Lat and lng
        // arrive as strings, and one that is not a number throws here.
        for (int i = 0; i < stops().size(); i++) {
            DeliverTasks task = stops().get(i);
            listMarker.add(googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(task.getAddr().getLat()), Double.parseDouble(task.getAddr().getLng())))
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon(i + 1)))));
        }
        googleMap.setOnMarkerClickListener(marker -> {
            // indexOf gives -1 for a marker not in the list, which is then ignored.
            int index = listMarker.indexOf(marker);
            if (index >= 0) {
                showCustomer(stops().get(index));
            }
            // Returning false keeps the map's default handling of the tap after the dialog opens.
            return false;
        });
        // The camera follows the driver's last known location.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener((Location location) -> {
            if (location != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
            }
        });
    }

    // Renders marker_icon with the stop number into a bitmap, as the other map screens do.
    private Bitmap markerIcon(int number) {
        // Only the icon_no view inside marker_icon is rendered.
        ConstraintLayout marker = getLayoutInflater().inflate(R.layout.marker_icon, null).findViewById(R.id.icon_no);
        ((TextView) marker.findViewById(R.id.mark_no)).setText(number + "");
        // An inflated view with no parent has no size, so it is measured without limits and laid
        // out at its own size before the drawing cache can hold a bitmap of it.
        marker.setDrawingCacheEnabled(true);
        marker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        marker.buildDrawingCache(true);
        return marker.getDrawingCache();
    }

    @OnClick(R.id.layout_stop)
    public void showCurrentCustomer() {
        // With no stops left the tap does nothing.
        if (!stops().isEmpty()) {
            showCustomer(stops().get(0));
        }
    }

    private void showCustomer(DeliverTasks task) {
        // The number is used for both the dialer and the SMS intents below.
        final String tel = task.getCust().getTel();
        View layoutView = getLayoutInflater().inflate(R.layout.cu_customer_dialog, null);
        ((TextView) layoutView.findViewById(R.id.txt_name)).setText(task.getCust().getName());
        ((TextView) layoutView.findViewById(R.id.txt_address)).setText(task.getAddr().getName());
        ((TextView) layoutView.findViewById(R.id.txt_tel)).setText(tel);
        // ACTION_DIAL only opens the dialer with the number filled in; placing the call is left to
        // the driver.
        layoutView.findViewById(R.id.img_phone).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel))));
        layoutView.findViewById(R.id.img_message).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel))));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(layoutView).create();
        // The window exists once create has run, so the animation can be set before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        layoutView.findViewById(R.id.btn_close).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @OnClick(R.id.toolbar_left)
    public void finishScreen() {
        finish();
    }

    @OnClick(R.id.btn_arrived)
    public void arrived() {
        if (stops().isEmpty()) {
            // The run is over but the server did not take the availability yet: ask again.
            presenter.deliverAvailable(deliveryManager.getDeliveryId(), 1);
        } else {
            // Reports the head stop by its order id together with the driver's delSysId; the reply
            // arrives in onResponse.
            presenter.arrivedTask(deliveryManager.getDelSysId(), stops().get(0).getOrderId());
        }
    }

    @Override
    public <E> void onResponse(E response) {
        // The current stop is delivered: the next one becomes current.
        stops().remove(0);
        // No markers exist when the map was never drawn, so the removal is guarded; otherwise the
        // head marker leaves both the list and the map.
        if (!listMarker.isEmpty()) {
            listMarker.remove(0).remove();
        }
        if (stops().isEmpty()) {
            // The finished run is dropped from preferences before availability is reported, so a
            // restart does not reopen it.
            taskManager.clearSharePreference();
            presenter.deliverAvailable(deliveryManager.getDeliveryId(), 1);
        } else {
            // Stores the shortened list so a restart resumes at the new current stop; e.g. three
            // stops with the first arrived saves two.
            taskManager.saveTask(listTask);
            showCurrentStop();
        }
    }

    @Override
    public <E> void onAvailable(E response) {
        // Only the availability sent after the last stop ends the run.
        if (stops().isEmpty()) {
            // Clearing the task leaves MainActivity as the only screen, so Back cannot return to
            // the finished route.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onLoading() {
        // Loading is drawn by Constant's shared helper and hidden again in onHideLoading.
        Constant.showLoading(this);
    }

    @Override
    public void onHideLoading() {
        Constant.hideLoading();
    }

    @Override
    public void onFail(String message) {
        // Presenter failures appear as a short toast; the stop list is left as it was, so the
        // driver can press arrived again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openLocationAccess() {
        // The run saved in TaskManager is left in place when the screen closes after opening
        // location settings.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        finish();
    }

    @Override
    public void denyLocationAccess() {
        // Denying location access closes the screen without touching the saved run.
        finish();
    }
}
