/*
 * Gson-read item with int id and strings dateCreated, orderId and msg, where msg is filled from
 * the "message" key; an absent key leaves "" or 0.
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.SerializedName;

public class ValueItem{

	@SerializedName("id")
	private int id;

	@SerializedName("dateCreated")
	private String dateCreated = "";

	@SerializedName("orderId")
	private String orderId = "";

	@SerializedName("message")
	private String msg = "";

	public int getId(){
		return id;
	}

	public String getDateCreated(){
		return dateCreated;
	}

	public String getOrderId(){
		return orderId;
	}

	public String getMsg(){
		return msg;
	}
}
