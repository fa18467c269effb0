/*
 * Pairs a random number with a random token, both kept as plain strings with a getter and setter
 * each.
 */
package com.lorravex.zl.model.data;

public class RandomTokenVO {
	private String randomNumber;
	private String randomToken;
	public String getRandomNumber() {
		return randomNumber;
	}
	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}
	public String getRandomToken() {
		return randomToken;
	}
	public void setRandomToken(String randomToken) {
		this.randomToken = randomToken;
	}
	
}
