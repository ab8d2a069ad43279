/*
 * Describes one chapter with a name, UUID, id, type, a list of number strings, a JSON string and a
 * mandatory flag. It is Parcelable so BookCatalog can write and read lists of chapters.
 * writeToParcel and the protected constructor must list the fields in the same order.
 */
package com.renmevan.base.bean.ocs_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookChapteInfo implements Parcelable {
	private String chapterName;
	private String chapterUuid;
	private String chapterId;
	private String chapterType;
	private List<String> numberArray;
	/**
	 * Holds JSON as a raw string, and nothing in this class parses or checks it.
	 */
	private String strogeFileJson;
	private boolean isMandatory;


	/**
	 * Mirrors writeToParcel field by field, so any change to the write order must be made here as
	 * well.
	 */
	protected BookChapteInfo(Parcel in) {
		chapterName = in.readString();
		chapterUuid = in.readString();
		chapterId = in.readString();
		chapterType = in.readString();
		// createStringArrayList returns null when writeStringList was given null, so a null list
		// survives the round trip as null.
		numberArray = in.createStringArrayList();
		strogeFileJson = in.readString();
		isMandatory = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chapterName);
		dest.writeString(chapterUuid);
		dest.writeString(chapterId);
		dest.writeString(chapterType);
		dest.writeStringList(numberArray);
		dest.writeString(strogeFileJson);
		// isMandatory goes out as byte 1 for true and 0 for false, which matches the non-zero
		// check in the constructor.
		dest.writeByte((byte) (isMandatory ? 1 : 0));
	}

	public BookChapteInfo() {
	}

	/**
	 * BookCatalog passes this to createTypedArrayList to build each chapter in its two lists.
	 */
	public static final Creator<BookChapteInfo> CREATOR = new Creator<BookChapteInfo>() {
		@Override
		public BookChapteInfo createFromParcel(Parcel in) {
			return new BookChapteInfo(in);
		}

		@Override
		public BookChapteInfo[] newArray(int size) {
			return new BookChapteInfo[size];
		}
	};

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getChapterUuid() {
		return chapterUuid;
	}

	public void setChapterUuid(String chapterUuid) {
		this.chapterUuid = chapterUuid;
	}

	public String getChapterId() {
		return chapterId;
	}

	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}

	public String getChapterType() {
		return chapterType;
	}

	public void setChapterType(String chapterType) {
		this.chapterType = chapterType;
	}

	public List<String> getNumberArray() {
		return numberArray;
	}

	public void setNumberArray(List<String> numberArray) {
		this.numberArray = numberArray;
	}

	public String getStrogeFileJson() {
		return strogeFileJson;
	}

	public void setStrogeFileJson(String strogeFileJson) {
		this.strogeFileJson = strogeFileJson;
	}

	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
