/*
 * Replaces the identity or plate number image in a delivery profile. An upload button records
 * which document is being replaced (type) and opens a bottom dialog to pick gallery or camera
 * (TYPE_UPLOAD). checkPermission then asks for camera and storage access, or launches the chosen
 * source once both are granted. onActivityResult sends the image as a multipart file through
 * UploadPresenterImp. On success, uploadResponse shows the new image and passes the uploaded file
 * name to ChangeDocumentPresenterImp to update the profile. A Tovuti monitor toggles the
 * no-internet banner until the screen is destroyed.
 */
package com.pelrotra.delivery_android.screen.upload_document;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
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
import com.pelrotra.delivery_android.Entity.upload.UploadRespond;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.mvp.upload.UploadContract;
import com.pelrotra.delivery_android.mvp.upload.UploadPresenterImp;
import com.pelrotra.delivery_android.screen.home.entity.profile.ProfileData;
import com.pelrotra.delivery_android.screen.upload_document.entity.ChangeLicenseResponse;
import com.pelrotra.delivery_android.screen.upload_document.mvp.ChangeDocumentContract;
import com.pelrotra.delivery_android.screen.upload_document.mvp.ChangeDocumentPresenterImp;
import com.pelrotra.delivery_android.util.BaseView;
import com.pelrotra.delivery_android.util.CheckPermission;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The activity acts as the view for two presenters, which report through separate callbacks:
 * uploadResponse and uploadFail for the file upload, onResponse and onFail for the profile change.
 */
public class UploadDocumentActivity extends AppCompatActivity implements UploadContract.UploadView, BaseView, CheckPermission.PermissionCallback {

    @BindView(R.id.toolbar_left)
    ImageView btnBack;
    @BindView(R.id.btn_done)
    TextView done;
    @BindView(R.id.identity_imageview)
    ImageView identityImg;
    @BindView(R.id.plate_numbere_imageview)
    ImageView plateImg;
    @BindView(R.id.btn_upload_identity)
    TextView btnUploadIdenttity;
    @BindView(R.id.btn_upload_plate)
    TextView btnUploadPlate;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    /**
     * Request codes that route results in onActivityResult and onRequestPermissionsResult; the
     * gallery and camera codes must differ so each result goes to its own branch.
     */
    private final int GALLERY_REQUEST_CODE = 1;
    private final int CAMERA_REQUEST_CODE = 2;
    private final int PERMISSION_CODE = 17;
    private DeliveryManager deliveryManager;

    private ProfileData profileData;

    /**
     * Either "identity" or "plate"; it is set by the button handlers and read in uploadResponse to
     * decide which image and which profile change to update.
     */
    private String type;

    private UploadContract.UploadPresenter uploadPresenter;

    private ChangeDocumentContract.ChangeDocumentPresenter presenter;

    private String imagePath;
    /**
     * The camera's output file, created just before capture is launched and uploaded from once the
     * camera returns.
     */
    private File imageFile;

    /**
     * Either "GALLERY" or "CAMERA"; it is read after permissions are granted, possibly in a later
     * callback, to choose which source to launch.
     */
    private String TYPE_UPLOAD;
    private boolean allowPermission = false;
    private String mCurrentPhotoPath;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        ButterKnife.bind(this);
        // The screen can be recreated while the camera, the gallery or the permission dialog is
        // open; the photo file, the document and the chosen source are kept for the result.
        if (savedInstanceState != null) {
            imageFile = (File) savedInstanceState.getSerializable("IMAGE_FILE");
            type = savedInstanceState.getString("TYPE");
            TYPE_UPLOAD = savedInstanceState.getString("TYPE_UPLOAD");
        }
        // Expects the DELIVERY_PROFILE extra; the profile loaded here also supplies the old
        // document URL used in uploadResponse.
        setDataToImageView();
        done.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY,MODE_PRIVATE));
        //upload file
        uploadPresenter = new UploadPresenterImp(this);

        //change Document
        presenter = new ChangeDocumentPresenterImp(this);

        // The listener shows or hides the no-internet banner whenever connectivity changes; it
        // stays active until tovuti.stop in onDestroy.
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
        // File is Serializable, so the camera destination survives recreation together with the
        // two selection strings that onActivityResult and the permission callback depend on.
        outState.putSerializable("IMAGE_FILE", imageFile);
        outState.putString("TYPE", type);
        outState.putString("TYPE_UPLOAD", TYPE_UPLOAD);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the monitor keeps its listener from touching the views of a destroyed screen.
        tovuti.stop();
    }

    @OnClick(R.id.btn_upload_identity)
    public void uploadIdentity(){
        type = "identity";
        showDialog();
    }

    @OnClick(R.id.btn_upload_plate)
    public void uploadPlate(){
        type = "plate";
        showDialog();
    }

    private void setDataToImageView(){
        profileData = (ProfileData) getIntent().getSerializableExtra(Constant.IntentKey.DELIVERY_PROFILE);
        // The current documents load from the profile's URLs, resized to 400 by 400 with a
        // placeholder shown until they arrive.
        Picasso.get().load(profileData.getDriverLicense()).resize(400,400).placeholder(R.drawable.default_pic).into(identityImg);
        Picasso.get().load(profileData.getDelPlateNumImg()).resize(400,400).placeholder(R.drawable.default_pic).into(plateImg);
    }

    public void showDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.gallery_dialog, null);
        mBuilder.setView(mView);
        TextView btn_done = mView.findViewById(R.id.btn_done);
        TextView btn_gallery = mView.findViewById(R.id.btn_gallery);
        TextView btnTakePhoto = mView.findViewById(R.id.btn_take_photo);
        final AlertDialog dialog = mBuilder.create();
        // Setting the animation style on the window attributes before show makes the dialog open
        // and close with the ChoosePhoto animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ChoosePhoto;
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The source is stored before the permission check because that check may finish
                // later, in onRequestPermissionsResult, which reads it.
                TYPE_UPLOAD = "GALLERY";
                checkPermission();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TYPE_UPLOAD = "CAMERA";
                checkPermission();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Gravity BOTTOM pins the dialog to the screen's lower edge, and clearing FLAG_DIM_BEHIND
        // leaves the screen behind it undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();
    }

    private void pickFromGallery() {
        //Create an Intent with action as ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        // Launching the Intent
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public void takePhoto(){
        //intent khởi động camera của điện thoại
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Capture starts only when some activity can handle the camera intent and createImageFile
        // returns a file; otherwise the method returns without launching anything.
        File file=null;
        //kiểm tra xem có thể bắt đầu activity default của thiết bị hay ko
        if (intent.resolveActivity(getPackageManager())!=null){
            try {
                file = createImageFile();
            }catch (IOException ex){

            }
            if (file!=null){
                //tạo 1 URI(systax unique identifier) bởi 1 FileProvider class ko cho phép sử dụng FILE://
                Uri mUri = FileProvider.getUriForFile(this,"com.pelrotra.delivery_android.provider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                startActivityForResult(intent,CAMERA_REQUEST_CODE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // create
        try{
            // createTempFile makes a uniquely named file, for example JPEG followed by random
            // digits and .jpg, in the app's external Pictures directory. Storing it in imageFile
            // lets onActivityResult find it after the camera returns.
            imageFile= File.createTempFile("JPEG", ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            mCurrentPhotoPath = imageFile.getAbsolutePath();
        }catch (Exception e){

        }
        return  imageFile;
    }

    public void checkPermission() {
        String[] PERMISSION = {CAMERA, STORAGE};
        // Both camera and storage must be granted before either source launches, gallery included.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {  //Nếu quyền camera đã tồn tại
            if (ContextCompat.checkSelfPermission(getApplicationContext(), STORAGE) == PackageManager.PERMISSION_GRANTED) { // Nếu quyền file đã tồn tại
                allowPermission = true;
                // A full grant clears the stored denial flag, so the next refusal goes back to the
                // system prompt.
                deliveryManager.saveUserPermission(false);
                if (TYPE_UPLOAD.equals("CAMERA")) {
                    takePhoto();
                } else {
                    pickFromGallery();
                }
            } else {
                // After an earlier refusal (recorded in onRequestPermissionsResult), the app's own
                // permission dialog is shown instead of the system prompt; its callbacks either
                // open settings or close the screen.
                if (deliveryManager.userPermission()) {
                    CheckPermission.showPermissionDialog(this);
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_CODE);
                }
            }
            //Nếu quyền camera chưa tồn tại
        } else {
            if (deliveryManager.userPermission()) {
                CheckPermission.showPermissionDialog(this);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION, PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        allowPermission = false;
        // An empty result array, as when the request is interrupted, leads to no action at all.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // A single refused permission records the refusal, shows the permission dialog,
                // and stops before anything is launched.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allowPermission = false;
                    deliveryManager.saveUserPermission(true);
                    CheckPermission.showPermissionDialog(this);
                    return;
                }
            }
            allowPermission = true;
            //chụp ảnh
            if(TYPE_UPLOAD.equals("CAMERA")){
                takePhoto();
            }else{
                //tải ảnh từ điện thoại
                pickFromGallery();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch resolves the picked URI to a file path, while the camera branch
        // uploads the imageFile created before launch. Both upload under "/Delivery/" plus the
        // delivery id. A picked image without a file path cannot be sent and fails at once.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {

            imagePath = getPath(data.getData());
            if (imagePath == null) {
                uploadFail(Constant.UPLOAD_Fail);
                return;
            }
            File file = new File(imagePath);
            // The whole file becomes the part body under the form field "file", named after the
            // file, and is uploaded to the delivery's folder.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(),requestBody);
            onLoading();
            uploadPresenter.Upload(body,"/Delivery/" + deliveryManager.getDeliveryId());
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {

            // The image is read from imageFile, which EXTRA_OUTPUT told the camera to write,
            // rather than from the result intent.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),imageFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file",imageFile.getName(),requestBody);
            onLoading();
            uploadPresenter.Upload(body,"/Delivery/" + deliveryManager.getDeliveryId());
        }

    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the value from the first row.
     * Calling loadInBackground directly runs the query synchronously on the calling thread. It
     * gives null when the provider has no file path for the URI (no cursor, no DATA column, no
     * row or no value), as cloud and document providers do.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    @Override
    public <E> void uploadResponse(E response) {
        UploadRespond uploadRespond = (UploadRespond) response;
        // The uploaded image's address is the returned path, a slash, and the file name; for
        // example, path /Delivery/7 and name a.jpg give /Delivery/7/a.jpg.
        Log.e("oooooooooooooooooooo",uploadRespond.getData().getPath() + "/" + uploadRespond.getData().getFileName());
        // type chooses both the image to refresh and the profile change to send. Each change call
        // passes the delivery id, the new file name, the old document URL from the profile, and
        // the same folder used for the upload.
        if(type.equals("identity")){
            Picasso.get().load(uploadRespond.getData().getPath() + "/" + uploadRespond.getData().getFileName()).resize(250,250).placeholder(R.drawable.default_pic).into(identityImg);
            presenter.changeLicense( deliveryManager.getDeliveryId(), uploadRespond.getData().getFileName(), profileData.getDriverLicense(), "/Delivery/" + deliveryManager.getDeliveryId());
        } else {
            Picasso.get().load(uploadRespond.getData().getPath() + "/" + uploadRespond.getData().getFileName()).resize(250,250).placeholder(R.drawable.default_pic).into(plateImg);
            presenter.changePlateNum( deliveryManager.getDeliveryId(), uploadRespond.getData().getFileName(), profileData.getDelPlateNumImg(), "/Delivery/" + deliveryManager.getDeliveryId());
        }
    }

    @Override
    public void uploadFail(String messsage) {
        // The message passed in is ignored; a fixed toast is shown and loading is hidden.
        Toast.makeText(this, "Upload failed", Toast.LENGTH_SHORT).show();
        onHideLoading();
    }

    @Override
    public <E> void onResponse(E response) {
        // Every profile-change success is treated as a ChangeLicenseResponse, and its msg is shown
        // as a toast.
        ChangeLicenseResponse licenseRespose = (ChangeLicenseResponse) response;
        Toast.makeText(this, licenseRespose.getMsg(), Toast.LENGTH_SHORT).show();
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
    public void onFail(String error) {
        // The error passed in is ignored; the constant upload-failure text is shown instead.
        Toast.makeText(this, Constant.UPLOAD_Fail, Toast.LENGTH_SHORT).show();
        onHideLoading();
    }

    /**
     * Callback from the permission dialog: opens this app's settings, where camera and storage
     * can be allowed, and closes this screen.
     */
    @Override
    public void openLocationAccess() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        finish();
    }

    @Override
    public void denyLocationAccess() {
        // Declining the permission dialog closes the screen, because no image source can be used
        // without the permissions.
        finish();
    }
}
