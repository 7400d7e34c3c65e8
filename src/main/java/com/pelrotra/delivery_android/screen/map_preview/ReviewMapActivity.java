/*
 * Shows a delivery task on a map: the route from the shop to the customer's address, its distance,
 * and a dialog for calling or texting the customer. onCreate reads the task from the "TASK" intent
 * extra and starts a connectivity monitor. Once location access exists, onResume or
 * onRequestPermissionsResult loads the map fragment, and onMapReady resolves the destination and
 * asks for the device's last location. That callback places the shop marker and sends the
 * directions request through the presenter, whose onResponse draws the decoded polyline; when the
 * address must be geocoded, onConvertLatlngRespons may send the request instead, as googleMap,
 * orgintLocation and destinationLocation are shared across these asynchronous callbacks.
 */
package com.pelrotra.delivery_android.screen.map_preview;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.convert_address.ConvertMapResponse;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.mvp.map.MapContract;
import com.pelrotra.delivery_android.mvp.map.MapPresenterImp;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReviewMapActivity extends AppCompatActivity implements OnMapReadyCallback
        , GoogleMap.OnPolylineClickListener
        , GoogleMap.OnPolygonClickListener
        , MapContract.MapView
        , CheckPermission.PermissionCallback{

    /**
     * Filled by ButterKnife.bind in onCreate and nulled on unbind; destination shows the route
     * distance text and noInternet is the offline banner.
     */
    @BindView(R.id.btn_close) ImageView btnClose;
    @BindView(R.id.tv_destination) TextView destination;
    @BindView(R.id.no_internet) LinearLayout noInternet;

    private GoogleMap googleMap;
    private MapContract.MapPresenter presenter;
    private DeliverTasks deliverTasks;
    private DeliveryManager deliveryManager;
    /**
     * Shop position and origin of the route; set only in the last-location callback.
     */
    private LatLng orgintLocation;
    /**
     * Customer position, taken from the task's coordinates or from geocoding; both the route
     * request and the destination marker need it.
     */
    private LatLng destinationLocation;

    /**
     * Camera zoom level used when centring on the device's location.
     */
    private static float DEFAULT_ZOOM    = 13f;
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private boolean locationPremissionGranted = false;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;
    private Tovuti tovuti;



    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_map);
        ButterKnife.bind(this);
        presenter = new MapPresenterImp(this);
        // The task must be present, since the later steps read deliverTasks without checking it.
        deliverTasks = (DeliverTasks) getIntent().getSerializableExtra("TASK");
        // Preferences-backed manager, used on this screen only to record a refused permission.
        deliveryManager  = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        // Shows the no-internet banner while offline and hides it when a connection returns; the
        // monitor runs until onDestroy stops it.
        tovuti = Tovuti.from(this).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if(isConnected){
                    noInternet.setVisibility(View.GONE);
                }else {
                    noInternet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until access exists, so returning from settings or a permission
        // prompt loads the map. Once set up (here or in onRequestPermissionsResult), a later resume
        // keeps the route already drawn.
        if(!locationPremissionGranted && CheckPermission.checkLocationAccess(this)){
            locationPremissionGranted = true;
            initMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the monitor started in onCreate so its listener no longer touches the banner.
        tovuti.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared first so a denied or cancelled request leaves the map unloaded and a later
        // onResume checks access again.
        locationPremissionGranted = false;
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, as when the prompt is interrupted, falls through with
                // nothing done.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        // One refused permission is enough to stop setup and record the refusal
                        // through saveUserPermission(true); the map loads only when every result
                        // is granted.
                        if (result != PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void checkConvertAddress(){
        // A non-empty latitude string means the task already carries coordinates, so latitude and
        // longitude strings are both parsed; otherwise the address name goes to geocoding and
        // destinationLocation is set later in onConvertLatlngRespons.
        if (!deliverTasks.getAddr().getLat().isEmpty() && !deliverTasks.getAddr().getLat().equals("") && deliverTasks.getAddr().getLat()!= null){
            destinationLocation = new LatLng(Double.parseDouble(deliverTasks.getAddr().getLat()), Double.parseDouble(deliverTasks.getAddr().getLng()));
        }else{
            presenter.convertLatLng(deliverTasks.getAddr().getName(), getResources().getString(R.string.google_map_api_key));
        }
    }

    public void initMap(){
        // Needs a SupportMapFragment with id map in activity_review_map; getMapAsync later calls
        // onMapReady on this activity.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // Continues if either fine or coarse location is granted; with neither, the map shows no
        // location layer and no route.
        if (ActivityCompat.checkSelfPermission(this, FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, COURSE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }else{
            googleMap.setMyLocationEnabled(true);
            // The route is built only with a shop position; an address without a latitude is
            // geocoded first. Otherwise only the user's own location is shown.
            if (deliverTasks.getShopLatLng() != null){
                checkConvertAddress();
                getCurrentLocation();
            }
        }
    }

    public void getCurrentLocation() throws SecurityException {
        // getLastLocation returns the cached fix and can yield null, for example when the device
        // has no recent location; then the camera stays put and no route is requested.
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
        Task<Location> locationTask = client.getLastLocation();
        locationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null){
                    moveCamera(new LatLng(location.getLatitude(),  location.getLongitude()), DEFAULT_ZOOM);
                    if (deliverTasks.getShopLatLng() != null) {
                        orgintLocation = new LatLng(deliverTasks.getShopLatLng().getLat(), deliverTasks.getShopLatLng().getLng());
                        LayoutInflater inflater = getLayoutInflater();
                        View markerLayout = inflater.inflate(R.layout.marker_current_location, null);
                        ConstraintLayout moto = markerLayout.findViewById(R.id.ic_moto);
                        CircleImageView pinImage = moto.findViewById(R.id.icon_pic);
                        pinImage.setImageResource(R.drawable.shop);
                        // Renders the inflated marker layout into a bitmap: measuring with
                        // UNSPECIFIED lets the view take its natural size, layout places it at 0,0
                        // with that size, and the drawing cache then holds the pixels used as the
                        // shop marker's icon.
                        moto.setDrawingCacheEnabled(true);
                        moto.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        moto.layout(0, 0, moto.getMeasuredWidth(), moto.getMeasuredHeight());
                        moto.buildDrawingCache(true);
                        Bitmap bitmap = moto.getDrawingCache();
                        // The destination route is requested only after the shop marker exists. It
                        // uses destinationLocation, which checkConvertAddress set earlier, or the
                        // geocoding reply when that came first (else that reply requests it).
                        if (orgintLocation != null){
                            googleMap.addMarker(new MarkerOptions().position(orgintLocation).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                            if (destinationLocation != null){
                                getDirection(orgintLocation, destinationLocation);
                            }
                        }
                    }
                }
            }
        });
    }

    public void moveCamera(LatLng latLng, float zoom){
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void getDirection(LatLng orgint, LatLng destination){
        // Each end is sent as "lat,lng" using Double's string form, so 11.5 and 104.9 become
        // "11.5,104.9".
        String orginLatLng = orgint.latitude + "," +orgint.longitude;
        String destinationLatLng = destination.latitude + ","+ destination.longitude;
        // The same key string resource is also used for geocoding in checkConvertAddress.
        String key = getResources().getString(R.string.google_map_api_key);
        presenter.getMapDirection(orginLatLng, destinationLatLng, key);
    }

    public void showToast(String toast){
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public <E> void onResponse(E object) {
        MapDirectionResponse mapDirectionResponse = (MapDirectionResponse) object;
        // A reply without routes (no way between the two points) draws nothing. A route has at
        // least one leg. The label is km_1, the API's distance text, then km_2.
        if (mapDirectionResponse.getRoutes().isEmpty()) {
            showToast("Map is not available");
            return;
        }
        String distance = getResources().getString(R.string.km_1) + " " + mapDirectionResponse.getRoutes().get(0).getLegs().get(0).getDistance().getText() + " " + getResources().getString(R.string.km_2);
        destination.setText(distance);
        // Only the first route's overview polyline is drawn, a simplified line over the whole
        // route.
        drawDirectionToStop(mapDirectionResponse.getRoutes().get(0).getOverviewPolyline().getPoints());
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
    public void onFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void drawDirectionToStop(String points) {  // draw the route line and mark the destination
        // An empty point string draws nothing, so neither the line nor the destination marker
        // appears.
        if (!points.equals("")){
            List<LatLng> routePoints = decodeOverviewPolyLinePoints(points);
            if (routePoints !=null) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.addAll(routePoints);
                // The line is 15 px wide in blueColor; the destination marker uses the default
                // pin, unlike the shop's custom icon.
                polylineOptions.width(15f);
                polylineOptions.color(ContextCompat.getColor(this, R.color.blueColor));
                googleMap.addPolyline(polylineOptions);
                googleMap.addMarker(new MarkerOptions().position(destinationLocation));
            }
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {

    }

    @Override
    public void onPolygonClick(Polygon polygon) {

    }

    /**
     * Decodes the encoded polyline format. Each character minus 63 gives a value whose low five
     * bits are data and whose 0x20 bit means another chunk follows; chunks are joined least
     * significant first. The joined value's lowest bit is the sign: odd values become
     * ~(result>>1), even ones result>>1. Each value is a delta added to the running lat or lng,
     * divided by 100000. Example: "A@" gives 2 then 1, so lat +1 and lng -1, the point (0.00001,
     * -0.00001).
     */
    public List<LatLng> decodeOverviewPolyLinePoints(String encodeString) {
        List<LatLng> path = new ArrayList<>();
        if (encodeString == null || encodeString.isEmpty() || encodeString.trim().length() == 0) {
            return path;
        }
        int index = 0;
        int len = encodeString.length();
        int lat = 0, lng = 0;
        // Values come in lat/lng pairs; a string that ends mid-pair or mid-chunk makes charAt
        // throw StringIndexOutOfBoundsException.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                b = encodeString.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;  // binary OR
                shift += 5;
            } while (b >= 0x20);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            result = 0;
            shift = 0;
            do {
                b = encodeString.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // The point uses the running sums, not the deltas, so each position builds on the
            // previous one.
            LatLng position = new LatLng((lat / 100000d), (lng / 100000d));
            path.add(position);

        }

        return path;
    }

    @OnClick(R.id.btn_close)
    public void finishScreen(){
        this.finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.btn_profile)
    public void showCustomerInfor(){
        // Fills customer_profile_dialog from the task's customer name and phone and its address
        // name; each field shows "N/A" when its string is empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.customer_profile_dialog, null);
        builder.setView(view);
        ImageView imgClose = view.findViewById(R.id.btn_close);
        TextView name = view.findViewById(R.id.tv_name);
        TextView phone = view.findViewById(R.id.tv_phone);
        TextView address = view.findViewById(R.id.tv_address);
        ImageView imgBtnCall = view.findViewById(R.id.btn_call);
        ImageView imgBtnSms = view.findViewById(R.id.btn_sms);
        imgBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so placing the call
                // stays with the user; the SMS button likewise opens a messaging app addressed to
                // the same number.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + deliverTasks.getCust().getTel()));
                startActivity(intent);
            }
        });

        imgBtnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.parse("smsto:" + deliverTasks.getCust().getTel()));
                startActivity(smsIntent);
            }
        });
        if (!deliverTasks.getCust().getName().equals("")){
            name.setText(deliverTasks.getCust().getName());
        }else{
            name.setText("N/A");
        }
        if (!deliverTasks.getCust().getTel().equals("")){
            phone.setText(deliverTasks.getCust().getTel());
        }else{
            phone.setText("N/A");
        }

        if (!deliverTasks.getAddr().getName().equals("")){
            address.setText(deliverTasks.getAddr().getName());
        }else{
            address.setText("N/A");
        }
        AlertDialog alertDialog = builder.create();
        // The animation style goes on the window's attributes before show, so the dialog opens
        // with it.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.ChoosePhoto;
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchors the dialog to the bottom of the screen and clears the dim flag, so the map
        // behind stays undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        alertDialog.show();
    }

    @Override
    public <E> void onConvertLatlngRespons(E object) {
        ConvertMapResponse convertMapResponse = (ConvertMapResponse) object;
        // Takes the first geocoding result; an address the search does not find draws nothing.
        if (convertMapResponse.getResults().isEmpty()) {
            showToast("Map is not available");
            return;
        }
        destinationLocation = new LatLng(convertMapResponse.getResults().get(0).getGeometry().getLocation().getLat(), convertMapResponse.getResults().get(0).getGeometry().getLocation().getLng());
        // orgintLocation is set by the location callback only when the device knows its last
        // location; without it nothing is drawn, as there.
        if (orgintLocation != null) {
            getDirection(orgintLocation, destinationLocation);
        }
    }

    @Override
    public <E> void onMultiDirection(E object) {

    }

    @Override
    public void onConvertLatlngFail(String message) {

    }

    @Override
    public void openLocationAccess() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        this.finish();
    }

    @Override
    public void denyLocationAccess() {
        this.finish();
    }
}
