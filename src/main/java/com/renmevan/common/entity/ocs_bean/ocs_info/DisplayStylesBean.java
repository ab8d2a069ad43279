/*
 * Holds the document-wide style data as two untyped lists, container styles and element styles,
 * plus a note string, with plain accessors and no logic.
 */
package com.renmevan.common.entity.ocs_bean.ocs_info;

import java.util.List;

//指定OCS文档中全局样式资料
public class DisplayStylesBean {
    //注释说明
    private String _comment;
    //定义一组容器样式资料
    private List<?> containerStyles;
    //定义一组元素样式资料
    private List<?> elementStyles;

    /**
     * The getter name keeps the underscore, so bean introspection reports the property as
     * _comment, which matches the field name.
     */
    public String get_comment() {
        return _comment;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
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
