/*
 * Groups what one chapter entry shows: a type string, a single unit, a list of units, and child
 * chapter entries that point back to ChapterEntityObjsBean, which is what lets chapters nest.
 */
package com.renmevan.base.bean.ocs_bean.ocs_chapter;

import com.renmevan.base.bean.ocs_bean.ocs_info.OcsUnitBean;

import java.util.List;

public class ChapterShowObjsBean {

    private String type;
    /**
     * The single unit and the ocsUnits list are separate fields; nothing here keeps them in step,
     * so a reader has to look at both.
     */
    private OcsUnitBean ocsUnit;
    private List<OcsUnitBean> ocsUnits;
    private List<ChapterEntityObjsBean> chapterEntityObjs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OcsUnitBean getOcsUnit() {
        return ocsUnit;
    }

    public void setOcsUnit(OcsUnitBean ocsUnit) {
        this.ocsUnit = ocsUnit;
    }

    public List<OcsUnitBean> getOcsUnits() {
        return ocsUnits;
    }

    public void setOcsUnits(List<OcsUnitBean> ocsUnits) {
        this.ocsUnits = ocsUnits;
    }

    public List<ChapterEntityObjsBean> getChapterEntityObjs() {
        return chapterEntityObjs;
    }

    public void setChapterEntityObjs(List<ChapterEntityObjsBean> chapterEntityObjs) {
        this.chapterEntityObjs = chapterEntityObjs;
    }

}
