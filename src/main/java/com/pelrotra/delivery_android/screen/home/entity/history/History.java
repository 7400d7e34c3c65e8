/*
 * Gson entity for a history response: a row count, a page count and a list of TasksItem records
 * read from "tasks".
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class History{

	@SerializedName("rowCounts")
	private int rowCounts;

	@SerializedName("totalPages")
	private int totalPages;

	/**
	 * Unlike the string fields, tasks has no default, so getTasks returns null when the response
	 * lacks "tasks". Callers should check before iterating.
	 */
	@SerializedName("tasks")
	private List<TasksItem> tasks;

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

	public void setTasks(List<TasksItem> tasks){
		this.tasks = tasks;
	}

	public List<TasksItem> getTasks(){
		return tasks;
	}
}
