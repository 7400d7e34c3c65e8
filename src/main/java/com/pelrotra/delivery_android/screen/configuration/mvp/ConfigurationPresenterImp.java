/*
 * Connects a BaseView to ConfigurationInteractorImp. getCompany first shows loading and then asks
 * the interactor. It forwards either the data or the failure message to the view, and hides
 * loading afterwards.
 */
package com.pelrotra.delivery_android.screen.configuration.mvp;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public class ConfigurationPresenterImp implements ConfigurationContract.ConfigurationPresenter{
    private ConfigurationContract.ConfigurationInteractor interactor;
    private BaseView view;
    public ConfigurationPresenterImp(BaseView view){
        this.view = view;
        // The interactor is built here rather than passed in, so every presenter uses
        // ConfigurationInteractorImp.
        interactor = new ConfigurationInteractorImp();
    }
    @Override
    public void getCompany(String company) {
        view.onLoading();
        // In both branches the view gets the result before loading is hidden.
        interactor.getCompany(company, new Callback() {
            @Override
            public <E> void onResponse(E data) {
                view.onResponse(data);
                view.onHideLoading();
            }

            @Override
            public void onFail(String data) {
                view.onFail(data);
                view.onHideLoading();
            }
        });
    }
}
