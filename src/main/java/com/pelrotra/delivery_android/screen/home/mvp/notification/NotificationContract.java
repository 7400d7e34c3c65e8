package com.pelrotra.delivery_android.screen.home.mvp.notification;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

/**
 * Contract for paging the driver's notifications and deleting a single notification by id.
 */
public interface NotificationContract {
    interface NotificationView extends BaseView {
        public<E> void deleteNotificationSuccess(E response);
    }

    interface NotificationInteractor{
        /**
         * page and row select the slice of notifications the API returns.
         */
        void getListNotification(int delSysId, int page, int row, Callback callback);
        void deleteNotification(int id, Callback callback);
    }

    interface NotificationPresenter{
        void getListNotification(int delSysId, int page, int row);
        void deleteNotification(int id);
    }
}
