/*
 * Runs the two history API calls, a filtered paged listing and a delete by id, and reduces each
 * reply to a single Callback call. Both requests execute on the RxJava io scheduler and report on
 * the Android main thread. Each call applies the same rule: a thrown error or a reply without a
 * body fails with Constant.CANNOT_CONNECT, a body whose status differs from Constant.STATUS fails
 * with the server's message, and only a matching status passes the body to onResponse.
 */
package com.pelrotra.delivery_android.screen.home.mvp.history;

import com.pelrotra.delivery_android.api.HistoryApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.history.HistoryResponse;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.DeleteNotificationResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class HistoryInteractorImp implements HistoryContract.HistoryInteractor {
    private HistoryApi api;

    public HistoryInteractorImp() {
        // The API proxy is created once and shared by both calls.
        this.api = ServiceGenerator.createService(HistoryApi.class);
    }

    @Override
    public void getHistory(String dateFilter, int delSysId, int page, int row, Callback callback) {
        // subscribe with a SingleObserver returns nothing, so no handle that could cancel this
        // request is kept in this class.
        api.getHistory(dateFilter, delSysId,page,row)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<HistoryResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<HistoryResponse> response) {
                        // The status is read only when a body is present. Equality with
                        // Constant.STATUS means success; otherwise the server's message is
                        // forwarded to onFail. No body (an HTTP error) fails with
                        // Constant.CANNOT_CONNECT.
                        if (response.body()!=null){
                            if (response.body().getStatus().equals(Constant.STATUS)){
                                callback.onResponse(response.body());

                            }else {
                                callback.onFail(response.body().getMessage());
                            }
                        }else {
                            callback.onFail(Constant.CANNOT_CONNECT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the call itself, such as no network, land here rather
                        // than in onSuccess.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void deleteHistory(int id, Callback callback) {
        // The delete reply is read as a DeleteNotificationResponse, the same type the notification
        // delete uses.
        api.deleteHistory(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<DeleteNotificationResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<DeleteNotificationResponse> response) {
                        // Example: a body with a non-matching status and message m yields
                        // onFail(m), while a null body yields onFail(Constant.CANNOT_CONNECT).
                        if (response.body() == null){
                            callback.onFail(Constant.CANNOT_CONNECT);
                        }else if (response.body().getStatus().equals(Constant.STATUS)){
                            callback.onResponse(response.body());
                        }else {
                            callback.onFail(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
