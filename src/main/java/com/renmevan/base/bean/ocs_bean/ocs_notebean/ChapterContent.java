/*
 * Holds one chapter content record: a numeric id, chapter identifiers, a units string and the
 * content text, each with a plain getter and setter.
 */
package com.renmevan.base.bean.ocs_bean.ocs_notebean;

public class ChapterContent {
    /**
     * A boxed Long, so the id is null until set rather than 0, and unboxing it into a long before
     * that throws a NullPointerException.
     */
    private Long _id;
    private String chapterId;
    private String chapterUui;
    private String ocsUnits;
    private String content;
    public Long get_id() {
        return this._id;
    }
    public void set_id(Long _id) {
        this._id = _id;
    }
    public String getChapterId() {
        return this.chapterId;
    }
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
    public String getChapterUui() {
        return this.chapterUui;
    }
    public void setChapterUui(String chapterUui) {
        this.chapterUui = chapterUui;
    }
    public String getOcsUnits() {
        return this.ocsUnits;
    }
    public void setOcsUnits(String ocsUnits) {
        this.ocsUnits = ocsUnits;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }

}
