/*
 * Connects a BaseView to a PackageInteractorImp it creates itself. getPackage shows loading, asks
 * the interactor, then forwards either the response or the failure message to the view, hiding
 * loading afterwards in both cases.
 */
package com.pelrotra.delivery_android.screen.package_infor.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public class PackagePresenterImp implements PackageContract.PackagePresenter {
    private BaseView baseView;
    private PackageContract.PackageInteractor interactor;
    public PackagePresenterImp(BaseView baseView) {
       this.baseView = baseView;
        interactor = new PackageInteractorImp();
    }

    @Override
    public void getPackage(String taskId) {
        baseView.onLoading();
        // The view receives the result before loading is hidden. Both callbacks arrive on the main
        // thread because the interactor observes there, so the view can be touched directly.
        interactor.getPackage(taskId,new Callback(){

            @Override
            public <E> void onResponse(E response) {
                baseView.onResponse(response);
                baseView.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                baseView.onFail(message);
                baseView.onHideLoading();
            }
        });
    }
}
