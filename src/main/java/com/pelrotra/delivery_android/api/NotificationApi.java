/*
 * Retrofit interface for the deliverer's notifications: a paged list by delSysId, page and row
 * count, plus deletion of one notification by id.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.home.entity.list_notification.DeleteNotificationResponse;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.ListNotificationResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationApi {
    @GET("api/noti/list")
    Single<Response<ListNotificationResponse>> getListNotification(@Query("delSysId") int delSysId, @Query("page") int page, @Query("row") int row);

    /**
     * The DeleteNotificationResponse type is also what HistoryApi.deleteHistory returns.
     */
    @DELETE("api/noti/delete")
    Single<Response<DeleteNotificationResponse>> deleteNotification(@Query("id") int notificationId);
}
