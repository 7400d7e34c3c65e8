/*
 * Links the driving screen's view to ArrivedInteractorImp. Each call shows loading, forwards its
 * arguments to the interactor, and turns the Callback outcome into view calls, hiding loading on
 * both success and failure. The two methods differ only in where success goes: arrival results go
 * to the view's generic onResponse, availability results to onAvailable.
 */
package com.pelrotra.delivery_android.screen.driving.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public class ArrivedPresenterImp implements ArrivedContract.ArrivedPresenter{

    private ArrivedContract.ArrivedView view;
    private ArrivedContract.ArrivedInteractor interactor;

    public ArrivedPresenterImp(ArrivedContract.ArrivedView view) {
        this.view = view;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // instance.
        interactor = new ArrivedInteractorImp();
    }

    @Override
    public void arrivedTask(int delSysId, String orderId) {
        view.onLoading();
        interactor.arrivedTask(delSysId, orderId, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // The result reaches the view before loading is hidden, the same order the failure
                // path uses.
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
    public void deliverAvailable(String delId, int isAvailable) {
        view.onLoading();
        interactor.deliverAvailable(delId, isAvailable, new Callback() {
            @Override
            public <E> void onResponse(E response) {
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
