/*
 * Gson entity for a notification list response: a row count, a page count and a list of
 * NotificationsItem records read from "notifications".
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification{

	@SerializedName("rowCounts")
	private int rowCounts;

	@SerializedName("totalPages")
	private int totalPages;

	/**
	 * There is no default value, so getNotifications returns null when the key is missing.
	 */
	@SerializedName("notifications")
	private List<NotificationsItem> notifications;

	public void setRowCounts(int rowCounts){
		this.rowCounts = rowCounts;
	}

	public int getRowCounts(){
		return rowCounts;
	}

	public void setTotalPages(int totalPages){
		this.totalPages = totalPages;
	}

	public int getTotalPages(){
		return totalPages;
	}

	public void setNotifications(List<NotificationsItem> notifications){
		this.notifications = notifications;
	}

	public List<NotificationsItem> getNotifications(){
		return notifications;
	}
}
