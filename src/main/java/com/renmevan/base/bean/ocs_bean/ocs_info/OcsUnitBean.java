/*
 * Groups a version string, a sign string and a list of ContainerObjsBean, linking the chapter and
 * catalog beans that hold a unit to the container data below it.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import com.renmevan.base.bean.ocs_bean.base.ContainerObjsBean;

import java.util.List;

public class OcsUnitBean {

    private String ocsVer;
    private String ocsSign;
    /**
     * Null until set and returned by reference, so callers walking containers must check it for
     * null first.
     */
    private List<ContainerObjsBean> containerObjs;

    public String getOcsSign() {
        return ocsSign;
    }

    public void setOcsSign(String ocsSign) {
        this.ocsSign = ocsSign;
    }

    public String getOcsVer() {
        return ocsVer;
    }

    public void setOcsVer(String ocsVer) {
        this.ocsVer = ocsVer;
    }

    public List<ContainerObjsBean> getContainerObjs() {
        return containerObjs;
    }

    public void setContainerObjs(List<ContainerObjsBean> containerObjs) {
        this.containerObjs = containerObjs;
    }

}
