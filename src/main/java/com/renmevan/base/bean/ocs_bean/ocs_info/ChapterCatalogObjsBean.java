/*
 * Describes one node of a chapter catalog: a sign string, a chapter type, a unit, number strings
 * and a storage-file string, plus a list of further ChapterCatalogObjsBean nodes, so a whole
 * catalog is a tree built from this one class. The ocs_info OcsDocumentBean holds the root level
 * of that tree in its chapterCatalogObjs list.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import java.util.List;

public class ChapterCatalogObjsBean {

    private String ocsSign;
    private String chapterType;
    private OcsUnitBean ocsUnit;
    private List<String> numberArray;
    /**
     * Null until set, so a recursive walk over the catalog must check it before iterating at each
     * level.
     */
    private List<ChapterCatalogObjsBean> chapterCatalogObjs;
    private String storageFile;

    public String getOcsSign() {
        return ocsSign;
    }

    public void setOcsSign(String ocsSign) {
        this.ocsSign = ocsSign;
    }

    public String getStorageFile() {
        return storageFile;
    }

    public void setStorageFile(String storageFile) {
        this.storageFile = storageFile;
    }

    public String getChapterType() {
        return chapterType;
    }

    public void setChapterType(String chapterType) {
        this.chapterType = chapterType;
    }

    public OcsUnitBean getOcsUnit() {
        return ocsUnit;
    }

    public void setOcsUnit(OcsUnitBean ocsUnit) {
        this.ocsUnit = ocsUnit;
    }

    public List<String> getNumberArray() {
        return numberArray;
    }

    public void setNumberArray(List<String> numberArray) {
        this.numberArray = numberArray;
    }

    public List<ChapterCatalogObjsBean> getChapterCatalogObjs() {
        return chapterCatalogObjs;
    }

    public void setChapterCatalogObjs(List<ChapterCatalogObjsBean> chapterCatalogObjs) {
        this.chapterCatalogObjs = chapterCatalogObjs;
    }

}
