/*
 * Holds the top-level chapter entries of a document's content; the list starts null and its getter
 * returns the stored list rather than a copy.
 */
package com.renmevan.base.bean.ocs_bean.ocs_chapter;

import java.util.List;

public class DocumentContentBean {

    private List<ChapterEntityObjsBean> chapterEntityObjs;

    public List<ChapterEntityObjsBean> getChapterEntityObjs() {
        return chapterEntityObjs;
    }

    public void setChapterEntityObjs(List<ChapterEntityObjsBean> chapterEntityObjs) {
        this.chapterEntityObjs = chapterEntityObjs;
    }

}
