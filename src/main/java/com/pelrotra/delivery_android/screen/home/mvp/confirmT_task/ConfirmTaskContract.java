/*
 * Defines the three roles for confirming a task: the view receives the result, the presenter
 * starts the request, and the interactor performs it and reports back through a Callback.
 */
package com.pelrotra.delivery_android.screen.home.mvp.confirmT_task;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.util.BaseView;

public interface ConfirmTaskContract {
    interface ConfirmTaskView extends BaseView{
        public<E> void confirmTaskResponse(E response);
    }

    interface ConfirmTaskPresenter{
        void confirmTask(ConfirmTaskRequest request);
    }

    interface ConfirmTaskInteractor{
        void confirmTask(ConfirmTaskRequest request, Callback callback);
    }
}
