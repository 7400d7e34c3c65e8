/*
 * Declares the three roles of the profile screen. The view receives results, the presenter takes
 * requests from the screen, and the interactor runs them and reports back through a Callback that
 * carries either a response or a failure message.
 */
package com.pelrotra.delivery_android.screen.home.mvp.profile;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public interface ProfileContract {

    /**
     * Token results have their own view methods, while the presenter sends profile and online
     * results to the shared onResponse.
     */
    interface ProfileView extends BaseView {
        <E> void addTokenSuccess(E response);

        <E> void deleteTokenSuccess(E response);
    }

    interface ProfilePresenter {
        void getProfile(String delId);

        void setOnline(String delId, int online);

        void addToken(int delSysId, String token, String type, String deviceId);

        void deleteToken(int delSysId, String deviceId);
    }

    interface ProfileInteractor {
        void getProfile(String delId, Callback callback);

        void setOnline(String delId, int online, Callback callback);

        void addToken(int delSysId, String token, String type, String deviceId, Callback callback);

        void deleteToken(int delSysId, String deviceId, Callback callback);

    }
}
