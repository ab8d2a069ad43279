/*
 * Groups a document's signature entries as a list of CryptoInfo, together with an int signMaxGen
 * value.
 */
package com.renmevan.base.bean.ocfbean;

import java.util.List;

public class DocumentAssist {

	/**
	 * The list is stored by reference and stays null until it is set.
	 */
	private List<CryptoInfo> cryptoInfo;
	private int signMaxGen;

	public List<CryptoInfo> getCryptoInfo() {
		return cryptoInfo;
	}

	public void setCryptoInfo(List<CryptoInfo> cryptoInfo) {
		this.cryptoInfo = cryptoInfo;
	}

	public int getSignMaxGen() {
		return signMaxGen;
	}

	public void setSignMaxGen(int signMaxGen) {
		this.signMaxGen = signMaxGen;
	}
}
