/*
 * Lets a delivery user edit their name, phone, vehicle, vehicle colour and address, and replace
 * their profile picture. The fields are filled from the ProfileData intent extra. Done runs
 * annotation validation, then a server phone check when the phone number changed, then a
 * confirmation; confirm() builds an UpdateDelivery and sends it through the profile presenter. A
 * new picture goes through a bottom dialog, a permission check, and a gallery pick or camera
 * capture; onActivityResult uploads the file, and uploadResponse keeps the returned file name in
 * newImage for the next update. TYPE_UPLOAD and imageFile carry that flow across permission
 * prompts and activity recreation, and a connectivity monitor shows or hides the offline banner
 * until onDestroy.
 */
package com.pelrotra.delivery_android.screen.edit_profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.upload.UploadRespond;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmDialogCallback;
import com.pelrotra.delivery_android.mvp.upload.UploadContract;
import com.pelrotra.delivery_android.mvp.upload.UploadPresenterImp;
import com.pelrotra.delivery_android.screen.edit_profile.entity.CheckPhoneResponse;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDelivery;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDeliveryReponse;
import com.pelrotra.delivery_android.screen.edit_profile.mvp.EditProfileContract;
import com.pelrotra.delivery_android.screen.edit_profile.mvp.EditProfilePresenterImp;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.util.CheckPermission;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The class is its own callback target for the profile and upload presenters, for the validator
 * and for the confirm and result dialogs.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class EditProfileActivity extends AppCompatActivity implements EditProfileContract.EditProfileView,
        UploadContract.UploadView, Validator.ValidationListener, ConfirmDialogCallback {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * The validator also checks this TextView's label text; because it is not an EditText, a
     * failure here is shown as a Toast in onValidationFailed.
     */
    @NotEmpty
    @BindView(R.id.btn_change_img)
    TextView btnChangeImage;

    @NotEmpty
    @BindView(R.id.ed_username)
    EditText edUsername;

    /**
     * min = 9 counts characters, so "12345678" fails and "123456789" passes.
     */
    @Length(min = 9, message = "Phone number must more than 8 digits")
    @NotEmpty
    @BindView(R.id.ed_phone)
    EditText edPhone;

    @NotEmpty
    @BindView(R.id.ed_vehicle)
    EditText edVehicle;

    @NotEmpty
    @BindView(R.id.ed_vehicle_color)
    EditText edVehicleColor;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.profile_picture)
    ImageView profile;

    @NotEmpty
    @BindView(R.id.ed_address)
    EditText edAddress;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.nestedScrollview)
    NestedScrollView mainLayout;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    private Validator validator;
    private DeliveryManager deliveryManager;
    private EditProfileContract.EditProfilePresenter presenter;
    private UploadContract.UploadPresenter uploadPresenter;

    /**
     * These codes tell the pick, capture and permission results apart when they come back.
     */
    private final int GALLERY_REQUEST_CODE = 1;
    private final int CAMERA_REQUEST_CODE = 2;
    private final int PERMISSION_CODE = 17;
    /**
     * This is the camera output file; createImageFile sets it, the camera result branch uploads
     * it, and it is saved across recreation.
     */
    private File imageFile;
    /**
     * Holds "CAMERA" or "GALLERY" and stays null until the picture dialog sets it. checkPermission
     * and onRequestPermissionsResult call equals on it, so they rely on that choice having been
     * made or restored.
     */
    private String TYPE_UPLOAD;
    /**
     * An empty string means no picture has been uploaded on this screen; confirmUpdate tests for
     * it.
     */
    private String newImage = "";

    private ProfileData profileData;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // The screen can be recreated while the camera or the permission dialog is open; the
        // photo file and the chosen source are kept for the result.
        if (savedInstanceState != null) {
            imageFile = (File) savedInstanceState.getSerializable("IMAGE_FILE");
            TYPE_UPLOAD = savedInstanceState.getString("TYPE_UPLOAD");
        }
        validator = new Validator(this);
        validator.setValidationListener(this);
        presenter = new EditProfilePresenterImp(this);
        uploadPresenter = new UploadPresenterImp(this);
        // The manager backs the delivery id, name, image and the permission-denied flag with
        // private preferences.
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        // This must run after bind, because it writes into the bound fields, and before
        // confirmUpdate, which reads profileData.
        setDataToEditText();
        tvToolbarTitle.setText(R.string.edit_profile);

        // The listener runs on every connectivity change and shows the no-internet banner whenever
        // there is no connection.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("IMAGE_FILE", imageFile);
        outState.putString("TYPE_UPLOAD", TYPE_UPLOAD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the monitor keeps it from touching this screen's views after destruction.
        tovuti.stop();
    }

    private void setDataToEditText() {
        profileData = (ProfileData) getIntent().getSerializableExtra(Constant.IntentKey.DELIVERY_PROFILE);
        edUsername.setText(profileData.getDelName());
        edPhone.setText(profileData.getDelTel());
        edVehicle.setText(profileData.getVehicle());
        edVehicleColor.setText(profileData.getVehicleColor());
        // This puts the cursor at the end of the prefilled name.
        edUsername.setSelection(edUsername.getText().length());
        edAddress.setText(profileData.getDelAddr());
        Picasso.get()
                .load(profileData.getDelImg())
                .placeholder(R.drawable.ic_profile_holder)
                .into(profile);
    }

    @OnClick(R.id.toolbar_left)
    public void backScreen() {
        finish();
    }

    @OnClick(R.id.btn_done)
    public void updateProfile() {
        hideKeyboard();
        // validate reports back through onValidationSucceeded or onValidationFailed on this
        // activity.
        validator.validate();
    }

    @OnClick(R.id.btn_change_img)
    public void chooseImage() {
        hideKeyboard();
        showDialog();
    }

    /**
     * Field values are read when the user confirms, so edits made after validation are still sent.
     */
    public void confirmUpdate() {
        UpdateDelivery updateDelivery = new UpdateDelivery();
        updateDelivery.setAddr(edAddress.getText().toString());
        updateDelivery.setDelId(deliveryManager.getDeliveryId());
        updateDelivery.setDelName(edUsername.getText().toString());
        // This is the same folder the upload in onActivityResult targets, so the image name refers
        // to a file there.
        updateDelivery.setPathFile("/Delivery/" + deliveryManager.getDeliveryId());
        updateDelivery.setTel(edPhone.getText().toString());
        updateDelivery.setVehicle(edVehicle.getText().toString());
        updateDelivery.setVehicleColor(edVehicleColor.getText().toString());
        updateDelivery.setPlateNum(profileData.getPlateNum());

        String oldPath = profileData.getDelImg();
        // The old image name is the text after the last slash of the stored URL, for example
        // "/Delivery/7/a.jpg" gives "a.jpg". With no slash, lastIndexOf gives -1, so the whole
        // string is used.
        String oldImage = oldPath.substring(oldPath.lastIndexOf('/') + 1, profileData.getDelImg().length());

        // With no new upload, the old name stays as img and oldImg is empty; after an upload, img
        // is the new name and oldImg is the name it replaces.
        if (newImage.equals("")) {
            updateDelivery.setImg(oldImage);
            updateDelivery.setOldImg("");
        } else {
            updateDelivery.setImg(newImage);
            updateDelivery.setOldImg(oldImage);
        }
        presenter.editProfile(updateDelivery);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public void takePhoto() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing happens and the user gets no message.
        if (intentCamera.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            // An IOException leaves photoFile null, and then no capture is started.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The authority must match the app's configured FileProvider, and the file's
                // folder must be covered by its paths; otherwise getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.pelrotra.delivery_android.provider",
                        photoFile);
                // The camera writes the full image to this URI, so the result branch reads
                // imageFile and ignores the returned intent.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * createTempFile names the file "JPEG", then random digits, then ".jpg", inside the app's
     * external pictures folder. A failure is caught, so the method returns the previous imageFile,
     * which is null on first use.
     */
    private File createImageFile() throws IOException {
        try {
            String imageFileName = "JPEG";
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Exception ex) {
        }
        return imageFile;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onValidationSucceeded() {
        // An unchanged phone number goes straight to confirmation. A changed one is checked first,
        // and the answer comes back in checkPhoneResponse or onCheckphoneFail.
        if (edPhone.getText().toString().equals(profileData.getDelTel())) {
            Constant.confirmDialog(this, "Update Profile", "Are you sure to update profile", "Update", getResources().getString(R.string.no));
        } else {
            presenter.checkPhone(edPhone.getText().toString());
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Every failing view is reported: an EditText gets an inline error and a sound, while any
        // other view gets a Toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                Constant.playSound(this);
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        final View dialog = inflater.inflate(R.layout.gallery_dialog, null);
        builder.setView(dialog);

        TextView btnDone = dialog.findViewById(R.id.btn_done);
        TextView btnGallery = dialog.findViewById(R.id.btn_gallery);
        TextView btnTakePhoto = dialog.findViewById(R.id.btn_take_photo);
        final AlertDialog chooseDialog = builder.create();
        // The window animation is set before show so the dialog opens with the ChoosePhoto style.
        chooseDialog.getWindow().getAttributes().windowAnimations = R.style.ChoosePhoto;

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
                // TYPE_UPLOAD is set before checkPermission because both the granted path and the
                // later permission result read it.
                TYPE_UPLOAD = "GALLERY";
                checkPermission();
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
                TYPE_UPLOAD = "CAMERA";
                checkPermission();
            }
        });

        Window dialogWindow = chooseDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Gravity puts the dialog at the bottom of the screen, and clearing the dim flag leaves
        // the screen behind it undarkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        chooseDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // The picked URI is resolved to a file path, and the file goes out as the multipart
            // part "file". onLoading here is undone by onHideLoading in uploadResponse or
            // uploadFail. A picked image without a file path cannot be sent and fails at once.
            String path = getPath(data.getData());
            if (path == null) {
                uploadFail(Constant.UPLOAD_Fail);
                return;
            }
            File imageFile = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            MultipartBody.Part multi = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
            onLoading();
            uploadPresenter.Upload(multi, "/Delivery/" + deliveryManager.getDeliveryId());
        } else if (requestCode == CAMERA_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // The camera branch uploads the file from createImageFile, or the one restored from
            // saved state, not anything in data.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            MultipartBody.Part multi = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
            // The loading indicator is closed again in uploadResponse or uploadFail.
            onLoading();
            uploadPresenter.Upload(multi, "/Delivery/" + deliveryManager.getDeliveryId());
        }
    }

    /**
     * loadInBackground runs synchronously on the calling thread. Only the DATA column of the first
     * row is read. It gives null when the provider has no file path for the URI (no cursor, no
     * DATA column, no row or no value), as cloud and document providers do.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    public void checkPermission() {
        // Both permissions are requested together even when one is already granted.
        String[] PERMISSION = new String[]{CAMERA, STORAGE};
        if (ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Once both permissions are held, the recorded denial is cleared, so a later
                // revocation asks the system again.
                deliveryManager.saveUserPermission(false);
                if (TYPE_UPLOAD.equals("CAMERA")) {
                    takePhoto();
                } else {
                    pickFromGallery();
                }
            } else {
                // After a recorded denial, the app's own permission dialog is shown instead of
                // asking the system again.
                if (deliveryManager.userPermission()) {
                    CheckPermission.showPermissionDialog(this);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_CODE);
                }
            }
        } else {
            if (deliveryManager.userPermission()) {
                CheckPermission.showPermissionDialog(this);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which occurs when the request is interrupted, is ignored without
        // recording a denial.
        if (requestCode == PERMISSION_CODE
                && grantResults.length > 0) {
            // Any single denial records the flag, shows the permission dialog and stops; only when
            // every result is granted does the chosen source open.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deliveryManager.saveUserPermission(true);
                    CheckPermission.showPermissionDialog(this);
                    return;
                }
            }
            if (TYPE_UPLOAD.equals("CAMERA")) {
                takePhoto();
            } else {
                pickFromGallery();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public <E> void checkPhoneResponse(E response) {
        CheckPhoneResponse checkPhoneResponse = (CheckPhoneResponse) response;
        // "not_exist" means the new number is free, so the update can be confirmed; any other
        // status marks the phone field instead.
        if (checkPhoneResponse.getStatus().equals("not_exist")) {
            Constant.confirmDialog(this, "Update Profile", "Are you sure to update profile", "Update", getResources().getString(R.string.no));
        } else {
            edPhone.setError("This number already exist");
        }
    }

    @Override
    public void onCheckphoneFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public <E> void onResponse(E response) {
        UpdateDeliveryReponse updateDeliveryReponse = (UpdateDeliveryReponse) response;
        // Only the name is saved locally here; the new image URL was already saved in
        // uploadResponse.
        deliveryManager.setDeliveryName(edUsername.getText().toString());
        Constant.resultDialog(this, "Success", updateDeliveryReponse.getMsg(), "Ok", true);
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
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onFail(String message) {
        Constant.resultDialog(this, "Fail", "Update profile failed", "Ok", true);
    }

    @Override
    public <E> void uploadResponse(E response) {
        UploadRespond uploadRespond = (UploadRespond) response;
        // Only the bare file name is kept for confirmUpdate, while path + "/" + name is shown and
        // saved as the image URL before the profile update is confirmed.
        newImage = uploadRespond.getData().getFileName();
        Picasso.get()
                .load(uploadRespond.getData().getPath() + "/" + uploadRespond.getData().getFileName())
                .resize(300, 300)
                .placeholder(R.drawable.ic_profile_holder)
                .into(profile);
        deliveryManager.setImage(uploadRespond.getData().getPath() + "/" + uploadRespond.getData().getFileName());
        onHideLoading();
    }

    @Override
    public void uploadFail(String message) {
        // The server message is not shown; the user always sees the same fixed text.
        Toast.makeText(this, "File upload Failed", Toast.LENGTH_SHORT).show();
        onHideLoading();
    }

    @Override
    public void confirm() {
        // The confirmation callback starts the profile update.
        confirmUpdate();
    }

    @Override
    public void getResult() {
        // The result-dialog callback closes the screen.
        finish();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // mainLayout's window token hides the keyboard whichever field has focus.
        imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
    }
}
