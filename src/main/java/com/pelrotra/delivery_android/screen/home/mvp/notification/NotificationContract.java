package com.pelrotra.delivery_android.screen.home.mvp.notification;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

/**
 * Contract for paging notifications by language and deleting a single notification by id.
 */
public interface NotificationContract {
    interface NotificationView extends BaseView {
        public<E> void deleteNotificationSuccess(E response);
    }

    interface NotificationInteractor{
        /**
         * limit and page select the slice of notifications the API returns.
         */
        void getListNotification(int lang, int limit, int page, Callback callback);
        void deleteNotification(int id, Callback callback);
    }

    interface NotificationPresenter{
        void getListNotification(int lang, int limit, int page);
        void deleteNotification(int id);
    }
}
