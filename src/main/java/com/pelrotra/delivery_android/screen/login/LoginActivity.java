/*
 * Drives the login screen through Saripaar validation and LoginPresenterImp. A tap on login hides
 * the keyboard and runs the validator; on success, the phone and password go to the presenter. The
 * presenter then calls back onLoading, onHideLoading, and either onResponse or onFail. A Tovuti
 * monitor shows or hides a no-internet banner for as long as the activity lives.
 */
package com.pelrotra.delivery_android.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.DeliveryInfo;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.configuration.ConfigurationActivity;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.screen.login.entity.LoginResponse;
import com.pelrotra.delivery_android.screen.login.mvp.LoginContract;
import com.pelrotra.delivery_android.screen.login.mvp.LoginPresenterImp;
import com.pelrotra.delivery_android.util.BaseView;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

/**
 * Log-in screen: phone and password are validated, sent to the server, and the returned driver is
 * kept in DeliveryManager before home opens.
 */
public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener, BaseView {
    @NotEmpty @BindView(R.id.ed_phone) EditText edPhone;
    @NotEmpty @BindView(R.id.ed_password) EditText edPassword;
    @BindView(R.id.login_layout) LinearLayout mainLayout;
    @BindView(R.id.no_internet) LinearLayout noInternet;

    private Validator validator;
    private LoginContract.LoginPresenter presenter;
    private DeliveryManager deliveryManager;
    private Tovuti tovuti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The validator reports to this activity through the two listener methods below;
        // validate() is called only from login().
        validator = new Validator(this);
        validator.setValidationListener(this);
        presenter = new LoginPresenterImp(this);
        // DeliveryManager is obtained over the private preferences file named by
        // Constant.SharePreferenceKEY.DELIVERY; onResponse saves the driver through it.
        deliveryManager = DeliveryManager.getInstance(getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        // The callback receives connection type, state and speed; only isConnected is used, and it
        // shows the banner while offline.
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
        // Stops the monitor started in onCreate, so it no longer reports to this activity once the
        // activity is destroyed.
        tovuti.stop();
    }

    @OnClick(R.id.btn_login) public void login() {
        // The keyboard is closed through mainLayout's window token before validation starts; a
        // flags value of 0 asks for no special hide mode.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
        validator.validate();
    }

    @OnClick(R.id.btn_configuration) public void openConfiguration() {
        startActivity(new Intent(this, ConfigurationActivity.class));
    }

    /**
     * Runs only when both fields are non-empty; the text goes to the presenter exactly as typed,
     * without trimming.
     */
    @Override
    public void onValidationSucceeded() {
        presenter.login(edPhone.getText().toString(), edPassword.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its own error mark and its own sound, so two empty fields play
        // the sound twice; errors on other views fall back to a toast.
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

    @Override
    public <E> void onResponse(E response) {
        // The presenter forwards only bodies whose status matched Constant.STATUS, so the cast to
        // LoginResponse holds on this screen.
        LoginResponse loginResponse = (LoginResponse) response;
        // DeliveryInfo takes id, name, image and system id in this order, which differs from the
        // field order in LoginResponse.Data.
        deliveryManager.saveDelivery(new DeliveryInfo(loginResponse.getData().getDelId(), loginResponse.getData().getDelName(),
                loginResponse.getData().getDelImg(), loginResponse.getData().getDelSysId()));
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from home does not
        // return here; finish() also ends this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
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
        // CANNOT_CONNECT marks a transport error and gets a short toast; the server's own refusal
        // gets a dialog.
        if (message.equals(Constant.CANNOT_CONNECT)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            Constant.resultDialog(LoginActivity.this, "Failed", message, "Ok", false);
        }
    }
}
