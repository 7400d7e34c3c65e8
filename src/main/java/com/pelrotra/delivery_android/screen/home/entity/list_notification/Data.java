/*
 * Gson entity with a single "present" flag. The primitive boolean reads false when the key is
 * absent.
 */
package com.pelrotra.delivery_android.screen.home.entity.list_notification;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("present")
	private boolean present;

	public void setPresent(boolean present){
		this.present = present;
	}

	public boolean isPresent(){
		return present;
	}

}
