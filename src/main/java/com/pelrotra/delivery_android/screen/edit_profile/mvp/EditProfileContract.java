/*
 * Edit-profile screen in three roles: the view asks the presenter for phone checks and profile
 * updates. The interactor performs them and reports back through Callback. The view then receives
 * the results, using BaseView's loading and response hooks for updates.
 */
package com.pelrotra.delivery_android.screen.edit_profile.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.screen.edit_profile.entity.UpdateDelivery;
import com.pelrotra.delivery_android.util.BaseView;

public interface EditProfileContract {

    interface EditProfileView extends BaseView {

        <E> void checkPhoneResponse(E t);

        /**
         * Receives the failure text for a phone check, apart from BaseView's general onFail used
         * by the profile update.
         */
        void onCheckphoneFail(String msg);

    }

    interface EditProfileInteractor {
        void checkPhone(String phone, Callback callback);

        void editProfile(UpdateDelivery updateDelivery, Callback callback);
    }

    interface EditProfilePresenter {
        void checkPhone(String phone);

        void editProfile(UpdateDelivery updateDelivery);
    }

}
