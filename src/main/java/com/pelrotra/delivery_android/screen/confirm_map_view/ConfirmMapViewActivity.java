/*
 * Shows a delivery task's route on a map. Once location access is held, the map loads and the
 * first stop's shop becomes the origin marker. Stops lacking coordinates are then geocoded one at
 * a time through the presenter, and the directions reply is decoded into a polyline with numbered
 * stop markers. The presenter answers through the MapView callbacks, and the geocoding chain
 * shares position and countLatLng with them, so each reply must arrive before the next request is
 * made. Tapping a numbered marker opens a customer dialog with dial and SMS actions, and the done
 * button passes the same task on to the confirm screen.
 */
package com.pelrotra.delivery_android.screen.confirm_map_view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.Entity.convert_address.ConvertMapResponse;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.mvp.map.MapContract;
import com.pelrotra.delivery_android.mvp.map.MapPresenterImp;
import com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivity;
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

import java.util.ArrayList;
import java.util.List;

public class ConfirmMapViewActivity extends AppCompatActivity implements OnMapReadyCallback, MapContract.MapView, CheckPermission.PermissionCallback {
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    @BindView(R.id.btn_done) TextView btnNext;
    @BindView(R.id.toolbar_title) TextView tvToolBarTitle;
    @BindView(R.id.no_internet) LinearLayout noInternet;
    @BindView(R.id.map_not_available) TextView tvMapNotAvailable;
    private static final int PERMISSION_REQUEST_CODE = 123;
    private GoogleMap googleMap;
    private static float DEFAULT_ZOOM = 13f;
    private MapContract.MapPresenter presenter;
    private ListTask listTask;
    private LatLng originLocation;
    private String waypoints = "";
    /**
     * Counts stops that already hold coordinates, whether found so or filled by geocoding;
     * reaching the stop count triggers the route request.
     */
    private int countLatLng;
    /**
     * Index of the stop whose geocoding reply is awaited.
     */
    private int position = 0;
    private List<Marker> listMarker = new ArrayList<Marker>();
    private boolean locationPremissionGranted = false;
    private DeliveryManager deliveryManager;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_map_view);
        ButterKnife.bind(this);
        btnNext.setText(getResources().getString(R.string.next));
        tvToolBarTitle.setText(getResources().getString(R.string.overview));
        presenter = new MapPresenterImp(ConfirmMapViewActivity.this);
        listTask = (ListTask) getIntent().getSerializableExtra("TASK");
        // Wraps the private DELIVERY preferences; in this class it is used only to record a
        // refused permission.
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));

        onLoading();
        // Tovuti reports connectivity changes: the no-internet banner shows while offline and
        // hides once connected. The monitor is stopped in onDestroy.
        tovuti = Tovuti.from(this).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if (isConnected) {
                    noInternet.setVisibility(View.GONE);
                } else {
                    noInternet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume until access is granted. Once the map is set up (here or in
        // onRequestPermissionsResult), a later resume keeps the scan and the route already drawn.
        if (!locationPremissionGranted && CheckPermission.checkLocationAccess(this)) {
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
        // The flag is cleared first so that a refused or cancelled request leaves the map
        // uninitialised and lets onResume try again.
        locationPremissionGranted = false;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, as when the request is interrupted, falls through with
                // nothing done. A single refused permission records the refusal in deliveryManager
                // and returns before the map loads; the map is set up only when every permission
                // is granted.
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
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
    }

    /**
     * Walks the stops from index: each that already has a latitude is counted, and the first
     * lacking one (null or empty) is sent for geocoding by its address name, which stops the walk.
     * The reply in onConvertLatlngRespons stores the coordinates and calls back here with the next
     * index. Example with three stops where only the second lacks coordinates: the call with 0
     * counts stop 0 (count 1), then requests stop 1 and stops. The reply raises the count to 2 and
     * calls with 2, which counts stop 2; the count of 3 now equals the size, so prepareUrl runs.
     */
    public void checkToConverLatLng(int index) {
        for (int x = index; x < listTask.getDeliverTasksList().size(); x++) {
            if (listTask.getDeliverTasksList().get(x).getAddr().getLat() == null || listTask.getDeliverTasksList().get(x).getAddr().getLat().equals("")) {
                position = x;
                presenter.convertLatLng(listTask.getDeliverTasksList().get(x).getAddr().getName(), getResources().getString(R.string.google_map_api_key));
                break;
            }else {
                countLatLng += 1;
            }
        }
        if (countLatLng == listTask.getDeliverTasksList().size()) {
            prepareUrl();
        }
    }

    public void prepareUrl() {
        // originLocation is set from the first task's shop position in getCurrentLocation before
        // this chain starts.
        String origin = originLocation.latitude + "," + originLocation.longitude;
        String destination = listTask.getDeliverTasksList().get(listTask.getDeliverTasksList().size() - 1).getAddr().getLat() + "," + listTask.getDeliverTasksList().get(listTask.getDeliverTasksList().size() - 1).getAddr().getLng();
        // Every stop but the last becomes a waypoint written as lat,lng followed by a pipe; with
        // stops A, B and C the string is A|B| and C is the destination.
        for (int i =0;i<listTask.getDeliverTasksList().size();i++){
            if(i != listTask.getDeliverTasksList().size() - 1) {
                waypoints = waypoints + listTask.getDeliverTasksList().get(i).getAddr().getLat() + "," + listTask.getDeliverTasksList().get(i).getAddr().getLng() + "|";
            }
        }
        // A single stop needs no waypoints, so the plain directions request is used instead of the
        // multi-stop one.
        if (listTask.getDeliverTasksList().size() == 1){
            presenter.getMapDirection(origin,destination,getResources().getString(R.string.google_map_api_key));
        }else {
            presenter.getMapMultiDirection(origin,destination,true,waypoints,getResources().getString(R.string.google_map_api_key));
        }
    }

    @OnClick(R.id.toolbar_left)
    public void finishScreen(){
        this.finish();
    }

    @OnClick(R.id.btn_done)
    public void nextScreen(){
        // The task, including any coordinates filled in by geocoding, is passed on under the same
        // TASK key it arrived with.
        Intent intent = new Intent(ConfirmMapViewActivity.this, ConfirmTaskActivity.class);
        intent.putExtra("TASK",listTask);
        startActivity(intent);
    }

    public void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync calls onMapReady once the map can be used; this needs the layout to hold a
        // SupportMapFragment with id map.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // Either fine or coarse location is enough to enable the my-location layer and start the
        // route. With neither, the map stays bare and no marker handler is set.
        if (ActivityCompat.checkSelfPermission(this, FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, COURSE) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            // Without a shop position for the first stop there is no origin, so the route is
            // skipped and the map-not-available note is shown instead.
            if (listTask.getDeliverTasksList().get(0).getShopLatLng() != null) {
                getCurrentLocation();
            } else {
                tvMapNotAvailable.setVisibility(View.VISIBLE);
                onHideLoading();
            }

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Markers are matched to tasks by index. listMarker is filled in task order by
                    // drawDirectionToStop, stays empty until a route is drawn, and the shop marker
                    // is not in it.
                    int x = 0;
                    while (x < listMarker.size()) {
                        // A matching marker opens a dialog built from that task's customer name,
                        // phone and address, each shown as empty text when null.
                        if (marker.equals(listMarker.get(x))) {
                            String name = listTask.getDeliverTasksList().get(x).getCust().getName();
                            String custName = "";
                            if (name != null) {
                                custName = listTask.getDeliverTasksList().get(x).getCust().getName();
                            }

                            String tel = "";
                            if (listTask.getDeliverTasksList().get(x).getCust().getTel() != null) {
                                tel = listTask.getDeliverTasksList().get(x).getCust().getTel();
                            }

                            String address = "";
                            if (listTask.getDeliverTasksList().get(x).getAddr().getName() != null) {
                                address = listTask.getDeliverTasksList().get(x).getAddr().getName();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmMapViewActivity.this);
                            View parentView = getLayoutInflater().inflate(R.layout.cu_customer_dialog, null);
                            builder.setView(parentView);
                            ImageView ivCancel = parentView.findViewById(R.id.btn_close);
                            TextView txtName = parentView.findViewById(R.id.txt_name);
                            TextView txtAddress = parentView.findViewById(R.id.txt_address);
                            TextView txtTel = parentView.findViewById(R.id.txt_tel);
                            ImageView imgCall = parentView.findViewById(R.id.img_phone);
                            ImageView imgMessage = parentView.findViewById(R.id.img_message);

                            txtAddress.setText(address);
                            txtName.setText(custName);
                            txtTel.setText(tel);

                            // tel is reassigned above, so a final copy is needed for the
                            // listeners. Dial and SMS only prefill the number in the user's app;
                            // nothing is called or sent from here.
                            String finalTel = tel;
                            imgCall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + finalTel));
                                    startActivity(intent);
                                }
                            });

                            imgMessage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setData(Uri.parse("smsto:" + finalTel));
                                    startActivity(intent);
                                }
                            });

                            AlertDialog alertDialog = builder.create();
                            // The dialog window exists only once create has run, so the animation
                            // style is set between create and show.
                            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        x++;
                    }
                    // Returning false lets the map's default marker behaviour, centring the camera
                    // and opening the info window, run as well.
                    return false;
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    public void getCurrentLocation() throws SecurityException {
        FusedLocationProviderClient mFusedLocationClient;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // getLastLocation can succeed with a null location when no fix is cached. Only success is
        // handled, so a failed task leaves the route unrequested.
        Task<Location> locationTask = mFusedLocationClient.getLastLocation();
        locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // The camera centres on the device's last known position, when one is known
                // (the result is null otherwise). The route origin, however, is the shop position
                // of the first task.
                if (location != null) {
                    moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM);
                }
                originLocation = new LatLng(listTask.getDeliverTasksList().get(0).getShopLatLng().getLat(), listTask.getDeliverTasksList().get(0).getShopLatLng().getLng());
                //draw shop marker at the origin
                View markerView = getLayoutInflater().inflate(R.layout.marker_current_location, null);
                final ConstraintLayout markerImageView = markerView.findViewById(R.id.ic_moto);
                CircleImageView shopPin = markerImageView.findViewById(R.id.icon_pic);
                shopPin.setImageResource(R.drawable.shop);

                // The pin layout is measured, laid out at its measured size and rendered into its
                // drawing cache so it can become a bitmap icon. Without the layout call the view
                // has no size and no bitmap is drawn.
                markerImageView.setDrawingCacheEnabled(true);
                markerImageView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED));
                markerImageView.layout(0, 0, markerImageView.getMeasuredWidth(), markerImageView.getMeasuredHeight());
                markerImageView.buildDrawingCache(true);
                Bitmap icon = markerImageView.getDrawingCache();
                googleMap.addMarker(new MarkerOptions().position(originLocation).icon(BitmapDescriptorFactory.fromBitmap(icon)));

                // Geocoding starts from the first stop only after originLocation is set, because
                // prepareUrl reads it at the end of the chain.
                checkToConverLatLng(0);
            }
        });
    }

    public void moveCamera(LatLng latLng, float zoom){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @SuppressLint("SetTextI18n")
    private void drawDirectionToStop(String encodedPoly){
        // An empty encoded string draws nothing and adds no stop markers.
        if(!encodedPoly.equals("")) {
            List<LatLng> polyLineDirection = decodeOverviewPolyLinePonts(encodedPoly);
            if (polyLineDirection != null) {
                // The width of 15 is in screen pixels.
                PolylineOptions polyLineOptions = new PolylineOptions();
                polyLineOptions.addAll(polyLineDirection);
                polyLineOptions.width(15);
                polyLineOptions.color(ContextCompat.getColor(this, R.color.blueColor));
                googleMap.addPolyline(polyLineOptions);
                // One marker per stop, labelled from 1 in task order at the stop's stored
                // coordinates, which geocoding has filled by now. Each is appended to listMarker
                // so that the marker-click handler can find its task by index.
                for (int x = 0; x < listTask.getDeliverTasksList().size(); x++) {
                    ConstraintLayout markerImageView;
                    TextView markPlace;
                    View markerView = getLayoutInflater().inflate(R.layout.marker_icon, null);
                    markerImageView = markerView.findViewById(R.id.icon_no);
                    markPlace = markerImageView.findViewById(R.id.mark_no);
                    markPlace.setText("" + (x + 1));

                    markerImageView.setDrawingCacheEnabled(true);
                    markerImageView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
                    markerImageView.layout(0, 0, markerImageView.getMeasuredWidth(), markerImageView.getMeasuredHeight());
                    markerImageView.buildDrawingCache(true);
                    Bitmap icon = markerImageView.getDrawingCache();

                    // Coordinates are stored as strings, so parseDouble converts them; a
                    // non-numeric value would throw NumberFormatException here.
                    Marker markerLatLng = googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(listTask.getDeliverTasksList().get(x).getAddr().getLat()), Double.parseDouble(listTask.getDeliverTasksList().get(x).getAddr().getLng()))).icon(BitmapDescriptorFactory.fromBitmap(icon)));
                    listMarker.add(markerLatLng);
                }
            }
        }
    }

    /**
     * Decodes the encoded polyline format of directions replies. Each value is a run of
     * characters, each minus 63 giving 5 data bits, lowest group first, with 0x20 set on all but
     * the last. The low bit of the result marks a negative value, and values are deltas from the
     * previous point in units of 1e-5 degrees. Example: the single character A is 65, so b is 2
     * and result is 2, which is even, giving a delta of 1, or 0.00001 degrees.
     */
    public List<LatLng> decodeOverviewPolyLinePonts(String polylineEncodedPoint){
        List<LatLng> polyLineDirection = new ArrayList<>();
        if(polylineEncodedPoint != null && !polylineEncodedPoint.isEmpty() && polylineEncodedPoint.trim().length()>0){
            int index = 0;
            int len = polylineEncodedPoint.length();
            int lat = 0;
            int lng = 0;

            while (index < len){
                int b, shift = 0, result = 0;
                do{
                    // A string cut off inside a value makes charAt throw
                    // StringIndexOutOfBoundsException.
                    b = polylineEncodedPoint.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                }while (b >= 0x20);

                // Sign decoding: an odd result 3 gives ~1, which is -2; an even result 4 gives 2.
                int dlat = ((result & 1) != 0 ? ~(result>>1):(result>>1));
                lat += dlat;

                shift = 0;
                result = 0;
                do{
                    b = polylineEncodedPoint.charAt(index++) - 63;
                    result |= (b & 0x1f)<<shift;
                    shift += 5;
                }while (b >= 0x20);

                int dlng = ((result & 1) !=0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                // lat and lng are running totals of the deltas, so dividing by 1E5 turns them back
                // into degrees.
                LatLng latLngPoint = new LatLng((double) lat/1E5, (double) lng/1E5);
                polyLineDirection.add(latLngPoint);
            }
        }
        return polyLineDirection;
    }

    @Override
    public <E> void onConvertLatlngRespons(E model) {
        ConvertMapResponse convertMapResponse = (ConvertMapResponse) model;
        // An address the search does not find ends the chain as a failed conversion does.
        if (convertMapResponse.getResults().isEmpty()) {
            onConvertLatlngFail(convertMapResponse.getStatus());
            onHideLoading();
            return;
        }
        // Only the first geocoding result is used. Its coordinates are stored as strings on the
        // stop awaiting a reply, then both counters advance and the walk resumes at the next stop.
        listTask.getDeliverTasksList().get(position).getAddr().setLat(String.valueOf(convertMapResponse.getResults().get(0).getGeometry().getLocation().getLat()));
        listTask.getDeliverTasksList().get(position).getAddr().setLng(String.valueOf(convertMapResponse.getResults().get(0).getGeometry().getLocation().getLng()));
        position += 1;
        countLatLng += 1;
        checkToConverLatLng(position);
    }

    @Override
    public void onConvertLatlngFail(String error) {
        // The error text is not shown; the toast always carries a fixed message.
        Toast.makeText(this,"Convert Failed",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public <E> void onMultiDirection(E model) {
        MapDirectionResponse mapDirectionResponse = (MapDirectionResponse) model;
        // A reply without routes (no way through the stops) draws nothing.
        if (mapDirectionResponse.getRoutes().isEmpty()) {
            onFail("Map is not available");
            return;
        }
        drawDirectionToStop(mapDirectionResponse.getRoutes().get(0).getOverviewPolyline().getPoints());
    }

    @Override
    public <E> void onResponse(E model) {
        MapDirectionResponse mapDirectionResponse = (MapDirectionResponse) model;
        // Any failure while reaching the first route's points, including an empty route list, ends
        // in the same toast instead of a crash.
        try {
            drawDirectionToStop(mapDirectionResponse.getRoutes().get(0).getOverviewPolyline().getPoints());
        }catch (Exception ex){
            Toast.makeText(this,"Map is not available",Toast.LENGTH_SHORT).show();
        }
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
    public void openLocationAccess() {
        // Opens the system location settings and closes this screen, so the map is set up from the
        // start when the screen is opened again.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        finish();
    }

    @Override
    public void denyLocationAccess() {
        // Without location access there is no map to show, so the screen simply closes.
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
