package com.pelrotra.delivery_android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;

import com.pelrotra.delivery_android.callback.ConfirmDialogCallback;
import com.pelrotra.delivery_android.retrofit.DefaultServiceGenerator;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;

/**
 * Shared values and small UI helpers.
 */
public class Constant {
    // Read by the service generators when they load, so it has to be a valid URL before anything
    // is configured. setBaseUrl replaces it with the configured server.
    public static String BASE_URL = "http://127.0.0.1/";
    // Google's maps web API (directions, place text search), read by MapService when it loads.
    public static String MAP_URL = "https://maps.googleapis.com/maps/";
    // Value of the Accept header sent by the interceptors. The generators attach their client only
    // while it is not empty.
    public static String HEADER = "application/json";
    // Company id sent with every request, set by setPROFILE.
    public static String PROFILE = "";
    // Status the server sends on success.
    public static String STATUS = "success";
    public static String CANNOT_CONNECT = "Cannot connect to the server";
    public static String UPLOAD_Fail = "Upload failed";

    private static ProgressDialog progressDialog;

    public static void setBaseUrl(String url) {
        BASE_URL = url;
        ServiceGenerator.changeApiBaseUrl(url);
        DefaultServiceGenerator.changeApiBaseUrl(url);
    }

    public static void setPROFILE(String companyId) {
        PROFILE = companyId;
    }

    /**
     * One dialog at a time: a new call replaces the one still showing.
     */
    public static void showLoading(Context context) {
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void playSound(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * The activity must implement ConfirmDialogCallback: the positive button calls confirm().
     */
    public static void confirmDialog(final Activity activity, String title, String message, String positive, String negative) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((ConfirmDialogCallback) activity).confirm();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * When finish is true the button calls getResult() of the activity's ConfirmDialogCallback.
     */
    public static void resultDialog(final Activity activity, String title, String message, String button, final boolean finish) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finish) {
                            ((ConfirmDialogCallback) activity).getResult();
                        }
                    }
                })
                .show();
    }

    public static class SharePreferenceKEY {
        public static String DELIVERY = "DELIVERY";
    }

    public static class Configuration {
        public static String CONFIG = "CONFIG";
    }

    public static class IntentKey {
        public static String DELIVERY_PROFILE = "DELIVERY_PROFILE";
    }
}
