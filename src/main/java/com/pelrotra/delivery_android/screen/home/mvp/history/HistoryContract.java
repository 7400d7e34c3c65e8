/*
 * Declares how a history screen loads paged history and deletes one entry by id: the presenter
 * takes the screen's arguments, and the interactor adds a Callback that reports success or a
 * failure message.
 */
package com.pelrotra.delivery_android.screen.home.mvp.history;

import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.util.BaseView;

public interface HistoryContract {
    interface HistoryInteractor{
        /**
         * dateFilter, delSysId, page and row are handed to the history API unchanged.
         */
        void getHistory(String dateFilter, int delSysId ,int page ,int row, Callback callback );
        void deleteHistory(int id, Callback callback);
    }

    interface HistoryView extends BaseView{
        public <E> void deleteHistorySuccess(E response);
    }

    interface HistoryPresenter{
        void getHistory(String dateFilter, int delSysId ,int page ,int row );
        void deleteHistory(int id);
    }
}
