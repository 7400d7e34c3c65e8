/*
 * Declares the two sides of fetching one package by task id: the presenter takes the id, and the
 * interactor reports back through a Callback.
 */
package com.pelrotra.delivery_android.screen.package_infor.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public interface PackageContract {
    interface PackagePresenter {
        void getPackage(String taskId);
    }

    interface PackageInteractor {
        void getPackage(String taskId, Callback callback);
    }
}
