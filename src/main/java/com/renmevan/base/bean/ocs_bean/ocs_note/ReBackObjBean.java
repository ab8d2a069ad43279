/*
 * Holds a chapter's path and provision type strings, JSON page and article objects, NotesJsonBean
 * text and article notes, a note state and a split-window flag. Every property has a plain getter
 * and setter. These property names are a subset of those in BookChapter.DataBean, but no code here
 * copies values between the two.
 */
package com.renmevan.base.bean.ocs_bean.ocs_note;

import com.alibaba.fastjson.JSONObject;

public class ReBackObjBean {
    private String path ;
    private  String provisiontype;
    private JSONObject pageDateJson;
    private JSONObject articleJson;
    private NotesJsonBean notesJson_text;
    private NotesJsonBean notesJson_article;
    private String notesState ;
    /**
     * The only field with an initial value, so a new instance reports "0" before any setter runs.
     * setIssplitwindow takes any string, including null, and does not check it against the two
     * listed codes.
     */
    private String issplitwindow="0";//0 代表execl 1 代表word

    public JSONObject getArticleJson() {
        return articleJson;
    }

    public void setArticleJson(JSONObject articleJson) {
        this.articleJson = articleJson;
    }

    public NotesJsonBean getNotesJson_article() {
        return notesJson_article;
    }

    public void setNotesJson_article(NotesJsonBean notesJson_article) {
        this.notesJson_article = notesJson_article;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProvisiontype() {
        return provisiontype;
    }

    public void setProvisiontype(String provisiontype) {
        this.provisiontype = provisiontype;
    }

    public JSONObject getPageDateJson() {
        return pageDateJson;
    }

    public void setPageDateJson(JSONObject pageDateJson) {
        this.pageDateJson = pageDateJson;
    }



    public NotesJsonBean getNotesJson_text() {
        return notesJson_text;
    }

    public void setNotesJson_text(NotesJsonBean notesJson_text) {
        this.notesJson_text = notesJson_text;
    }

    public String getNotesState() {
        return notesState;
    }

    public void setNotesState(String notesState) {
        this.notesState = notesState;
    }

    public String getIssplitwindow() {
        return issplitwindow;
    }

    public void setIssplitwindow(String issplitwindow) {
        this.issplitwindow = issplitwindow;
    }
}
