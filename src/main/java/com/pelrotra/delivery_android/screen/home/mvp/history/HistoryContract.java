package com.pelrotra.delivery_android.screen.home.mvp.history;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

/**
 * Contract for loading paged history and deleting one history entry by id.
 */
public interface HistoryContract {
    interface HistoryInteractor{
        /**
         * token, lang, limit and currentPage are handed to the history API unchanged.
         */
        void getHistory(String token, int lang ,int limit ,int currentPage, Callback callback );
        void deleteHistory(int id, Callback callback);
    }

    interface HistoryView extends BaseView{
        public <E> void deleteHistorySuccess(E response);
    }

    interface HistoryPresenter{
        void getHistory(String token, int lang ,int limit ,int currentPage );
        void deleteHistory(int id);
    }
}
