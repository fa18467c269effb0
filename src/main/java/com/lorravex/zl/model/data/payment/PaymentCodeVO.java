/*
 * Serializable value holder for a payment code and the order it belongs to: the code text, a
 * validity time, and the order id, order number and request serial. Each field has a getter and
 * setter that only read or write it.
 */
package com.lorravex.zl.model.data.payment;

import java.io.Serializable;

public class PaymentCodeVO implements Serializable{
	
	private String qrCode;
	private long validTime;
	private String orderId;
	private String requestSn;
	private String orderNo;
	
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public long getValidTime() {
		return validTime;
	}

	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRequestSn() {
		return requestSn;
	}

	public void setRequestSn(String requestSn) {
		this.requestSn = requestSn;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
