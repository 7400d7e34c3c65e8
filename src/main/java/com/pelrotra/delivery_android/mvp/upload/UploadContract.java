/*
 * Defines the upload feature layers. The presenter takes a multipart image part and a path string.
 * The interactor takes the same two values plus a Callback whose result the presenter hands to
 * uploadResponse or uploadFail.
 */
package com.pelrotra.delivery_android.mvp.upload;

import com.pelrotra.delivery_android.callback.Callback;

import okhttp3.MultipartBody;

public interface UploadContract {
    interface UploadView {
        <E> void uploadResponse(E data);
        void uploadFail(String message);
    }

    interface UploadPresenter {
        void Upload(MultipartBody.Part image,String pathFile);
    }

    interface UploadInteractor {
        void Upload(MultipartBody.Part image, String pathFile, Callback callback);
    }
}
