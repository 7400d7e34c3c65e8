/*
 * Length of a route leg as display text plus an int value, which is 0 when "value" is absent.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

public class Distance{

	@SerializedName("text")
	private String text = "";

	@SerializedName("value")
	private int value;

	public String getText(){
		return text;
	}

	public int getValue(){
		return value;
	}
}
