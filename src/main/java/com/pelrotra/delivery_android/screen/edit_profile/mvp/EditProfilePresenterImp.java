/*
 * Links the edit-profile view to EditProfileInteractorImp, relaying each Callback outcome to the
 * matching view method. Since the interactor delivers on the main thread, these view calls run
 * there too.
 */
package com.pelrotra.delivery_android.screen.edit_profile.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDelivery;

public class EditProfilePresenterImp implements EditProfileContract.EditProfilePresenter {

    private EditProfileContract.EditProfileView view;
    private EditProfileContract.EditProfileInteractor interactor;

    public EditProfilePresenterImp(EditProfileContract.EditProfileView view) {
        this.view = view;
        // The presenter builds its own interactor, so the constructor takes only the view.
        interactor = new EditProfileInteractorImp();
    }


    @Override
    public void checkPhone(String phone) {
        // The phone check shows no loading indicator and routes both outcomes to the
        // phone-specific view methods.
        interactor.checkPhone(phone, new Callback() {
            @Override
            public <E> void onResponse(E t) {
                view.checkPhoneResponse(t);
            }

            @Override
            public void onFail(String msg) {
                view.onCheckphoneFail(msg);
            }
        });

    }

    @Override
    public void editProfile(UpdateDelivery updateDelivery) {
        // Loading is shown before the request starts and hidden after either outcome, each time
        // after the result or failure has reached the view.
        view.onLoading();
        interactor.editProfile(updateDelivery, new Callback() {
            @Override
            public <E> void onResponse(E t) {
                view.onResponse(t);
                view.onHideLoading();
            }

            @Override
            public void onFail(String msg) {
                view.onFail(msg);
                view.onHideLoading();
            }
        });
    }
}
