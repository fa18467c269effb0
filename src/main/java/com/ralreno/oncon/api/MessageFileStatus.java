/*
 * Enumerates the states of a message's attached file; each constant carries a string value
 * identical to its own name.
 */
package com.ralreno.oncon.api;

import java.io.Serializable;

@SuppressWarnings("serial")
public enum MessageFileStatus implements Serializable {
    UnDownload("UnDownload"),
    Downloaded("Downloaded"),
    Deleted("Deleted"),
	Expired("Expired");
	
	public String value;
	
	MessageFileStatus(String value){
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
}
