/*
 * North-east corner of a route's bounds as double coordinates, each 0.0 when its key is absent.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

public class Northeast{

	@SerializedName("lat")
	private double lat;

	@SerializedName("lng")
	private double lng;

	public double getLat(){
		return lat;
	}

	public double getLng(){
		return lng;
	}
}
