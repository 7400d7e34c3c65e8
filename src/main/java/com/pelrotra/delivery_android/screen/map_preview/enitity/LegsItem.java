/*
 * One leg of a route with its distance, duration and step list; any of them stays null when its
 * key is missing.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegsItem{

	@SerializedName("distance")
	private Distance distance;

	@SerializedName("duration")
	private Duration duration;

	@SerializedName("steps")
	private List<StepsItem> steps;

	public Distance getDistance(){
		return distance;
	}

	public Duration getDuration(){
		return duration;
	}

	public List<StepsItem> getSteps(){
		return steps;
	}
}
