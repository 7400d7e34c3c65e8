/*
 * Connects a NotificationView to a NotificationInteractorImp it creates itself. Listing shows
 * loading, then passes the body or the failure message to the view and hides loading. Deleting
 * passes the body to deleteNotificationSuccess or the message to onFail.
 */
package com.pelrotra.delivery_android.screen.home.mvp.notification;

import com.pelrotra.delivery_android.callback.Callback;

public class NotificationPresenterImp implements NotificationContract.NotificationPresenter {
    private NotificationContract.NotificationView view;
    private NotificationContract.NotificationInteractor interactor;

    public NotificationPresenterImp(NotificationContract.NotificationView view) {
        this.view = view;
        this.interactor  = new NotificationInteractorImp();
    }

    @Override
    public void getListNotification(int delSysId, int page, int row) {
        // This onLoading is paired with exactly one onHideLoading, because the interactor calls
        // the callback once per request, on success or on error.
        view.onLoading();
        interactor.getListNotification(delSysId, page, row, new Callback() {
            @Override
            public <E> void onResponse(E response) {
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
    public void deleteNotification(int id) {
        // The delete touches no loading state: neither onLoading nor onHideLoading is called on
        // either outcome.
        interactor.deleteNotification(id, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.deleteNotificationSuccess(response);
            }

            @Override
            public void onFail(String Message) {
                view.onFail(Message);
            }
        });
    }
}
