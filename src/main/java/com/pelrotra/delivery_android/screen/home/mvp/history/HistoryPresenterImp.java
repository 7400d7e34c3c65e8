/*
 * Connects a HistoryView to a HistoryInteractorImp it creates itself. Loading history wraps the
 * call in onLoading and onHideLoading and passes the body to the view's generic onResponse, while
 * deleting passes the body to deleteHistorySuccess.
 */
package com.pelrotra.delivery_android.screen.home.mvp.history;

import com.pelrotra.delivery_android.callback.Callback;

public class HistoryPresenterImp implements HistoryContract.HistoryPresenter {
    private HistoryContract.HistoryView view;
    private HistoryContract.HistoryInteractor interactor;

    public HistoryPresenterImp(HistoryContract.HistoryView view) {
        this.view = view;
        this.interactor = new HistoryInteractorImp();
    }

    @Override
    public void getHistory(String dateFilter, int delSysId, int page, int row) {
        view.onLoading();
        interactor.getHistory(dateFilter, delSysId, page, row, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // The view gets the result or message first, and loading is hidden afterwards, on
                // both paths.
                view.onResponse(response);
                view.onHideLoading();
            }

            @Override
            public void onFail(String Message) {
                view.onFail(Message);
                view.onHideLoading();
            }
        });
    }

    @Override
    public void deleteHistory(int id) {
        // No onLoading call precedes the delete, yet both outcomes call onHideLoading.
        interactor.deleteHistory(id, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.deleteHistorySuccess(response);
                view.onHideLoading();
            }

            @Override
            public void onFail(String Message) {
                view.onFail(Message);
                view.onHideLoading();
            }
        });
    }
}
