/*
 * Forwards task screen requests to TaskInteractorImp and sends each Callback result to the
 * matching TaskView method. Task pages go to onResponse, reject data to onResponseReject and
 * submission results to onSubmitRejectResponse, and every failure goes to onFail.
 */
package com.pelrotra.delivery_android.screen.home.mvp.task;

import com.pelrotra.delivery_android.callback.Callback;

public class TaskPresenterImp implements TaskContract.TaskPresenter {

    private TaskContract.TaskView view;
    private TaskContract.TaskInteractor interactor;

    public TaskPresenterImp(TaskContract.TaskView view) {
        this.view = view;
        interactor = new TaskInteractorImp();
    }

    @Override
    public void getTask(String dateFilter, int delSysId, int page, int row) {
        // Neither callback below calls onHideLoading, unlike the callbacks in submitReject.
        view.onLoading();

        interactor.getTask(dateFilter, delSysId, page, row, new Callback() {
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
    public void getReject() {

        // getReject shows no loading indicator.
        interactor.getReject(new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onResponseReject(response);
            }

            @Override
            public void onFail(String message) {
                view.onFail(message);
            }
        });
    }

    @Override
    public void submitReject(int reasonId, int taskId) {
        // Loading is shown before the request and hidden after either outcome has been passed to
        // the view.
        view.onLoading();

        interactor.submitReject(reasonId, taskId, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                view.onSubmitRejectResponse(response);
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
