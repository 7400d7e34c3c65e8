/*
 * One header key with the notifications grouped under it, as Gson reads them.
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of notifications under a header key.
 */
public class NotificationsItem{

	@SerializedName("key")
	private String key = "";

	/**
	 * This list has no default, so it is null rather than empty when "value" is absent; check
	 * before iterating.
	 */
	@SerializedName("value")
	private List<ValueItem> value;

	public String getKey(){
		return key;
	}

	public List<ValueItem> getValue(){
		return value;
	}
}
