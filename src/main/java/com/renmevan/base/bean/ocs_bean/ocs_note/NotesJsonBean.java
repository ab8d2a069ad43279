/*
 * Wraps a list of NoteBean under notes; the list is null until setNotes is called.
 */
package com.renmevan.base.bean.ocs_bean.ocs_note;

import java.util.List;

public class NotesJsonBean {

    private List<NoteBean> notes;

    public List<NoteBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NoteBean> notes) {
        this.notes = notes;
    }
}
