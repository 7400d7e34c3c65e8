/*
 * Retrofit interface for map lookups: a route between two points, a route through waypoints, and a
 * text search that turns an address into coordinates, each call carrying a key query value.
 */
package com.pelrotra.delivery_android.api;

import com.pelrotra.delivery_android.Entity.convert_address.ConvertMapResponse;
import com.pelrotra.delivery_android.screen.map_preview.enitity.MapDirectionResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MapApi {
    @GET("api/directions/json")
    Single<Response<MapDirectionResponse>> getDirection(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key);

    /**
     * Uses the same path as getDirection but adds sensor and waypoints query values for routes
     * through intermediate stops.
     */
    @GET("api/directions/json")
    Single<Response<MapDirectionResponse>> getMultiDirection(@Query("origin") String origin, @Query("destination") String destination, @Query("sensor") boolean sensor, @Query("waypoints") String waypoint, @Query("key") String key);

    @GET("api/place/textsearch/json")
    Single<Response<ConvertMapResponse>> getLatLng(@Query("query") String address, @Query("key") String key);
}
