/*
 * Holds one Document, which is null until setDocument stores one.
 */
package com.renmevan.base.bean.ocfbean;

public class OcfInfo {

	private Document document;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
