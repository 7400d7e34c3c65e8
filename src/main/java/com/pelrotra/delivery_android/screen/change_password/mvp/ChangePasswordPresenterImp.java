/*
 * Connects the view to the interactor. changePassword shows loading, starts the request, and on
 * either outcome passes the result or message to the view before hiding loading. It creates its
 * own ChangePasswordInteractorImp, so the view never calls the network layer directly.
 */
package com.pelrotra.delivery_android.screen.change_password.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public class ChangePasswordPresenterImp implements ChangePasswordContract.ChangePasswordPresenter {
    private BaseView view;
    private ChangePasswordContract.ChangePasswordInteractor interactor;

    public ChangePasswordPresenterImp(BaseView view) {
        this.view = view;
        this.interactor = new ChangePasswordInteractorImp();
    }

    @Override
    public void changePassword(String deliveryId, String newPassword, String password) {
        // Loading is shown before the request starts, and both callback branches hide it, so it
        // clears on success and on failure.
        view.onLoading();
        interactor.changePassword(deliveryId, newPassword, password,  new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onResponse(response);
                view.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
                view.onHideLoading();
            }
        });
    }
}
