/*
 * Gson entity for one history record. It combines order identifiers, a status, several date
 * strings and nested Deliver, Del, Time, Cust and Addr objects read from the JSON keys named in
 * each annotation. Deliver and Del have the same shape but are filled from separate keys,
 * "deliver" and "del". Each field has a plain getter and setter pair, so the class holds data and
 * applies no logic.
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.SerializedName;

public class TasksItem{

	/**
	 * Dates stay as raw strings with no parsing here, so formatting or comparing them is left to
	 * the reader.
	 */
	@SerializedName("dateDropOff")
	private String dateDropOff = "";

	@SerializedName("dateCreated")
	private String dateCreated = "";

	@SerializedName("orderId")
	private String orderId = "";

	@SerializedName("dateAssign")
	private String dateAssign = "";

	@SerializedName("datePickup")
	private String datePickup = "";

	/**
	 * Object fields such as deliver, del, time, cust and addr have no default and come back null
	 * when their key is absent. Check them before you dereference.
	 */
	@SerializedName("deliver")
	private Deliver deliver;

	@SerializedName("status")
	private String status = "";

	@SerializedName("del")
	private Del del;

	/**
	 * id is a primitive int, so a missing key yields 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("time")
	private Time time;

	@SerializedName("cust")
	private Cust cust;

	@SerializedName("addr")
	private Addr addr;

	public void setDateDropOff(String dateDropOff){
		this.dateDropOff = dateDropOff;
	}

	public String getDateDropOff(){
		return dateDropOff;
	}

	public void setDateCreated(String dateCreated){
		this.dateCreated = dateCreated;
	}

	public String getDateCreated(){
		return dateCreated;
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public String getOrderId(){
		return orderId;
	}

	public void setDeliver(Deliver deliver){
		this.deliver = deliver;
	}

	public Deliver getDeliver(){
		return deliver;
	}

	public void setDel(Del del){
		this.del = del;
	}

	public Del getDel(){
		return del;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setTime(Time time){
		this.time = time;
	}

	public Time getTime(){
		return time;
	}

	public void setAddr(Addr addr){
		this.addr = addr;
	}

	public Addr getAddr(){
		return addr;
	}

	public void setDateAssign(String dateAssign){
		this.dateAssign = dateAssign;
	}

	public String getDateAssign(){
		return dateAssign;
	}

	public void setCust(Cust cust){
		this.cust = cust;
	}

	public Cust getCust(){
		return cust;
	}

	public void setDatePickup(String datePickup){
		this.datePickup = datePickup;
	}

	public String getDatePickup(){
		return datePickup;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

}
