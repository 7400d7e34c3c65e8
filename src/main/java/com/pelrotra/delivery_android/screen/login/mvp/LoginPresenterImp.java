/*
 * Shows the loading state, hands the login to LoginInteractorImp, and forwards the outcome to the
 * view.
 */
package com.pelrotra.delivery_android.screen.login.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public class LoginPresenterImp implements LoginContract.LoginPresenter {
    private BaseView view;
    private LoginContract.LoginInteractor interactor;

    public LoginPresenterImp(BaseView view) {
        this.view = view;
        this.interactor = new LoginInteractorImp();
    }

    @Override
    public void login(String phone, String password) {
        view.onLoading();
        // Both paths hide the loading dialog before forwarding, so it is gone before the view
        // navigates away or shows its failure dialog.
        interactor.login(phone, password, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onHideLoading();
                view.onResponse(response);
            }

            @Override
            public void onFail(String message) {
                view.onHideLoading();
                view.onFail(message);
            }
        });
    }
}
