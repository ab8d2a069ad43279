/*
 * Describes a book with strings for its ids, name, standard number, versions and type, plus two
 * lists of BookChapteInfo: the full catalog and the mandatory chapters. It implements Parcelable
 * so it can be passed in a Parcel. writeToParcel writes the eight strings and then the two lists.
 * The protected constructor, called through CREATOR, reads them back in that same order.
 */
package com.renmevan.base.bean.ocs_bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmevan.base.bean.ocs_bean.ocs_info.DocumentFunctionTips;

import java.util.List;

public class BookCatalog implements Parcelable {

	private String uuid;
	private String bookId;
	private String bookName;
	private String standardNumber;
	private String packageUuid;
	private String documentVersion;
	private String formatVersion;
	private String documentType;
	/**
	 * This DocumentFunctionTips is the ocs_info type, not the ocfbean type that Document uses, so
	 * the two cannot be swapped for each other.
	 */
	private DocumentFunctionTips documentFunctionTips;
	/**
	 * These two lists are package-private, so code in the same package can reach them without the
	 * getters, and either list may be null.
	 */
	List<BookChapteInfo> catalog;
	List<BookChapteInfo> mandatoryCatalog;

	public BookCatalog() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Parcel values carry no
	 * names, so reordering or adding a field in one method but not the other shifts every later
	 * value.
	 */
	protected BookCatalog(Parcel in) {
		uuid = in.readString();
		bookId = in.readString();
		bookName = in.readString();
		standardNumber = in.readString();
		packageUuid = in.readString();
		documentVersion = in.readString();
		formatVersion = in.readString();
		documentType = in.readString();
		// createTypedArrayList returns null when the list was written as null, so a null catalog
		// stays null after a round trip and does not become empty.
		catalog = in.createTypedArrayList(BookChapteInfo.CREATOR);
		mandatoryCatalog = in.createTypedArrayList(BookChapteInfo.CREATOR);
	}

	/**
	 * The framework uses this to rebuild instances, and newArray only allocates an array of the
	 * given size filled with nulls.
	 */
	public static final Creator<BookCatalog> CREATOR = new Creator<BookCatalog>() {
		@Override
		public BookCatalog createFromParcel(Parcel in) {
			return new BookCatalog(in);
		}

		@Override
		public BookCatalog[] newArray(int size) {
			return new BookCatalog[size];
		}
	};

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getStandardNumber() {
		return standardNumber;
	}

	public void setStandardNumber(String standardNumber) {
		this.standardNumber = standardNumber;
	}

	public String getPackageUuid() {
		return packageUuid;
	}

	public void setPackageUuid(String packageUuid) {
		this.packageUuid = packageUuid;
	}

	public String getDocumentVersion() {
		return documentVersion;
	}

	public void setDocumentVersion(String documentVersion) {
		this.documentVersion = documentVersion;
	}

	public String getFormatVersion() {
		return formatVersion;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public DocumentFunctionTips getDocumentFunctionTips() {
		return documentFunctionTips;
	}

	public void setDocumentFunctionTips(DocumentFunctionTips documentFunctionTips) {
		this.documentFunctionTips = documentFunctionTips;
	}

	public List<BookChapteInfo> getCatalog() {
		return catalog;
	}

	public void setCatalog(List<BookChapteInfo> catalog) {
		this.catalog = catalog;
	}

	public List<BookChapteInfo> getMandatoryCatalog() {
		return mandatoryCatalog;
	}

	public void setMandatoryCatalog(List<BookChapteInfo> mandatoryCatalog) {
		this.mandatoryCatalog = mandatoryCatalog;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(bookId);
		dest.writeString(bookName);
		dest.writeString(standardNumber);
		dest.writeString(packageUuid);
		dest.writeString(documentVersion);
		dest.writeString(formatVersion);
		dest.writeString(documentType);
		// Each chapter is written by BookChapteInfo.writeToParcel, so a change to that class's
		// layout changes this parcel too.
		dest.writeTypedList(catalog);
		dest.writeTypedList(mandatoryCatalog);
	}
}
