/*
 * Groups the three MVP roles for the arrival and availability calls. The presenter takes the
 * interactor's arguments minus the Callback, supplies that Callback itself, and reports results to
 * the view.
 */
package com.pelrotra.delivery_android.screen.driving.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public interface ArrivedContract {
    /**
     * onAvailable is generic, so the presenter can pass on whatever the Callback delivered without
     * casting it.
     */
    interface ArrivedView extends BaseView{
        <E>void onAvailable(E response);
    }

    interface ArrivedInteractor{
        void arrivedTask(int delSysId, String orderId, Callback callback);
        /**
         * The String comes first here, the reverse of arrivedTask.
         */
        void deliverAvailable(String delId, int isAvailable, Callback callback);
    }

    interface ArrivedPresenter{
        void arrivedTask(int delSysId, String orderId);
        void deliverAvailable(String delId, int isAvailable);
    }
}
