/*
 * Declares the presenter and interactor roles for a password change. The interactor version takes
 * a Callback for the asynchronous result.
 */
package com.pelrotra.delivery_android.screen.change_password.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public interface ChangePasswordContract {
    interface ChangePasswordPresenter{
        void changePassword(String deliveryId, String newPassword, String password);
    }

    interface ChangePasswordInteractor{
        void changePassword(String deliveryId, String newPassword, String password, Callback callback);
    }
}
