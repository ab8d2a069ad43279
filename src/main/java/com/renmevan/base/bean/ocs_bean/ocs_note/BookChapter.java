/*
 * Models a chapter response as two plain beans: an outer holder with four string fields and a data
 * payload, and a nested DataBean. The DataBean carries chapter display settings, JSON page and
 * article objects, and two NotesJsonBean note sets. All fields are reached only through getter and
 * setter pairs with no logic, so values pass through unchanged and unset fields stay null.
 */
package com.renmevan.base.bean.ocs_bean.ocs_note;

import com.alibaba.fastjson.JSONObject;

public class BookChapter {

    /**
     * Null until setData is called, so callers must check it before calling any DataBean getter.
     */
    private DataBean data;
    /**
     * flag, msg and ret are plain Strings with no codes defined in this class, so callers have to
     * compare them with equals.
     */
    private String flag;
    private String msg;
    private String ret;
    private String device;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * A static nested class, so it can be created on its own without an outer BookChapter and
     * holds no reference to one.
     */
    public static class DataBean {

        /**
         * The field starts with a capital letter, but the accessor pair is
         * getIsInCloud/setIsInCloud. Tools that derive JavaBean property names from accessors
         * therefore see isInCloud, not the field's own spelling.
         */
        private String IsInCloud;
        private String chaptersign_comp;
        private String notesState;
        private String txtShowType;
        private String path;
        private String provisiontype;
        private String guang;

        /**
         * Unlike the field of the same name in ReBackObjBean, this one has no initial value and is
         * null until set.
         */
        private String issplitwindow;
        /**
         * The JSONObject getters return the stored object itself, so any edit a caller makes to it
         * changes this bean's data.
         */
        private JSONObject pageDateJson;
        private JSONObject articleJson;
        private NotesJsonBean notesJson_text;
        private NotesJsonBean notesJson_article;

        public String getIssplitwindow() {
            return issplitwindow;
        }

        public void setIssplitwindow(String issplitwindow) {
            this.issplitwindow = issplitwindow;
        }

        public String getIsInCloud() {
            return IsInCloud;
        }

        public void setIsInCloud(String IsInCloud) {
            this.IsInCloud = IsInCloud;
        }

        public String getChaptersign_comp() {
            return chaptersign_comp;
        }

        public void setChaptersign_comp(String chaptersign_comp) {
            this.chaptersign_comp = chaptersign_comp;
        }

        public String getNotesState() {
            return notesState;
        }

        public void setNotesState(String notesState) {
            this.notesState = notesState;
        }

        public String getTxtShowType() {
            return txtShowType;
        }

        public void setTxtShowType(String txtShowType) {
            this.txtShowType = txtShowType;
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

        public String getGuang() {
            return guang;
        }

        public void setGuang(String guang) {
            this.guang = guang;
        }

        public JSONObject getPageDateJson() {
            return pageDateJson;
        }

        public void setPageDateJson(JSONObject pageDateJson) {
            this.pageDateJson = pageDateJson;
        }

        public JSONObject getArticleJson() {
            return articleJson;
        }

        public void setArticleJson(JSONObject articleJson) {
            this.articleJson = articleJson;
        }

        public NotesJsonBean getNotesJson_text() {
            return notesJson_text;
        }

        public void setNotesJson_text(NotesJsonBean notesJson_text) {
            this.notesJson_text = notesJson_text;
        }

        public NotesJsonBean getNotesJson_article() {
            return notesJson_article;
        }

        public void setNotesJson_article(NotesJsonBean notesJson_article) {
            this.notesJson_article = notesJson_article;
        }


    }
}
