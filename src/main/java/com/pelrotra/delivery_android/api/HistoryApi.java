/*
 * Retrofit interface for the deliverer's task history: a paged GET filtered by a date string and
 * deliverer system id, and a DELETE of one record by id.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.screen.home.entity.history.HistoryResponse;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.DeleteNotificationResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HistoryApi {
    @GET("api/deliver/task/history")
    Single<Response<HistoryResponse>> getHistory(@Query("dateFilter") String dateFilter, @Query("delSysId") int delSysId, @Query("page") int page, @Query("row") int row);

    /**
     * Deletion reuses the notification module's response type.
     */
    @DELETE("api/deliver/task/delete")
    Single<Response<DeleteNotificationResponse>> deleteHistory(@Query("id") int id);
}
