/*
 * Retrofit interface for the delivery task cycle: paging tasks by date, toggling availability,
 * accepting a task with a JSON body, loading reject reasons and submitting one, reading order
 * details, and marking arrival. Task lookup and arrival take the numeric delSysId, while
 * availability takes the string delId, so callers need both identifiers.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.Entity.update.UpdateResponse;
import com.pelrotra.delivery_android.screen.drag_map_view.entity.ArrivedResponse;
import com.pelrotra.delivery_android.screen.driving.entity.AvailableResponse;
import com.pelrotra.delivery_android.screen.home.adapter.main.AcceptTaskResponse;
import com.pelrotra.delivery_android.screen.home.entity.confirm_task.ConfirmTaskRequest;
import com.pelrotra.delivery_android.screen.home.entity.task.PackageResponse;
import com.pelrotra.delivery_android.screen.home.entity.task.RejectResponse;
import com.pelrotra.delivery_android.screen.home.entity.task.TaskResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TaskApi {
    @GET("api/deliver/task/find")
    Single<Response<TaskResponse>> getTask(@Query("dateFilter") String date, @Query("delSysId") int delSysId, @Query("page") int page, @Query("row") int row);

    /**
     * The int argument named isOnline is sent as the isAvailable query value.
     */
    @PUT("api/del/available")
    Single<Response<AvailableResponse>> deliverAvailable(@Query("delId") String delId, @Query("isAvailable") int isOnline);

    /**
     * Serializes the ConfirmTaskRequest as the request body and parses the reply as
     * AcceptTaskResponse.
     */
    @PUT("api/deliver/task/accept")
    Single<Response<AcceptTaskResponse>> confirmTask(@Body ConfirmTaskRequest task);

    @GET("api/del/reason/active")
    Single<Response<RejectResponse>> getReject();

    /**
     * Takes an int reason id and an int tsId and returns an UpdateResponse.
     */
    @PUT("api/deliver/task/reject")
    Single<Response<UpdateResponse>> submitReject(@Query("reasonId") int reasonId, @Query("tsId") int tsId);

    @GET("api/order/info")
    Single<Response<PackageResponse>> getPackage(@Query("orderId") String id);

    @PUT("api/deliver/task/arrived")
    Single<Response<ArrivedResponse>> arrivedTask(@Query("delSysId") int delSysId, @Query("orderId") String orderId);
}
