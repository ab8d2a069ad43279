/*
 * Pairs a SelectObjBean with an int notespostid. The setters store values unchecked, so selectobj
 * is null and notespostid is 0 until set.
 */
package com.renmevan.base.bean.ocs_bean.ocs_note;

import com.renmevan.base.bean.ocs_bean.ocs_notebean.SelectObjBean;

public class SelectCall {

    private SelectObjBean selectobj;
    private int notespostid;

    public SelectObjBean getSelectobj() {
        return selectobj;
    }

    public void setSelectobj(SelectObjBean selectobj) {
        this.selectobj = selectobj;
    }

    public int getNotespostid() {
        return notespostid;
    }

    public void setNotespostid(int notespostid) {
        this.notespostid = notespostid;
    }
}
