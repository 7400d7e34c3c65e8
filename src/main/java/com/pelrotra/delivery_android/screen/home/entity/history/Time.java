/*
 * Gson-read pair of strings from keys "value" and "label"; each stays "" when its key is absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.SerializedName;

public class Time{

	@SerializedName("value")
	private String value = "";

	@SerializedName("label")
	private String label = "";

	public String getValue(){
		return value;
	}

	public String getLabel(){
		return label;
	}
}
