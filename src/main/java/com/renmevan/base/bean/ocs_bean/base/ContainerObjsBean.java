/*
 * Holds one container's data as a mutable bean: a type string, a list of style-class strings, a
 * list of child element beans and a list of picture strings, each behind its own getter and
 * setter.
 */
package com.renmevan.base.bean.ocs_bean.base;

import java.util.List;

public class ContainerObjsBean {

    private String type;
    /**
     * All fields stay null until their setter runs, and the getters return the stored list itself,
     * so a caller that adds to a returned list changes this bean.
     */
    private List<String> cerStyleClass;
    private List<ElementObjsBean> elementObjs;
    private List<String> pictureImageArray;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getCerStyleClass() {
        return cerStyleClass;
    }

    public void setCerStyleClass(List<String> cerStyleClass) {
        this.cerStyleClass = cerStyleClass;
    }

    public List<ElementObjsBean> getElementObjs() {
        return elementObjs;
    }

    public void setElementObjs(List<ElementObjsBean> elementObjs) {
        this.elementObjs = elementObjs;
    }

    public List<String> getPictureImageArray() {
        return pictureImageArray;
    }

    public void setPictureImageArray(List<String> pictureImageArray) {
        this.pictureImageArray = pictureImageArray;
    }
}
