/*
 * Gson maps a JSON object's "southwest" and "northeast" members onto two corner fields, read back
 * through getters.
 */
package com.pelrotra.delivery_android.screen.map_preview.enitity;

import com.google.gson.annotations.SerializedName;

public class Bounds{

	@SerializedName("southwest")
	private Southwest southwest;

	@SerializedName("northeast")
	private Northeast northeast;

	public Southwest getSouthwest(){
		return southwest;
	}

	public Northeast getNortheast(){
		return northeast;
	}


}
