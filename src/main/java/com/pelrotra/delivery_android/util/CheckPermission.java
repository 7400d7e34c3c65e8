package com.pelrotra.delivery_android.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Location permission check shared by the map screens, and the dialog shown once the user has
 * denied a permission before.
 */
public class CheckPermission {
    private static final int PERMISSION_REQUEST_CODE = 123;

    public interface PermissionCallback {
        void openLocationAccess();

        void denyLocationAccess();
    }

    /**
     * True when fine location is granted. Otherwise asks for it (request code 123), or shows the
     * permission dialog when it was denied before, and returns false.
     */
    public static boolean checkLocationAccess(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        DeliveryManager deliveryManager = DeliveryManager.getInstance(activity.getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        if (deliveryManager.userPermission() && activity instanceof PermissionCallback) {
            showPermissionDialog(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
        return false;
    }

    /**
     * Explains that the permission is needed. A PermissionCallback activity decides what each
     * button does; any other activity gets its app settings opened on "Settings".
     */
    public static void showPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage("This feature needs a permission you denied. Please allow it in the settings.")
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (activity instanceof PermissionCallback) {
                            ((PermissionCallback) activity).openLocationAccess();
                        } else {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (activity instanceof PermissionCallback) {
                            ((PermissionCallback) activity).denyLocationAccess();
                        }
                    }
                })
                .show();
    }
}
