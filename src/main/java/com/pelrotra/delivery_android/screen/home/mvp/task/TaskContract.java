/*
 * Declares the view, presenter and interactor roles for the task screen. These cover loading a
 * page of tasks, fetching reject data and submitting a rejection for a task, with the interactor
 * reporting back through Callback.
 */
package com.pelrotra.delivery_android.screen.home.mvp.task;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public interface TaskContract {

    /**
     * Reject data and reject submission results have their own view methods, while task pages use
     * the shared onResponse.
     */
    interface TaskView extends BaseView {
        <E> void onResponseReject(E response);

        <E> void onSubmitRejectResponse(E response);
    }

    interface TaskPresenter {
        /**
         * Page and row are passed unchanged to the task request.
         */
        void getTask(String dateFilter, int delSysId, int page, int row);

        void getReject();

        void submitReject(int reasonId, int taskId);
    }

    interface TaskInteractor {
        void getTask(String dateFilter, int delSysId, int page, int row, Callback callback);

        void getReject(Callback callback);

        void submitReject(int reasonId, int taskId, Callback callback);
    }
}
