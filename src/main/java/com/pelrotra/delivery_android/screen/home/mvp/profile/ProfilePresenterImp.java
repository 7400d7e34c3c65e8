/*
 * Links the profile screen to ProfileInteractorImp. Each request method forwards its arguments to
 * the interactor along with an anonymous Callback, which sends the outcome back to the view. Only
 * getProfile shows and hides the loading indicator. Token results go to their own view methods,
 * profile and online results share onResponse, and every failure goes to onFail.
 */
package com.pelrotra.delivery_android.screen.home.mvp.profile;

import com.pelrotra.delivery_android.callback.Callback;

public class ProfilePresenterImp implements ProfileContract.ProfilePresenter {

    private ProfileContract.ProfileView view;
    private ProfileContract.ProfileInteractor interactor;

    public ProfilePresenterImp(ProfileContract.ProfileView view) {
        this.view = view;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // ProfileInteractorImp.
        this.interactor = new ProfileInteractorImp();
    }

    @Override
    public void getProfile(String delId) {
        view.onLoading();

        interactor.getProfile(delId, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onResponse(response);
                // Loading is hidden only after the view has handled the result, on both the
                // success and the failure path.
                view.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
                view.onHideLoading();
            }
        });
    }

    @Override
    public void setOnline(String delId, int online) {

        // No loading indicator here. Profile and online results both arrive at view.onResponse, as
        // ProfileResponse or OnlineResponse bodies, so the view must tell them apart by type.
        interactor.setOnline(delId, online, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onResponse(response);
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
            }
        });
    }

    @Override
    public void addToken(int delSysId, String token, String type, String deviceId) {
        interactor.addToken(delSysId, token, type, deviceId, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // Receives the TokenResponse body passed on by the interactor.
                view.addTokenSuccess(response);
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
            }
        });
    }

    @Override
    public void deleteToken(int delSysId, String deviceId) {
        interactor.deleteToken(delSysId, deviceId, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.deleteTokenSuccess(response);
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
            }
        });
    }
}
