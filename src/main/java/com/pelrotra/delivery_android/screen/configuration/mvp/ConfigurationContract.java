/*
 * Declares the two roles for the company lookup: the presenter takes only the company string, and
 * the interactor also reports back through a Callback.
 */
package com.pelrotra.delivery_android.screen.configuration.mvp;

import com.pelrotra.delivery_android.callback.Callback;

public interface ConfigurationContract {
    interface ConfigurationPresenter {
        void getCompany(String company);
    }

    interface ConfigurationInteractor {
        void getCompany(String company, Callback callback);
    }
}
