package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

/**
 * Travel time of one leg; value is in seconds.
 */
public class Duration{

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
