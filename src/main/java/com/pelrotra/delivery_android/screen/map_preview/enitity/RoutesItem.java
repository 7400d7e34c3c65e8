/*
 * One route with its bounds, legs and overview polyline; the snake_case key "overview_polyline"
 * maps to a camelCase field, and each field is null if missing.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoutesItem{

	@SerializedName("bounds")
	private Bounds bounds;

	@SerializedName("legs")
	private List<LegsItem> legs;

	@SerializedName("overview_polyline")
	private OverviewPolyline overviewPolyline;

	public Bounds getBounds(){
		return bounds;
	}

	public List<LegsItem> getLegs(){
		return legs;
	}

	public OverviewPolyline getOverviewPolyline(){
		return overviewPolyline;
	}
}
