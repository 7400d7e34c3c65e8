/*
 * One step of a leg, holding only its polyline, which is null if absent.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

public class StepsItem{

	@SerializedName("polyline")
	private Polyline polyline;

	public Polyline getPolyline(){
		return polyline;
	}
}
