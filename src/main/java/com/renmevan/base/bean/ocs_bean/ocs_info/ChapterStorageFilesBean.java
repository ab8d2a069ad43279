/*
 * Holder pairing a name with an asfId; both stay null until set.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

public class ChapterStorageFilesBean {

    private String name;
    private String asfId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsfId() {
        return asfId;
    }

    public void setAsfId(String asfId) {
        this.asfId = asfId;
    }
}
