package com.pelrotra.delivery_android.screen.upload_document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentActivityTest extends AppTest {
    // A 2x2 PNG, the photo the gallery hands back.
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4IScHRAwQCgAfJgQRoo8irwAAAABJRU5ErkJggg==");

    private ProfileData profile() {
        return ServiceGenerator.createService(ProfileApi.class).getProfile(driver().get("delId").getAsString()).blockingGet().body().getData();
    }

    /** Opens the screen, picks PHOTO from the gallery for the licence, and returns the screen. */
    private UploadDocumentActivity pickLicence(ProfileData profile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadDocumentActivity activity = Robolectric.buildActivity(UploadDocumentActivity.class,
                new Intent().putExtra(Constant.IntentKey.DELIVERY_PROFILE, profile)).setup().get();
        activity.findViewById(R.id.btn_upload_identity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The photo is in the device's media store, as the gallery hands it back.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "licence.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PHOTO);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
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
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && showsUpload(licence));
        String recorded = profile().getDriverLicense();
        assertNotEquals(before.getDriverLicense(), recorded);
        assertArrayEquals(PHOTO, new OkHttpClient().newCall(new Request.Builder().url(recorded).build()).execute().body().bytes());
        assertNotEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedChangeShowsFailure() throws Exception {
        logIn();
        ProfileData before = profile();
        int stored = server.files.size();
        // The driver is gone from the server meanwhile: the photo is stored, its change refused.
        server.store().getAsJsonArray("drivers").remove(driver());
        pickLicence(before);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(stored + 1, server.files.size());
        assertEquals(Constant.UPLOAD_Fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRefusedByTheServerShowsFailure() throws Exception {
        logIn();
        ProfileData before = profile();
        server.answerWith("POST api/file/upload/single", 500);
        pickLicence(before);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        assertEquals(before.getDriverLicense(), profile().getDriverLicense());
    }
}
