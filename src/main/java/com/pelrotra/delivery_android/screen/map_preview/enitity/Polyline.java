/*
 * Gson fills "points" from JSON; an absent member leaves it empty.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

public class Polyline{

	@SerializedName("points")
	private String points ="";

	public String getPoints(){
		return points;
	}

}
