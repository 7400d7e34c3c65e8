/*
 * Gson entity for the "del" object nested in a history TasksItem, with getter and setter pairs for
 * image, identifier, name and delSysId.
 */
package com.pelrotra.delivery_android.screen.home.entity.history;

import com.google.gson.annotations.SerializedName;

public class Del{

	/**
	 * String fields default to "", so getters return empty text when the JSON omits the key. An
	 * explicit JSON null still replaces the default with null.
	 */
	@SerializedName("img")
	private String img = "";

	@SerializedName("delId")
	private String delId = "";

	@SerializedName("name")
	private String name = "";

	@SerializedName("delSysId")
	private int delSysId;

	public void setImg(String img){
		this.img = img;
	}

	public String getImg(){
		return img;
	}

	public void setDelId(String delId){
		this.delId = delId;
	}

	public String getDelId(){
		return delId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setDelSysId(int delSysId){
		this.delSysId = delSysId;
	}

	public int getDelSysId(){
		return delSysId;
	}
}
