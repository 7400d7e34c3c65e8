/*
 * Top of the directions reply: routes and status, both null if absent, since neither has a
 * default.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapDirectionResponse{

	@SerializedName("routes")
	private List<RoutesItem> routes;

	@SerializedName("status")
	private String status;

	public List<RoutesItem> getRoutes(){
		return routes;
	}

	public String getStatus(){
		return status;
	}
}
