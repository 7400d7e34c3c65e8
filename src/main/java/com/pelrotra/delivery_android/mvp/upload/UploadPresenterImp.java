/*
 * Forwards an upload request to its own UploadInteractorImp and passes the outcome straight to the
 * view. Success data goes to uploadResponse and failure text goes to uploadFail. It does no
 * loading handling and keeps no state of its own.
 */
package com.pelrotra.delivery_android.mvp.upload;

import com.pelrotra.delivery_android.callback.Callback;

import okhttp3.MultipartBody;

public class UploadPresenterImp implements UploadContract.UploadPresenter {
    private UploadContract.UploadView view;
    private UploadContract.UploadInteractor interactor;

    public UploadPresenterImp(UploadContract.UploadView view) {
        this.view = view;
        this.interactor= new UploadInteractorImp();
    }

    @Override
    public void Upload(MultipartBody.Part image, String pathFile) {
        interactor.Upload(image, pathFile, new Callback() {
            @Override
            public <E> void onResponse(E data) {
                // The data is the UploadRespond body, typed only as E, so the view must cast it.
                view.uploadResponse(data);
            }

            @Override
            public void onFail(String message) {
                view.uploadFail(message);
            }
        });
    }


}
