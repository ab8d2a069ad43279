/*
 * Plain holder for one element: a type, value, src, number and a list of style class names, all
 * read and replaced through getters and setters without checks.
 */
package com.renmevan.base.bean.ocs_bean.base;

import java.util.ArrayList;
import java.util.List;

public class ElementObjsBean {

    private String type;
    private String value;
    private String src;
    private int number;
    /**
     * Starts as an empty list, so getCerStyleClass returns a non-null list until setCerStyleClass
     * stores something else, null included.
     */
    private List<String> cerStyleClass = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<String> getCerStyleClass() {
        return cerStyleClass;
    }

    public void setCerStyleClass(List<String> cerStyleClass) {
        this.cerStyleClass = cerStyleClass;
    }
}
