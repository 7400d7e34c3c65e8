/*
 * Connects a BaseView to ChangeDocumentInteractorImp for the two document changes. Each call first
 * puts the view into loading. A fresh Callback per request then forwards the interactor's outcome
 * to the view on the main thread.
 */
package com.pelrotra.delivery_android.screen.upload_document.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

/**
 * Shows loading before the request and hides it after each reported outcome.
 */
public class ChangeDocumentPresenterImp implements ChangeDocumentContract.ChangeDocumentPresenter {
    private BaseView view;
    private ChangeDocumentContract.ChangeDocumentInteractor interactor;

    public ChangeDocumentPresenterImp(BaseView view) {
        this.view = view;
        // The interactor is created here rather than passed in, so each presenter makes its own
        // requests.
        this.interactor = new ChangeDocumentInteractorImp();
    }

    @Override
    public void changeLicense(String deliveryId, String imageName, String oldImage, String pathFile) {
        view.onLoading();
        interactor.changeLicense(deliveryId, imageName, oldImage, pathFile, callback());
    }

    @Override
    public void changePlateNum(String deliveryId, String imageName, String oldImage, String pathFile) {
        view.onLoading();
        interactor.changePlateNum(deliveryId, imageName, oldImage, pathFile, callback());
    }

    /**
     * The view receives the result before loading is hidden. A response handler that shows its own
     * dialog therefore runs while the loading state is still on.
     */
    private Callback callback() {
        return new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // The data is the ChangeLicenseResponse body from the interactor, which the view
                // casts back.
                view.onResponse(response);
                view.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
                view.onHideLoading();
            }
        };
    }
}
