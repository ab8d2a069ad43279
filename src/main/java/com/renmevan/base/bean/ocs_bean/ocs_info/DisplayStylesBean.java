/*
 * Carries display style data: a _comment string and two untyped lists, one for container styles
 * and one for element styles.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import java.util.List;

public class DisplayStylesBean {

    private String _comment;
    /**
     * The wildcard type lets the setter take a list of any element type, but the getter yields
     * elements only as Object, so callers must cast them.
     */
    private List<?> containerStyles;
    private List<?> elementStyles;

    public String get_comment() {
        return _comment;
    }

    public void set_comment(String comment) {
        this._comment = comment;
    }

    public List<?> getContainerStyles() {
        return containerStyles;
    }

    public void setContainerStyles(List<?> containerStyles) {
        this.containerStyles = containerStyles;
    }

    public List<?> getElementStyles() {
        return elementStyles;
    }

    public void setElementStyles(List<?> elementStyles) {
        this.elementStyles = elementStyles;
    }
}
