package com.pelrotra.delivery_android.screen.driving.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public class ArrivedPresenterImp implements ArrivedContract.ArrivedPresenter{

    private ArrivedContract.ArrivedView view;
    private ArrivedContract.ArrivedInteractor interactor;

    public ArrivedPresenterImp(ArrivedContract.ArrivedView view) {
        this.view = view;
        interactor = new ArrivedInteractorImp();
    }

    @Override
    public void arrivedTask(int id, String auth) {
        // Loading is shown before the request and hidden on success or failure.
        view.onLoading();
        interactor.arrivedTask(id, auth, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // The result is passed on before the loader is hidden.
                view.onResponse(response);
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
    public void deliverAvailable(String auth, int id) {
        view.onLoading();
        interactor.deliverAvailable(auth, id, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // Success goes to onAvailable, not onResponse, so the view can tell this result
                // from an arrival.
                view.onAvailable(response);
                view.onHideLoading();
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
                view.onHideLoading();
            }
        });
    }
}
