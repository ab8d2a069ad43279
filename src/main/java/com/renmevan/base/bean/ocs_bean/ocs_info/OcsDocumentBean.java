/*
 * Maps the top-level document description to and from JSON through fastjson, with each field tied
 * to its key by @JSONField. It holds identity and metadata strings, nested beans for function
 * tips, assist data, resource information and display styles, and lists for histories, catalog
 * nodes, chapter storage files and contained image files. The chapterCatalogObjs list is the root
 * of a tree of ChapterCatalogObjsBean nodes, and those nodes carry OcsUnitBean content. Every
 * field sits behind a plain getter and setter, so no call order is required; anything not set
 * stays null, or 0 for the int field.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Shares its simple name with the ocs_chapter OcsDocumentBean, a much smaller bean, so code using
 * both has to qualify one of them.
 */
public class OcsDocumentBean {
    /**
     * Keys that begin with _comment_ are bound to fields whose Java names drop the underscores and
     * use camel case, for example _comment_resourceInformation to commentResourceInformation;
     * changing either side alone breaks that link.
     */
    @JSONField(name = "_comment_resourceInformation")
    private String commentResourceInformation;
    @JSONField(name = "formatVersion")
    private String formatVersion;
    @JSONField(name = "standardName")
    private String standardName;
    @JSONField(name = "standardNumber")
    private String standardNumber;
    @JSONField(name = "standardRevisionNumber")
    private String standardRevisionNumber;
    @JSONField(name = "documentTypeStamp")
    private String documentTypeStamp;
    @JSONField(name = "documentTypeName")
    private String documentTypeName;
    /**
     * Unlike the other scalar fields this is an int, so it reads 0, not null, when never set, and
     * callers cannot tell a stored 0 from an unset value.
     */
    @JSONField(name = "documentASFID")
    private int documentASFID;
    /**
     * Identity and version values are plain strings; nothing here checks their format, so any text
     * given is stored as is.
     */
    @JSONField(name = "documentUUID")
    private String documentUUID;
    @JSONField(name = "documentVersion")
    private String documentVersion;
    /**
     * Times are kept as strings rather than date types, so comparing or sorting them depends on
     * the text format the caller supplies.
     */
    @JSONField(name = "documentCreateTime")
    private String documentCreateTime;
    @JSONField(name = "documentModifyTime")
    private String documentModifyTime;
    @JSONField(name = "documentRemarkPublic")
    private String documentRemarkPublic;
    @JSONField(name = "packageUUID")
    private String packageUUID;
    /**
     * The private file name and remark are separate strings beside the public remark; the
     * ocs_chapter OcsDocumentBean has its own fileRemarkPrivate field of the same name.
     */
    @JSONField(name = "fileNamePrivate")
    private String fileNamePrivate;
    @JSONField(name = "fileRemarkPrivate")
    private String fileRemarkPrivate;
    /**
     * Each comment string is an independent field; setting it has no effect on the bean it is
     * named after, such as documentFunctionTips below.
     */
    @JSONField(name = "_comment_documentFunctionTips")
    private String commentDocumentFunctionTips;
    @JSONField(name = "documentFunctionTips")
    private DocumentFunctionTips documentFunctionTips;
    @JSONField(name = "_comment_documentAssist")
    private String commentDocumentAssist;
    @JSONField(name = "documentAssist")
    private DocumentAssistBean documentAssist;
    /**
     * Bound here, while the documentHistories list it is named after is declared lower down with
     * the other lists; declaration order does not tie the two together.
     */
    @JSONField(name = "_comment_documentHistories")
    private String commentDocumentHistories;
    @JSONField(name = "resourceInformation")
    private ResourceInformationBean resourceInformation;
    @JSONField(name = "_comment_chapterCatalogObjs")
    private String commentChapterCatalogObjs;
    @JSONField(name = "displayStyles")
    private DisplayStylesBean displayStyles;
    /**
     * The wildcard element type gives callers history entries typed only as Object, so each must
     * be cast before use.
     */
    @JSONField(name = "documentHistories")
    private List<?> documentHistories;
    /**
     * Root level of the catalog tree; each ChapterCatalogObjsBean can hold child nodes of the same
     * class, so walking it needs recursion with a null check at each level.
     */
    @JSONField(name = "chapterCatalogObjs")
    private List<ChapterCatalogObjsBean> chapterCatalogObjs;
    /**
     * Both file lists start null and are returned by reference, so adding to a list obtained from
     * a getter changes this document.
     */
    @JSONField(name = "chapterStorageFiles")
    private List<ChapterStorageFilesBean> chapterStorageFiles;
    @JSONField(name = "containImageFiles")
    private List<ContainImageFilesBean> containImageFiles;

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardNumber() {
        return standardNumber;
    }

    public void setStandardNumber(String standardNumber) {
        this.standardNumber = standardNumber;
    }

    public String getStandardRevisionNumber() {
        return standardRevisionNumber;
    }

    public void setStandardRevisionNumber(String standardRevisionNumber) {
        this.standardRevisionNumber = standardRevisionNumber;
    }

    public String getDocumentTypeStamp() {
        return documentTypeStamp;
    }

    public void setDocumentTypeStamp(String documentTypeStamp) {
        this.documentTypeStamp = documentTypeStamp;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public int getDocumentASFID() {
        return documentASFID;
    }

    public void setDocumentASFID(int documentASFID) {
        this.documentASFID = documentASFID;
    }

    public String getDocumentUUID() {
        return documentUUID;
    }

    public void setDocumentUUID(String documentUUID) {
        this.documentUUID = documentUUID;
    }

    public String getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(String documentVersion) {
        this.documentVersion = documentVersion;
    }

    public String getDocumentCreateTime() {
        return documentCreateTime;
    }

    public void setDocumentCreateTime(String documentCreateTime) {
        this.documentCreateTime = documentCreateTime;
    }

    public String getDocumentModifyTime() {
        return documentModifyTime;
    }

    public void setDocumentModifyTime(String documentModifyTime) {
        this.documentModifyTime = documentModifyTime;
    }

    public String getDocumentRemarkPublic() {
        return documentRemarkPublic;
    }

    public void setDocumentRemarkPublic(String documentRemarkPublic) {
        this.documentRemarkPublic = documentRemarkPublic;
    }

    public String getPackageUUID() {
        return packageUUID;
    }

    public void setPackageUUID(String packageUUID) {
        this.packageUUID = packageUUID;
    }

    public String getFileNamePrivate() {
        return fileNamePrivate;
    }

    public void setFileNamePrivate(String fileNamePrivate) {
        this.fileNamePrivate = fileNamePrivate;
    }

    public String getFileRemarkPrivate() {
        return fileRemarkPrivate;
    }

    public void setFileRemarkPrivate(String fileRemarkPrivate) {
        this.fileRemarkPrivate = fileRemarkPrivate;
    }

    public String getCommentDocumentFunctionTips() {
        return commentDocumentFunctionTips;
    }

    public void setCommentDocumentFunctionTips(String commentDocumentFunctionTips) {
        this.commentDocumentFunctionTips = commentDocumentFunctionTips;
    }

    /**
     * Returns the nested bean itself, not a copy, so edits made to it show up in this document.
     */
    public DocumentFunctionTips getDocumentFunctionTips() {
        return documentFunctionTips;
    }

    public void setDocumentFunctionTips(DocumentFunctionTips documentFunctionTips) {
        this.documentFunctionTips = documentFunctionTips;
    }

    public String getCommentDocumentAssist() {
        return commentDocumentAssist;
    }

    public void setCommentDocumentAssist(String commentDocumentAssist) {
        this.commentDocumentAssist = commentDocumentAssist;
    }

    public DocumentAssistBean getDocumentAssist() {
        return documentAssist;
    }

    public void setDocumentAssist(DocumentAssistBean documentAssist) {
        this.documentAssist = documentAssist;
    }

    public String getCommentDocumentHistories() {
        return commentDocumentHistories;
    }

    public void setCommentDocumentHistories(String commentDocumentHistories) {
        this.commentDocumentHistories = commentDocumentHistories;
    }

    public String getCommentResourceInformation() {
        return commentResourceInformation;
    }

    public void setCommentResourceInformation(String commentResourceInformation) {
        this.commentResourceInformation = commentResourceInformation;
    }

    public ResourceInformationBean getResourceInformation() {
        return resourceInformation;
    }

    public void setResourceInformation(ResourceInformationBean resourceInformation) {
        this.resourceInformation = resourceInformation;
    }

    public String getCommentChapterCatalogObjs() {
        return commentChapterCatalogObjs;
    }

    public void setCommentChapterCatalogObjs(String commentChapterCatalogObjs) {
        this.commentChapterCatalogObjs = commentChapterCatalogObjs;
    }

    public DisplayStylesBean getDisplayStyles() {
        return displayStyles;
    }

    public void setDisplayStyles(DisplayStylesBean displayStyles) {
        this.displayStyles = displayStyles;
    }

    public List<?> getDocumentHistories() {
        return documentHistories;
    }

    public void setDocumentHistories(List<?> documentHistories) {
        this.documentHistories = documentHistories;
    }

    /**
     * Returns the stored list, which is null until a list is assigned to the field.
     */
    public List<ChapterCatalogObjsBean> getChapterCatalogObjs() {
        return chapterCatalogObjs;
    }

    public void setChapterCatalogObjs(List<ChapterCatalogObjsBean> chapterCatalogObjs) {
        this.chapterCatalogObjs = chapterCatalogObjs;
    }

    public List<ChapterStorageFilesBean> getChapterStorageFiles() {
        return chapterStorageFiles;
    }

    public void setChapterStorageFiles(List<ChapterStorageFilesBean> chapterStorageFiles) {
        this.chapterStorageFiles = chapterStorageFiles;
    }

    public List<ContainImageFilesBean> getContainImageFiles() {
        return containImageFiles;
    }

    public void setContainImageFiles(List<ContainImageFilesBean> containImageFiles) {
        this.containImageFiles = containImageFiles;
    }
}
