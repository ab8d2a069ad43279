/*
 * Groups a chapter's control code, a format version string and a list of ContainerObjsBean, which
 * the field notes describe as forming the chapter tree. ChapterCatalogObjsBean reaches one of
 * these through its ocsUnit field.
 */
package com.renmevan.common.entity.ocs_bean.ocs_info;

import com.renmevan.common.entity.ocs_bean.base.ContainerObjsBean;

import java.util.List;

//定义OCS文档单位
public class OcsUnitBean {
    //章节的操作控制码
    private String ocsSign;
    //OCS格式版本号，比如：V2
    private String ocsVer;
    //包容其他容器对象，成章节树结构
    private List<ContainerObjsBean> containerObjs;

    public String getOcsSign() {
        return ocsSign;
    }

    public void setOcsSign(String ocsSign) {
        this.ocsSign = ocsSign;
    }

    /**
     * Returns the stored list itself, which stays null until it is set.
     */
    public List<ContainerObjsBean> getContainerObjs() {
        return containerObjs;
    }

    public void setContainerObjs(List<ContainerObjsBean> containerObjs) {
        this.containerObjs = containerObjs;
    }

    public String getOcsVer() {
        return ocsVer;
    }

    public void setOcsVer(String ocsVer) {
        this.ocsVer = ocsVer;
    }
}
