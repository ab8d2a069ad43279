/*
 * Holds one chapter's content record: a Long _id plus chapterId, chapterUui, ocsUnits and content
 * strings, all set and read through plain accessors.
 */
package com.renmevan.common.entity.ocs_bean.ocs_notebean;

public class ChapterContent {

    /**
     * A boxed Long, so it stays null until set_id is called instead of defaulting to 0.
     */
    private Long _id;
    private String chapterId;
    private String chapterUui;
    private String ocsUnits;
    private String content;

    public Long get_id() {
        return _id;
    }

    /**
     * The parameter is named id, so the field can be assigned without this.
     */
    public void set_id(Long id) {
        _id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterUui() {
        return chapterUui;
    }

    public void setChapterUui(String chapterUui) {
        this.chapterUui = chapterUui;
    }

    public String getOcsUnits() {
        return ocsUnits;
    }

    public void setOcsUnits(String ocsUnits) {
        this.ocsUnits =ocsUnits;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
