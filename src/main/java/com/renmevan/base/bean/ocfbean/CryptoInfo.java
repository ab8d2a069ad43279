/*
 * Holds a payment signature string and a type string, and DocumentAssist keeps a list of these.
 */
package com.renmevan.base.bean.ocfbean;

public class CryptoInfo {

	private String paymentSign;
	private String type;

	public String getPaymentSign() {
		return paymentSign;
	}

	public void setPaymentSign(String paymentSign) {
		this.paymentSign = paymentSign;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
