/*
 * Serializable holder for a single SMS key string.
 */
package com.lorravex.zl.model.data;

import java.io.Serializable;

public class SMSDataVO implements Serializable{
	private String smsKey;

	public String getSmsKey() {
		return smsKey;
	}

	public void setSmsKey(String smsKey) {
		this.smsKey = smsKey;
	}
	
}
