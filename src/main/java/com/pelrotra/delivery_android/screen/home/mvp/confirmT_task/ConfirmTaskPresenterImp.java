/*
 * Bridges a ConfirmTaskView to its interactor: confirmTask shows loading, runs the request, then
 * hands either the response or the failure message to the view and hides loading.
 */
package com.pelrotra.delivery_android.screen.home.mvp.confirmT_task;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;

public class ConfirmTaskPresenterImp implements ConfirmTaskContract.ConfirmTaskPresenter {

    private ConfirmTaskContract.ConfirmTaskView view;
    private ConfirmTaskContract.ConfirmTaskInteractor interactor;

    public ConfirmTaskPresenterImp(ConfirmTaskContract.ConfirmTaskView view) {
        this.view = view;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // interactor and API instance.
        this.interactor = new ConfirmTaskInteractorImp();
    }


    @Override
    public void confirmTask(ConfirmTaskRequest request) {
        view.onLoading();
        interactor.confirmTask(request, new Callback() {
            @Override
            public <E> void onResponse(E response) {
                // The result reaches the view before loading is hidden, in both branches.
                view.confirmTaskResponse(response);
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
