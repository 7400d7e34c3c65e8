/*
 * Screen for changing the password of the stored delivery account. The Done button hides the
 * keyboard and runs Saripaar validation on the three annotated fields. Success opens a confirm
 * dialog, and only the confirm callback sends the delivery id, new password and old password to
 * the presenter. The presenter reports back through the BaseView methods, which show or hide a
 * loading indicator and display the outcome. A Tovuti monitor shows or hides the no-internet
 * banner while the activity is alive.
 */
package com.pelrotra.delivery_android.screen.change_password;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmDialogCallback;
import com.pelrotra.delivery_android.screen.change_password.mvp.ChangePasswordContract;
import com.pelrotra.delivery_android.screen.change_password.mvp.ChangePasswordPresenterImp;
import com.pelrotra.delivery_android.screen.upload_document.entity.ChangeLicenseResponse;
import com.pelrotra.delivery_android.util.BaseView;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

public class ChangePasswordActivity extends AppCompatActivity implements Validator.ValidationListener, BaseView, ConfirmDialogCallback {
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @NotEmpty @BindView(R.id.ed_old_password) EditText edOldPassword;
    @Password(min = 1) @BindView(R.id.ed_new_password) EditText edNewPassword;
    @ConfirmPassword @BindView(R.id.ed_confirm_password) EditText edConfirmPassword;
    @BindView(R.id.change_password_layout) ConstraintLayout mainLayout;
    @BindView(R.id.no_internet) LinearLayout noInternet;

    private Validator validator;
    private ChangePasswordContract.ChangePasswordPresenter presenter;
    private DeliveryManager deliveryManager;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come before any use of the view fields, because the lines below read
        // tvToolbarTitle and the Tovuti lambda reads noInternet.
        ButterKnife.bind(this);
        tvToolbarTitle.setText(R.string.change_password);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The presenter gets this activity as its BaseView, so server results come back through
        // onResponse and onFail below.
        presenter = new ChangePasswordPresenterImp(this);
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        // The monitor callback runs on each connectivity change. The noInternet view is shown
        // while offline and hidden again once the connection returns.
        tovuti = Tovuti.from(this).monitor((type, isConnected, isFast) -> {
            if (isConnected) {
               noInternet.setVisibility(View.GONE);
            } else {
                noInternet.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the monitor ends the connectivity callbacks, which touch this activity's
        // noInternet view.
        tovuti.stop();
    }

    @OnClick(R.id.toolbar_left) public void backScreen(){
        this.finish();
    }

    @OnClick(R.id.btn_done) public void ChangePassword(){
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using mainLayout's window token. Validation then reports back
        // through onValidationSucceeded or onValidationFailed.
        inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
        validator.validate();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onValidationSucceeded() {
        Constant.confirmDialog(ChangePasswordActivity.this, "Change Password", "Are you sure your password will changed", "Change", getResources().getString(R.string.no));
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its own message. An EditText shows it inline and plays a sound,
        // and any other view falls back to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
                Constant.playSound(this);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public <E> void onResponse(E response) {
        // The cast relies on the presenter passing on the ChangeLicenseResponse that
        // ChangePasswordInteractorImp delivers on success. Its msg is shown in the success dialog.
        ChangeLicenseResponse changeLicenseResponse = (ChangeLicenseResponse) response;
        Constant.resultDialog(ChangePasswordActivity.this, "Success", changeLicenseResponse.getMsg(), "Ok", true);
    }

    @Override
    public void onLoading() {
        Constant.showLoading(this);
    }

    @Override
    public void onHideLoading() {
        Constant.hideLoading();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onFail(String message) {
        // Network failures arrive as Constant.CANNOT_CONNECT and get a short toast. Rejections
        // from the server carry the server's message and get a failure dialog.
        if (message.equals(Constant.CANNOT_CONNECT)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Constant.resultDialog(ChangePasswordActivity.this,  "Failed", message, "Ok", false);
        }
    }

    @Override
    public void confirm() {
        // The arguments go in the order delivery id, new password, then old password, matching the
        // presenter and interactor signatures.
        presenter.changePassword(deliveryManager.getDeliveryId(), edNewPassword.getText().toString(), edOldPassword.getText().toString());
    }

    @Override
    public void getResult() {
        this.finish();
    }
}
