/*
 * Tests the profile editing screen. A changed phone goes through a server uniqueness check and
 * then a confirmation dialog. Edited fields and a new photo are saved after a confirmation dialog
 * and a second dialog. A picked or captured photo is uploaded and its URL stored in
 * DeliveryManager. galleryPhoto, cloudPhoto and cameraInstalled set up the device media these
 * flows read, and they are public static for reuse. Each test logs in and opens the screen with
 * the profile fetched from the server under DELIVERY_PROFILE.
 */
package com.pelrotra.delivery_android.screen.edit_profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.ProfileApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest extends AppTest {

    private ProfileData profile() {
        // Fetches the logged-in driver's profile by delId, blocking; a missing body makes it
        // throw.
        return ServiceGenerator.createService(ProfileApi.class).getProfile(driver().get("delId").getAsString()).blockingGet().body().getData();
    }

    /** Opens the screen with the driver's profile, types the phone and presses done. */
    private EditText submitPhone(String phone) {
        logIn();
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra(Constant.IntentKey.DELIVERY_PROFILE, profile())).setup().get();
        EditText edPhone = activity.findViewById(R.id.ed_phone);
        edPhone.setText(phone);
        activity.findViewById(R.id.btn_done).performClick();
        return edPhone;
    }

    private static AlertDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog, so it is excluded to keep a loading indicator from
        // counting as the confirmation; a dismissed dialog counts as none.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void changedFreePhoneIsConfirmedAndSaved() {
        submitPhone("099555444");
        // The confirmation appears only after the asynchronous phone check returns.
        waitFor(() -> shownDialog() != null);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "099555444".equals(driver().get("delTel").getAsString()));
        assertEquals("099555444", profile().getDelTel());
    }

    @Test
    public void takenPhoneShowsTheError() {
        // Driver 2's phone number already exists on the server, so the uniqueness check must fail.
        String taken = server.driver(2).get("delTel").getAsString();
        EditText edPhone = submitPhone(taken);
        waitFor(() -> edPhone.getError() != null);
        assertEquals("This number already exist", edPhone.getError().toString());
        assertNull(shownDialog());
    }

    @Test
    public void failedPhoneCheckShowsCannotConnect() {
        // The phone check is answered with HTTP 500.
        server.answerWith("GET api/del/check/tel", 500);
        submitPhone("099555444");
        waitFor(() -> Constant.CANNOT_CONNECT.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownDialog());
        // The stored phone keeps its seed value, so nothing was saved.
        assertEquals("012345678", driver().get("delTel").getAsString());
    }

    // A 2x2 PNG, the photo the gallery hands back.
    public static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4IScHRAwQCgAfJgQRoo8irwAAAABJRU5ErkJggg==");

    private EditProfileActivity open() {
        logIn();
        return Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra(Constant.IntentKey.DELIVERY_PROFILE, profile())).setup().get();
    }

    @Test
    public void editedFieldsAndPickedPhotoAreSavedOnTheServer() throws Exception {
        EditProfileActivity activity = open();
        ((EditText) activity.findViewById(R.id.ed_username)).setText("Sok Dara Jr");
        ((EditText) activity.findViewById(R.id.ed_vehicle)).setText("Car");
        ((EditText) activity.findViewById(R.id.ed_address)).setText("Street 1");

        // The permissions are granted beforehand, so the gallery opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_change_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the screen a gallery result pointing at a photo written into the media store.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(activity, "me.png")));
        DeliveryManager deliveryManager = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        String before = deliveryManager.getImage();
        // The picked photo is uploaded before done is pressed, and the stored image changes once
        // the upload finishes.
        waitFor(() -> !before.equals(deliveryManager.getImage()));

        activity.findViewById(R.id.btn_done).performClick();
        // The first positive button confirms the save, and the second dialog, awaited next, is
        // answered to close the screen.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownDialog() != null);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Sok Dara Jr", driver().get("delName").getAsString());
        assertEquals("Car", driver().get("vehicle").getAsString());
        assertEquals("Street 1", driver().get("delAddr").getAsString());
        assertEquals("Sok Dara Jr", deliveryManager.getDeliveryName());
        String img = driver().get("delImg").getAsString();
        // The stored image is the server's URL for the uploaded path named in the driver record.
        assertEquals(server.fileUrl(img), deliveryManager.getImage());
        assertArrayEquals(PHOTO, server.files.get(img));
    }

    @Test
    public void emptyRequiredFieldIsRefused() {
        EditProfileActivity activity = open();
        EditText edVehicle = activity.findViewById(R.id.ed_vehicle);
        edVehicle.setText("");
        activity.findViewById(R.id.btn_done).performClick();
        waitFor(() -> edVehicle.getError() != null);
        assertNull(shownDialog());
        // An empty vehicle is refused, so the server keeps its seed value.
        assertEquals("Motorbike", driver().get("vehicle").getAsString());
    }

    /** A camera app is installed. */
    public static void cameraInstalled() throws ReflectiveOperationException {
        // FileProvider keeps the folders it found first, which were an earlier test's.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        // The cached folders field is private and static, so it is made accessible and read with a
        // null instance.
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // Registering a handler for ACTION_IMAGE_CAPTURE lets the screen's lookup for a camera app
        // succeed.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** PHOTO in the device's media store under this name, its file where the store says, as the gallery hands it back. */
    public static Uri galleryPhoto(Context context, String name) throws IOException {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into the shadow media store returns a content Uri whose DATA column holds the
        // file path it assigned.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The store only names the path, so its folders are created before PHOTO is written
            // there.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), PHOTO);
        }
        return uri;
    }

    /** A picture of a cloud photo app, which names it but has no file path for it. */
    public static Uri cloudPhoto(Context context) {
        Uri uri = Uri.parse("content://cloud.photos/item/7");
        // The anonymous subclass turns registerContentObserver into a no-op for this cursor.
        RoboCursor row = new RoboCursor() {
            @Override
            public void registerContentObserver(ContentObserver observer) {
            }
        };
        row.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{"beach.jpg"}});
        // The shadow resolver returns this one-row cursor for the Uri, giving a display name and
        // no DATA column.
        shadowOf(context.getContentResolver()).setCursor(uri, row);
        return uri;
    }

    @Test
    public void cameraPhotoIsUploadedThoughTheScreenIsRecreatedMeanwhile() throws Exception {
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        logIn();
        ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent().putExtra(Constant.IntentKey.DELIVERY_PROFILE, profile())).setup();
        cameraInstalled();
        screen.get().findViewById(R.id.btn_change_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_take_photo).performClick();

        // The screen is recreated behind the permission request, and again behind the camera.
        screen.recreate();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Grants the permissions, then delivers the request result by hand to the recreated
        // screen, as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.get().onRequestPermissionsResult(17, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, the recreated screen starts the camera intent.
        Intent shoot = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The camera writes its photo to the file it was handed.
        File[] taken = screen.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Files.write(taken[0].toPath(), PHOTO);
        screen.recreate();
        // Returns the camera result to a second recreated screen with no data, so the screen must
        // find the photo file on its own.
        shadowOf(screen.get()).receiveResult(shoot, Activity.RESULT_OK, null);
        DeliveryManager deliveryManager = DeliveryManager.getInstance(prefs(Constant.SharePreferenceKEY.DELIVERY));
        waitFor(() -> deliveryManager.getImage().endsWith("/" + taken[0].getName()));
        assertArrayEquals(PHOTO, server.files.get("Delivery/" + driver().get("delId").getAsString() + "/" + taken[0].getName()));

        screen.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void photoWithoutAFilePathFailsAndTheScreenStays() {
        EditProfileActivity activity = open();
        // Records how many files the server holds, to show later that no upload happened.
        int stored = server.files.size();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_change_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloudPhoto(activity)));

        // The failure toast is already shown when receiveResult returns, with no wait.
        assertEquals("File upload Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No file reached the server.
        assertEquals(stored, server.files.size());
    }
}
