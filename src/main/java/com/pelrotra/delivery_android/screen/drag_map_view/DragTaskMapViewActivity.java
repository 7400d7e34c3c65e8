/*
 * Shows a delivery run on a Google map and lets the driver confirm it, with everything driven by
 * the ListTask passed in the "TASK" extra. Once location permission is held, the map loads. The
 * camera then moves to the last known position, a shop marker is placed at the first task's shop
 * coordinates, and prepareUrl asks the map presenter for a route through every stop. The route
 * reply is stored, and its first route's polyline is decoded and drawn with one numbered marker
 * per task; tapping a marker opens a customer contact dialog. Confirming builds one ENROUTE
 * DeliverTask per task, each with an estimated drop-off time taken from the stored leg durations.
 * It sends them through the confirm presenter and, on success, opens DrivingActivity with the task
 * and polyline.
 */
package com.pelrotra.delivery_android.screen.drag_map_view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.Duration;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmDialogCallback;
import com.pelrotra.delivery_android.mvp.map.MapContract;
import com.pelrotra.delivery_android.mvp.map.MapPresenterImp;
import com.pelrotra.delivery_android.screen.driving.DrivingActivity;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.DeliverTask;
import com.pelrotra.delivery_android.screen.home.mvp.confirmT_task.ConfirmTaskContract;
import com.pelrotra.delivery_android.screen.home.mvp.confirmT_task.ConfirmTaskPresenterImp;
import com.pelrotra.delivery_android.screen.map_preview.enitity.MapDirectionResponse;
import com.pelrotra.delivery_android.util.CheckPermission;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.google.android.gms.location.FusedLocationProviderClient;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DragTaskMapViewActivity extends AppCompatActivity implements OnMapReadyCallback, MapContract.MapView, ConfirmDialogCallback, ConfirmTaskContract.ConfirmTaskView, CheckPermission.PermissionCallback {

    //Helper Variable
    private List<Marker> listMarker = new ArrayList<>();

    //Start region Bind View
    @BindView(R.id.btn_done)
    TextView btnConfirm;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.map_not_available)
    TextView tvMapNotAvailable;
    //end region

    //Location
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private static float DEFAULT_ZOOM = 13f;
    /**
     * Set from the first task's shop coordinates in getCurrentLocation and used by prepareUrl as
     * the route origin, so prepareUrl must not run before it is set.
     */
    private LatLng originLocation;

    //Others
    private MapContract.MapPresenter presenter;
    private ConfirmTaskContract.ConfirmTaskPresenter confirmTaskPresenter;
    private DeliveryManager deliveryManager;
    private ListTask listTask;
    private boolean locationPremissionGranted = false;
    /**
     * Rebuilt on each prepareUrl call, holding "lat,lng|" for every stop except the last.
     */
    private String waypoints = "";
    /**
     * Encoded overview polyline of the first route from the latest direction reply; it is handed
     * to DrivingActivity as ROUT_LINE.
     */
    private String line;
    /**
     * The latest direction reply, whose leg durations confirm() reads; it stays null until a reply
     * arrives.
     */
    private MapDirectionResponse response;

    //Initial Map
    private GoogleMap googleMap;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_task_map_view);
        ButterKnife.bind(this);
        btnConfirm.setText(getResources().getString(R.string.confirm));
        // The screen needs this extra, because every later step reads the deliver task list from
        // it.
        listTask = (ListTask) getIntent().getSerializableExtra("TASK");
        presenter = new MapPresenterImp(this);
        confirmTaskPresenter = new ConfirmTaskPresenterImp(this);
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, MODE_PRIVATE));
        // The loading indicator shown here is hidden in onMapReady when the first task has no shop
        // coordinates.
        onLoading();
        // Toggles the no-internet banner on each connectivity change; the monitor is stopped in
        // onDestroy.
        tovuti = Tovuti.from(this).monitor((connectionType, isConnected, isFast) -> {
            if (isConnected) {
                noInternet.setVisibility(View.GONE);
            } else {
                noInternet.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume until the map is set up, so coming back from system
        // settings with location now allowed loads the map without restarting the screen. Once set
        // up (here or in onRequestPermissionsResult), a later resume keeps the route already drawn.
        if(!locationPremissionGranted && CheckPermission.checkLocationAccess(this)){
            locationPremissionGranted = true;
            initMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tovuti.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared first so that a denied or mismatched result leaves the map unloaded and lets
        // onResume check again.
        locationPremissionGranted = false;
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, changes nothing beyond
            // clearing the flag.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    // A single denial calls saveUserPermission(true) and stops, so the map loads
                    // only if every requested permission was granted.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deliveryManager.saveUserPermission(true);
                        return;
                    }
                }
                locationPremissionGranted = true;
                initMap();
            }
        }
    }

    public void prepareUrl(){
        // Example with three tasks: the origin is the shop's "lat,lng" and the destination is the
        // third task's address. The waypoints become "lat1,lng1|lat2,lng2|", with a trailing
        // separator.
        String origin = originLocation.latitude + "," + originLocation.longitude;
        // Expects at least one task; the last task's address is always the route's end point.
        String destination = listTask.getDeliverTasksList().get(listTask.getDeliverTasksList().size() - 1).getAddr().getLat()
                + "," + listTask.getDeliverTasksList().get(listTask.getDeliverTasksList().size() - 1).getAddr().getLng();
        waypoints = "";
        for (int i = 0; i < listTask.getDeliverTasksList().size(); i++) {
            if (i != listTask.getDeliverTasksList().size() - 1) {
                waypoints += listTask.getDeliverTasksList().get(i).getAddr().getLat()
                        + ","
                        + listTask.getDeliverTasksList().get(i).getAddr().getLng() + "|";
            }
        }
        // A single task needs no waypoints, so the plain direction request is used. Otherwise the
        // multi-stop request is sent with the waypoint string and the boolean argument set to
        // true.
        if (listTask.getDeliverTasksList().size() == 1) {
            presenter.getMapDirection(origin, destination, getResources().getString(R.string.google_map_api_key));
        } else {
            presenter.getMapMultiDirection(origin, destination, true, waypoints, getResources().getString(R.string.google_map_api_key));
        }
    }

    public void initMap() {
        // The map fragment comes from the layout, and onMapReady runs once the map is ready; only
        // after that can the route steps use googleMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @OnClick(R.id.toolbar_left)
    public void finishScreen(){
        finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Returns unless fine or coarse location is granted, which leaves the map without route or
        // markers; setMyLocationEnabled below needs one of them.
        if (ActivityCompat.checkSelfPermission(this, FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, COURSE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // A route needs the shop as its origin. Without the first task's shop coordinates, the
        // screen shows the not-available label and hides the loading indicator instead of
        // requesting directions.
        if(listTask.getDeliverTasksList().get(0).getShopLatLng() != null) {
            getCurrentLocation();
        }else{
            tvMapNotAvailable.setVisibility(View.VISIBLE);
            onHideLoading();
        }
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public  boolean onMarkerClick(Marker marker){
                // Relies on listMarker holding one marker per task in task order, as
                // drawDirectionToStop adds them; it is empty until a route is drawn. The shop
                // marker is not in that list, so tapping it opens no dialog.
                for(int i = 0; i < listMarker.size(); i++){
                    if(marker.equals(listMarker.get(i))){
                        final String custName = listTask.getDeliverTasksList().get(i).getCust().getName();
                        final String tel = listTask.getDeliverTasksList().get(i).getCust().getTel();
                        final String address = listTask.getDeliverTasksList().get(i).getAddr().getName();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DragTaskMapViewActivity.this);
                        View layoutView = getLayoutInflater().inflate(R.layout.cu_customer_dialog, null);
                        dialogBuilder.setView(layoutView);
                        ImageView btnClose = layoutView.findViewById(R.id.btn_close);
                        TextView txtName = layoutView.findViewById(R.id.txt_name);
                        TextView txtAddress = layoutView.findViewById(R.id.txt_address);
                        TextView txtTel = layoutView.findViewById(R.id.txt_tel);
                        ImageView imgPhone = layoutView.findViewById(R.id.img_phone);
                        ImageView imgMessage = layoutView.findViewById(R.id.img_message);
                        txtAddress.setText(address);
                        txtName.setText(custName);
                        txtTel.setText(tel);
                        imgPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL opens the dialer with the number filled in, without
                                // placing the call.
                                intent.setData(Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        });
                        imgMessage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent messsageIntent = new Intent(Intent.ACTION_SENDTO);
                                // The smsto: scheme opens a messaging app addressed to the
                                // customer's number.
                                messsageIntent.setData(Uri.parse("smsto:" + tel));
                                startActivity(messsageIntent);
                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                // Returning false keeps the map's default marker behaviour, which centres the
                // camera on the marker and shows its info window if it has one.
                return false;
            }
        });
    }

    /**
     * Called from onMapReady only after the permission check; getLastLocation can still raise
     * SecurityException, which the throws clause passes on.
     */
    public void getCurrentLocation() throws SecurityException {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // The last known location can be null when there is no fix yet. Then the camera
                // stays put, but the shop marker and the route request still go ahead.
                if (location != null) {
                    moveCamera(
                            new LatLng(
                                    location.getLatitude(),
                                    location.getLongitude()
                            ),
                            DEFAULT_ZOOM
                    );
                }
                // The route origin is always the first task's shop, not the device position.
                originLocation = new LatLng(
                        listTask.getDeliverTasksList().get(0).getShopLatLng().getLat(),
                        listTask.getDeliverTasksList().get(0).getShopLatLng().getLng()
                );
                ConstraintLayout markerCurrentLocation = getLayoutInflater().inflate(R.layout.marker_current_location, null).findViewById(R.id.ic_moto);
                CircleImageView shopPin = markerCurrentLocation.findViewById(R.id.icon_pic);
                shopPin.setImageResource(R.drawable.shop);

                // The marker layout is never attached to a window, so it must be measured and laid
                // out by hand before its drawing cache holds a bitmap of the right size.
                // UNSPECIFIED lets it take its natural size.
                markerCurrentLocation.setDrawingCacheEnabled(true);
                markerCurrentLocation.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                markerCurrentLocation.layout(0, 0, markerCurrentLocation.getMeasuredWidth(), markerCurrentLocation.getMeasuredHeight());
                markerCurrentLocation.buildDrawingCache(true);

                Bitmap returnedBitmap = markerCurrentLocation.getDrawingCache();
                googleMap.addMarker(new MarkerOptions()
                        .position(originLocation)
                        .icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap)));
                // Called last because prepareUrl reads the originLocation set above.
                prepareUrl();
            }
        });
    }

    public void moveCamera(LatLng latLng, float zoom) {
        // Uses googleMap, so it works only after onMapReady has run.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    //Draw Map
    private void drawDirectionToStop(String overviewPolyLinePonts) {
        // An empty encoded string draws nothing and adds no stop markers.
        if (!overviewPolyLinePonts.equals("")) {
            List<LatLng> decodedPolyLinePonts = decodeOverviewPolyLinePonts(overviewPolyLinePonts);
            if (decodedPolyLinePonts != null) {
                //Draw Poly Line
                PolylineOptions options = new PolylineOptions();
                options.addAll(decodedPolyLinePonts);
                options.width(15f);
                options.color(ContextCompat.getColor(this, R.color.blueColor));
                googleMap.addPolyline(options);
                // Each task gets a marker numbered from 1 in list order, placed at its address
                // parsed from string coordinates; Double.parseDouble throws on a non-numeric
                // value.
                for (int i = 0; i < listTask.getDeliverTasksList().size(); i++) {
                    ConstraintLayout markerIcon = getLayoutInflater().inflate(R.layout.marker_icon, null).findViewById(R.id.icon_no);
                    TextView markNo = markerIcon.findViewById(R.id.mark_no);
                    markNo.setText((i + 1) + "");

                    markerIcon.setDrawingCacheEnabled(true);
                    markerIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    markerIcon.layout(0, 0, markerIcon.getMeasuredWidth(), markerIcon.getMeasuredHeight());
                    markerIcon.buildDrawingCache(true);

                    Bitmap returnedBitmap = markerIcon.getDrawingCache();
                    final Marker stopMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(listTask.getDeliverTasksList().get(i).getAddr().getLat()), Double.parseDouble(listTask.getDeliverTasksList().get(i).getAddr().getLng())))
                            .icon(BitmapDescriptorFactory.fromBitmap(returnedBitmap)));
                    // Markers are appended rather than replaced, so a second drawn route adds a
                    // new set after the first.
                    listMarker.add(stopMarker);
                }
            }
        }
    }

    // Decodes a Google encoded polyline string into a list of coordinates
    public static List<LatLng> decodeOverviewPolyLinePonts(String overviewPolyLinePoints) {
        List<LatLng> listPoints = new ArrayList<>();
        // Null, empty or blank input returns an empty list rather than null.
        if (overviewPolyLinePoints == null || overviewPolyLinePoints.isEmpty() || overviewPolyLinePoints.trim().length() <= 0)
            return listPoints;
        int index = 0;
        int len = overviewPolyLinePoints.length();
        int lat = 0, lng = 0;
        // Each point is two values, latitude then longitude, and each is a delta from the previous
        // point.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 carries 5 data bits in its low bits, and a set 0x20 bit
                // means another chunk follows. Chunks are joined lowest first, shifting 5 more
                // bits each time.
                b = overviewPolyLinePoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            // The low bit holds the sign: a result of 4 gives 2, while a result of 3 gives ~1,
            // which is -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;
            shift = 0;
            result = 0;
            do {
                b = overviewPolyLinePoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Coordinates are stored as degrees times 100000, so a running total of 3850000
            // becomes 38.5.
            LatLng p = new LatLng(
                    (double) lat / 1E5d,
                    (double) lng / 1E5d);
            listPoints.add(p);
        }
        return listPoints;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.btn_done)
    public void confirmDelivery() {
        // Shows the plan confirmation dialog; confirm() below is this screen's
        // ConfirmDialogCallback implementation and builds the request.
        Constant.confirmDialog(this, "Successfully planned", "Do you want to cancel or start delivering?", "Start to Deliver", "Cancel");
    }

    @Override
    public <E> void onMultiDirection(E response) {
        this.response = (MapDirectionResponse) response;
        // Only the first route is used; a reply without routes draws nothing. The response is
        // kept so confirm() can read its leg durations.
        if (this.response.getRoutes().isEmpty()) {
            onFail("Map is not available");
            return;
        }
        line = this.response.getRoutes().get(0).getOverviewPolyline().getPoints();
        drawDirectionToStop(line);
    }

    @Override
    public <E> void onConvertLatlngRespons(E response) {

    }

    @Override
    public <E> void onResponse(E response) {
        this.response = (MapDirectionResponse) response;
        if (this.response.getRoutes().isEmpty()) {
            onFail("Map is not available");
            return;
        }
        line = this.response.getRoutes().get(0).getOverviewPolyline().getPoints();
        drawDirectionToStop(line);
    }

    @Override
    public void onLoading() {
        Constant.showLoading(this);
    }

    @Override
    public void onHideLoading() {
        Constant.hideLoading();
    }

    @Override
    public void onConvertLatlngFail(String message) {

    }

    @Override
    public void onFail(String message) {
        // Shows the message as a short toast, which is also how missing routes are reported.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void confirm() {
        Duration duration = new Duration();
        List<Integer> listDuration = new ArrayList<>();
        // Reads the route's legs, one per hop from the shop through each stop. The list is indexed
        // by task below, so it must have at least as many legs as there are tasks. Without a route
        // (none arrived, or none was found) nothing is confirmed.
        if (this.response == null || this.response.getRoutes().isEmpty()) {
            onFail("Map is not available");
            return;
        }
        // Leg duration values are whole seconds, which is why they are multiplied by 1000 below.
        for(int i = 0; i < this.response.getRoutes().get(0).getLegs().size(); i++){
            listDuration.add(this.response.getRoutes().get(0).getLegs().get(i).getDuration().getValue());
        }
        duration.setListDuration(listDuration);
        ConfirmTaskRequest request = new ConfirmTaskRequest();
        List<DeliverTask> listTaskConfirm = new ArrayList<>();
        // Example: a 600 s leg gives a drop-off at now plus 600 s plus 600/3 = 200 s, 800 s in
        // all. The division is integer, so a 100 s leg adds 33 s.
        for(int i = 0; i < listTask.getDeliverTasksList().size(); i++){
            DeliverTask deliverTask = new DeliverTask();
            deliverTask.setOrderId(listTask.getDeliverTasksList().get(i).getOrderId());
            deliverTask.setDelSysId(deliveryManager.getDelSysId());
            // Line numbers are 1-based and follow task list order, matching the marker numbers.
            deliverTask.setLine(i + 1);
            deliverTask.setDateDropOff("");
            deliverTask.setStatus("ENROUTE");
            deliverTask.setId(listTask.getDeliverTasksList().get(i).getId());
            Date now = new Date();
            Timestamp dropOffTimestamp = new java.sql.Timestamp(now.getTime() + (listDuration.get(i) * 1000) + ((listDuration.get(i) / 3) * 1000));
            // "hh" with "a" gives 12-hour time with an AM/PM marker, in the device's default
            // locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            deliverTask.setDateDropOff(sdf.format(dropOffTimestamp));
            listTaskConfirm.add(deliverTask);
            // The same list is set on every pass, so the request ends up holding all tasks.
            request.setDeliverTasks(listTaskConfirm);
        }
        confirmTaskPresenter.confirmTask(request);
    }

    @Override
    public void getResult() {

    }

    @Override
    public <E> void confirmTaskResponse(E response) {
        // Opens the driving screen with the same task and the encoded route line; this activity
        // stays on the back stack.
        Intent intent = new Intent(this, DrivingActivity.class);
        intent.putExtra("TASK", listTask);
        intent.putExtra("ROUT_LINE", line);
        startActivity(intent);
    }

    @Override
    public void openLocationAccess() {
        // Sends the user to the system location settings and closes this screen.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
        finish();
    }

    @Override
    public void denyLocationAccess() {
        // Without location access the screen cannot draw a route, so it closes.
        finish();
    }
}
