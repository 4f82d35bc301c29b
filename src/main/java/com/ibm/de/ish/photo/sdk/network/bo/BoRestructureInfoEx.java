/*
 * Gson-mapped part of a submission info: the server timestamp string and the restructured folder
 * list, exposed read-only through two getters.
 */
package com.ibm.de.ish.photo.sdk.network.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BoRestructureInfoEx implements Serializable {
	@SerializedName("timestamp")
	private String timestamp;
	@SerializedName("folder")
	private ArrayList<BoFolder> folders;

	public ArrayList<BoFolder> getFolders() {
		return folders;
	}

	public String getDateTime() {
		return timestamp;
	}
}
