/*
 * Models one chapter entry as a mutable bean of strings plus two lists. Its chapterShowObjs list
 * holds ChapterShowObjsBean items, and each of those can hold further ChapterEntityObjsBean items,
 * so the two classes together form a tree of any depth. Getters return the stored references, so
 * changes made through a returned list show up in this bean.
 */
package com.renmevan.base.bean.ocs_bean.ocs_chapter;

import java.util.List;

public class ChapterEntityObjsBean {

    private String ocsSign;
    private String mandatoryProvision;
    private String revisedProvision;
    private String chapterType;
    private String headMode;
    private String contentModality;
    /**
     * This is a single string, not a list, so it cannot hold nested entry beans; nesting in the
     * tree goes through chapterShowObjs instead.
     */
    private String childrenChapter;
    /**
     * Numbers are kept as strings, so any ordering or arithmetic on them needs parsing by the
     * caller; an unset list is null, not empty.
     */
    private List<String> numberArray;
    /**
     * No field here is initialized, so code walking the chapter tree must check this list for null
     * at each level before iterating.
     */
    private List<ChapterShowObjsBean> chapterShowObjs;

    public String getOcsSign() {
        return ocsSign;
    }

    public void setOcsSign(String ocsSign) {
        this.ocsSign = ocsSign;
    }

    public String getMandatoryProvision() {
        return mandatoryProvision;
    }

    public void setMandatoryProvision(String mandatoryProvision) {
        this.mandatoryProvision = mandatoryProvision;
    }

    public String getRevisedProvision() {
        return revisedProvision;
    }

    public void setRevisedProvision(String revisedProvision) {
        this.revisedProvision = revisedProvision;
    }

    public String getChapterType() {
        return chapterType;
    }

    public void setChapterType(String chapterType) {
        this.chapterType = chapterType;
    }

    public String getHeadMode() {
        return headMode;
    }

    public void setHeadMode(String headMode) {
        this.headMode = headMode;
    }

    public String getContentModality() {
        return contentModality;
    }

    public void setContentModality(String contentModality) {
        this.contentModality = contentModality;
    }

    public String getChildrenChapter() {
        return childrenChapter;
    }

    public void setChildrenChapter(String childrenChapter) {
        this.childrenChapter = childrenChapter;
    }

    public List<String> getNumberArray() {
        return numberArray;
    }

    public void setNumberArray(List<String> numberArray) {
        this.numberArray = numberArray;
    }

    public List<ChapterShowObjsBean> getChapterShowObjs() {
        return chapterShowObjs;
    }

    public void setChapterShowObjs(List<ChapterShowObjsBean> chapterShowObjs) {
        this.chapterShowObjs = chapterShowObjs;
    }

}
