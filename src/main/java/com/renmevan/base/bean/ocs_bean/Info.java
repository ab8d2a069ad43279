/*
 * Pairs a free-form _comment string with an OcsDocumentBean. Both fields are set and read through
 * plain accessors with no checks.
 */
package com.renmevan.base.bean.ocs_bean;

import com.renmevan.base.bean.ocs_bean.ocs_info.OcsDocumentBean;

public class Info {

	private String _comment;
	private OcsDocumentBean ocsDocument;

	public String get_comment() {
		return _comment;
	}

	public void set_comment(String _comment) {
		this._comment = _comment;
	}

	public OcsDocumentBean getOcsDocument() {
		return ocsDocument;
	}

	public void setOcsDocument(OcsDocumentBean ocsDocument) {
		this.ocsDocument = ocsDocument;
	}


}
