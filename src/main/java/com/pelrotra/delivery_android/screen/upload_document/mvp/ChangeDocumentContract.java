package com.pelrotra.delivery_android.screen.upload_document.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public interface ChangeDocumentContract {
    interface ChangeDocumentPresenter{
        /**
         * imageName is the newly uploaded file, oldImage the one it replaces, pathFile the upload folder.
         */
        void changeLicense(String deliveryId, String imageName, String oldImage, String pathFile);
        void changePlateNum(String deliveryId, String imageName, String oldImage, String pathFile);
    }

    interface ChangeDocumentInteractor{
        void changeLicense(String deliveryId, String imageName, String oldImage, String pathFile, Callback callback);
        void changePlateNum(String deliveryId, String imageName, String oldImage, String pathFile, Callback callback);
    }
}
