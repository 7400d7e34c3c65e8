/*
 * Splits login into a presenter that takes phone and password and an interactor that also reports
 * back through a Callback.
 */
package com.pelrotra.delivery_android.screen.login.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public interface LoginContract {
    interface LoginPresenter {
        void login(String phone, String password);
    }

    interface LoginInteractor {
        void login(String phone, String password, Callback callback);
    }
}
