/*
 * Exercises the document upload screen end to end against the test backend. A licence or plate
 * photo is picked from the gallery or taken with the camera, uploaded by POST
 * api/file/upload/single and then recorded on the driver. The happy path checks that the server
 * returns the exact PHOTO bytes at the recorded URL. Each other test breaks one step (driver
 * removed, upload answered with HTTP 500, a photo without a file path, camera permission denied)
 * and checks the failure toast, the unchanged licence or the settings screen.
 */
package com.pelrotra.delivery_android.screen.upload_document;

import static com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivityTest.cameraInstalled;
import static com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivityTest.PHOTO;
import static com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivityTest.cloudPhoto;
import static com.pelrotra.delivery_android.screen.edit_profile.EditProfileActivityTest.galleryPhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;

import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.api.ProfileApi;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentActivityTest extends AppTest {
    private ProfileData profile() {
        // Fetches the profile through the app's own Retrofit ProfileApi and blocks on it, so each
        // call sees the server's current record, with image fields turned into full URLs by the
        // server's fileUrl.
        return ServiceGenerator.createService(ProfileApi.class).getProfile(driver().get("delId").getAsString()).blockingGet().body().getData();
    }

    private static ActivityController<UploadDocumentActivity> open(ProfileData profile) {
        return Robolectric.buildActivity(UploadDocumentActivity.class,
                new Intent().putExtra(Constant.IntentKey.DELIVERY_PROFILE, profile)).setup();
    }

    private static void allowCameraAndStorage() {
        // Granting both permissions up front lets the camera and gallery paths start without the
        // prompt that deniedCameraOpensTheAppsPermissionSettings goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the screen, picks PHOTO from the gallery for the licence, and returns the screen. */
    private UploadDocumentActivity pickLicence(ProfileData profile) throws Exception {
        allowCameraAndStorage();
        UploadDocumentActivity activity = open(profile).get();
        activity.findViewById(R.id.btn_upload_identity).performClick();
        // The upload button opens a chooser dialog, and its gallery button starts an ACTION_PICK
        // intent that the shadow captures.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries galleryPhoto's URI, as if licence.png had been chosen, and the
        // upload starts from this result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto(activity, "licence.png")));
        return activity;
    }

    private static boolean showsUpload(ImageView view) {
        // The uploaded photo is shown at 250 px, the profile's one at 400 px.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 250;
    }

    @Test
    public void pickedLicenceIsUploadedRecordedAndShown() throws Exception {
        logIn();
        ProfileData before = profile();
        UploadDocumentActivity activity = pickLicence(before);

        ImageView licence = activity.findViewById(R.id.identity_imageview);
        // Both the toast and the 250 px bitmap are awaited, since a toast alone does not tell
        // success from failure.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && showsUpload(licence));
        String recorded = profile().getDriverLicense();
        assertNotEquals(before.getDriverLicense(), recorded);
        // The server keeps the recorded licence as a "dir/fileName" key and returns it as a files/
        // URL, so fetching that URL must give back PHOTO byte for byte after the multipart round
        // trip.
        assertArrayEquals(PHOTO, new OkHttpClient().newCall(new Request.Builder().url(recorded).build()).execute().body().bytes());
        assertNotEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedChangeShowsFailure() throws Exception {
        logIn();
        ProfileData before = profile();
        // The file count is taken first so the test can prove the upload itself still went
        // through.
        int stored = server.files.size();
        // The driver is gone from the server meanwhile: the photo is stored, its change refused.
        server.store().getAsJsonArray("drivers").remove(driver());
        pickLicence(before);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // One more stored file means the upload step succeeded, so the failure toast can only come
        // from the licence change, which fails because the server finds no driver by that delId.
        assertEquals(stored + 1, server.files.size());
        assertEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRefusedByTheServerShowsFailure() throws Exception {
        logIn();
        ProfileData before = profile();
        // Only the upload answers HTTP 500, so the licence change is never reached and the profile
        // keeps its old licence.
        server.answerWith("POST api/file/upload/single", 500);
        pickLicence(before);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
        assertEquals(before.getDriverLicense(), profile().getDriverLicense());
        // The latest dialog must be the upload's ProgressDialog, and it must be closed again after
        // the failure.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void platePhotoIsRecordedThoughTheScreenIsRecreatedBehindTheCamera() throws Exception {
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        logIn();
        allowCameraAndStorage();
        cameraInstalled();
        ActivityController<UploadDocumentActivity> screen = open(profile());
        screen.get().findViewById(R.id.btn_upload_plate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent shoot = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The screen's capture output file is expected under the app's external Pictures
        // directory; the test writes PHOTO into it as the camera would, and listFiles()[0] assumes
        // it is the only file there.
        File taken = screen.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        Files.write(taken.toPath(), PHOTO);
        // The activity is recreated before the result arrives, and the result carries no data, so
        // the new instance can find the photo only through the file path it kept across
        // recreation.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(shoot, Activity.RESULT_OK, null);

        // The driver record stores the key "dir/fileName", not a URL, so it ends with the name the
        // server gave the file; the server's upload renames a name containing other characters
        // than letters, digits, dot, underscore or dash, or one already stored.
        waitFor(() -> driver().get("delPlateNumImg").getAsString().endsWith("/" + taken.getName()));
        // server.files uses that same key, so the stored bytes are compared directly.
        assertArrayEquals(PHOTO, server.files.get(driver().get("delPlateNumImg").getAsString()));
        screen.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void photoWithoutAFilePathFailsAndNothingIsRecorded() {
        logIn();
        ProfileData before = profile();
        allowCameraAndStorage();
        UploadDocumentActivity activity = open(before).get();
        activity.findViewById(R.id.btn_upload_identity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        // cloudPhoto's URI is expected to give no local file path; the toast is then read at once,
        // without waitFor, so the failure must be shown synchronously when the result arrives.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(cloudPhoto(activity)));

        assertEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
        assertEquals(before.getDriverLicense(), profile().getDriverLicense());
    }

    @Test
    public void deniedCameraOpensTheAppsPermissionSettings() {
        logIn();
        UploadDocumentActivity activity = open(profile()).get();
        activity.findViewById(R.id.btn_upload_identity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        // The system asks for camera and storage, and the driver denies both.
        shadowOf(activity).getNextStartedActivity();
        // Both permissions come back denied, after which the screen is expected to show an alert
        // whose positive button leads to settings.
        activity.onRequestPermissionsResult(17, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's click handler start the settings activity
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent must open this app's own details page, addressed by a package: URI.
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
    }
}
