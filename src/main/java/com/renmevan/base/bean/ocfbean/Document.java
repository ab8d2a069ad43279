/*
 * Holds the details of one document: format and standard identifiers, type stamp and name,
 * document and package UUIDs, version, and create and modify times. It also holds two nested
 * objects, DocumentAssist for signature entries and DocumentFunctionTips. Every member is a plain
 * getter or setter with no checks, so values are kept exactly as given, and any field never set
 * stays null or 0.
 */
package com.renmevan.base.bean.ocfbean;

public class Document {

	/**
	 * Held as an int, so it reads as 0 until set, and there is no null to mark it as missing.
	 */
	private int documentASFID;
	private String formatVersion;
	private String standardName;
	private String standardNumber;
	private String standardRevisionNumber;
	private String documentTypeStamp;
	private String documentTypeName;
	private String documentUUID;
	/**
	 * This is an int, but BookCatalog keeps its document version as a String, so copying between
	 * the two needs a conversion.
	 */
	private int documentVersion;
	/**
	 * Both times are kept as raw strings with no parsing or format check, so comparing or ordering
	 * them means parsing them first.
	 */
	private String documentCreateTime;
	private String documentModifyTime;
	private String packageUUID;
	/**
	 * Both nested objects start null, so callers of getDocumentAssist() or
	 * getDocumentFunctionTips() must handle null when the setter was never called.
	 */
	private DocumentAssist documentAssist;
	private DocumentFunctionTips documentFunctionTips;

	public void setDocumentASFID(int documentASFID) {
		this.documentASFID = documentASFID;
	}

	public int getDocumentASFID() {
		return documentASFID;
	}
	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public String getFormatVersion() {
		return formatVersion;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public String getStandardName() {
		return standardName;
	}

	public void setStandardNumber(String standardNumber) {
		this.standardNumber = standardNumber;
	}

	public String getStandardNumber() {
		return standardNumber;
	}

	public void setStandardRevisionNumber(String standardRevisionNumber) {
		this.standardRevisionNumber = standardRevisionNumber;
	}

	public String getStandardRevisionNumber() {
		return standardRevisionNumber;
	}

	public void setDocumentTypeStamp(String documentTypeStamp) {
		this.documentTypeStamp = documentTypeStamp;
	}

	public String getDocumentTypeStamp() {
		return documentTypeStamp;
	}

	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	public String getDocumentTypeName() {
		return documentTypeName;
	}

	public void setDocumentUUID(String documentUUID) {
		this.documentUUID = documentUUID;
	}

	public String getDocumentUUID() {
		return documentUUID;
	}

	public void setDocumentVersion(int documentVersion) {
		this.documentVersion = documentVersion;
	}

	public int getDocumentVersion() {
		return documentVersion;
	}

	public String getDocumentCreateTime() {
		return documentCreateTime;
	}

	public void setDocumentCreateTime(String documentCreateTime) {
		this.documentCreateTime = documentCreateTime;
	}

	public String getDocumentModifyTime() {
		return documentModifyTime;
	}

	public void setDocumentModifyTime(String documentModifyTime) {
		this.documentModifyTime = documentModifyTime;
	}

	public void setPackageUUID(String packageUUID) {
		this.packageUUID = packageUUID;
	}

	public String getPackageUUID() {
		return packageUUID;
	}

	public void setDocumentFunctionTips(DocumentFunctionTips documentFunctionTips) {
		this.documentFunctionTips = documentFunctionTips;
	}

	public DocumentFunctionTips getDocumentFunctionTips() {
		return documentFunctionTips;
	}



	public DocumentAssist getDocumentAssist() {
		return documentAssist;
	}

	public void setDocumentAssist(DocumentAssist documentAssist) {
		this.documentAssist = documentAssist;
	}
}
