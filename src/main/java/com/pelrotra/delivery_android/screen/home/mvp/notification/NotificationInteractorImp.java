/*
 * Performs the notification API calls, fetching one page of notifications for a delSysId and
 * deleting a single notification, and turns each reply into one Callback call. Requests run on the
 * RxJava io scheduler and their callbacks arrive on the Android main thread, so presenters can
 * touch the view directly. A thrown error or a body-less reply gives onFail with
 * Constant.CANNOT_CONNECT, a status other than Constant.STATUS gives onFail with the server's
 * message, and a matching status passes the whole response body to onResponse.
 */
package com.pelrotra.delivery_android.screen.home.mvp.notification;

import com.pelrotra.delivery_android.api.NotificationApi;
import com.pelrotra.delivery_android.callback.Callback;
import com.pelrotra.delivery_android.retrofit.ServiceGenerator;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.DeleteNotificationResponse;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.ListNotificationResponse;
import com.pelrotra.delivery_android.util.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class NotificationInteractorImp implements NotificationContract.NotificationInteractor {
    private NotificationApi api;

    public NotificationInteractorImp() {
        // Built once per interactor; both methods share this proxy.
        api = ServiceGenerator.createService(NotificationApi.class);
    }

    @Override
    public void getListNotification(int delSysId, int page, int row, Callback callback) {
        // delSysId, page and row go to the API unchanged; this class does no range checks, so a
        // zero or negative page reaches the server as is.
        api.getListNotification(delSysId,page,row)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<ListNotificationResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<ListNotificationResponse> response) {
                        // The status is read only when a body is present. Equality with
                        // Constant.STATUS means success; otherwise the server's message goes to
                        // onFail. No body (an HTTP error) fails with Constant.CANNOT_CONNECT.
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
                        // Covers failures thrown by the call, such as a lost connection or a reply
                        // that cannot be converted, and reports them like a missing body.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }

    @Override
    public void deleteNotification(int id, Callback callback) {
        // The delete runs on the same schedulers as the listing, so its callback also arrives on
        // the main thread.
        api.deleteNotification(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<DeleteNotificationResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<DeleteNotificationResponse> response) {
                        // A delete succeeds only when the returned status equals Constant.STATUS.
                        // Otherwise the server's message is forwarded, or Constant.CANNOT_CONNECT
                        // when there is no body.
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
                        // A thrown error during a delete reports the same generic message as the
                        // listing does.
                        callback.onFail(Constant.CANNOT_CONNECT);
                    }
                });
    }
}
