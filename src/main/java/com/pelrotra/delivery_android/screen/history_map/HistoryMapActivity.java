/*
 * Shows one location on a Google map: the LATITUDE and LONGITUDE intent extras become a LatLng
 * that gets a marker and the camera centre. A connectivity monitor shows or hides the no-internet
 * banner, and the close button finishes the screen. The map is requested only once location
 * permission holds, either on resume or after a permission result with every item granted, and
 * onMapReady checks permission again before drawing. The CheckPermission callbacks close the
 * screen, opening location settings first when asked.
 */
package com.pelrotra.delivery_android.screen.history_map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.util.CheckPermission;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class HistoryMapActivity extends AppCompatActivity implements OnMapReadyCallback, CheckPermission.PermissionCallback {

    /**
     * Stops onResume from requesting the map again once it has been set up.
     */
    boolean locationPermissionGranted = false;
    GoogleMap googleMap;
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COURSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Camera zoom used when centring on the marker.
     */
    private static float DEFAULT_ZOOM = 13f;
    private String lat, lng;
    private LatLng latLng;
    private DeliveryManager deliveryManager;
    private Tovuti tovuti;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.btn_close)
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_map);
        ButterKnife.bind(this);
        deliveryManager=DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY,Context.MODE_PRIVATE));
        lat = getIntent().getStringExtra("LATITUDE");
        lng = getIntent().getStringExtra("LONGITUDE");
        // Both extras must hold decimal text, as in "11.5" and "104.9" giving LatLng(11.5, 104.9);
        // Double.parseDouble throws on a missing extra or non-numeric text.
        latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // The listener sets the banner on every connectivity change, hiding it when connected, and
        // the monitor keeps running until onDestroy stops it.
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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Permission is rechecked on every resume until granted, so coming back from settings
        // with access granted builds the map. Once built, a later resume keeps its one marker.
        if (!locationPermissionGranted && CheckPermission.checkLocationAccess(this)) {
            initMap();
            locationPermissionGranted = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tovuti.stop();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared first, so any denial leaves it false and the next resume checks again.
        locationPermissionGranted = false;
        // Results for any other request code are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Example: grantResults {GRANTED, DENIED} stops at index 1 and returns, so
                    // initMap is not called.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            //User has denied and checked never show
                            deliveryManager.saveUserPermission(true);
                        }
                        return;
                    }
                }
                //All Permissions Granted
                locationPermissionGranted = true;
                initMap();
            }
        }
    }

    public void initMap() {
        // The layout must hold a SupportMapFragment with id map; getMapAsync later calls
        // onMapReady on this activity.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // setMyLocationEnabled needs fine or coarse location permission, so with neither granted
        // the method returns and the map gets no marker or camera move.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.addMarker(new MarkerOptions().position(latLng));
        // The camera jumps without animation to zoom 13 centred on the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void openLocationAccess() {
        // Opens the system location-source settings and finishes this screen, so it does not
        // resume when the user comes back.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
        finish();
    }

    @Override
    public void denyLocationAccess() {
        // A denial closes the screen without showing the map.
        finish();
    }

}
