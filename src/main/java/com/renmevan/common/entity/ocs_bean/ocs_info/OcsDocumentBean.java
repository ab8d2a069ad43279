/*
 * Holds the top-level record of one OCS document as plain fields with matching getters and
 * setters. It carries identity and version data, a DocumentAssistBean with signature settings, a
 * ResourceInformationBean with standard metadata, a catalog of ChapterCatalogObjsBean trees,
 * global DisplayStylesBean data, and lists of chapter storage and image file entries. The class
 * has no logic of its own: each setter stores the given reference as is, null included, and each
 * getter returns that same reference, so a list changed through a getter changes this bean.
 * Nothing checks that the nested parts agree with one another.
 */
package com.renmevan.common.entity.ocs_bean.ocs_info;

import java.util.List;

//定义OCS文档的控制参数，并指定文档的目录树、图片、资源文件存放位置
public class OcsDocumentBean {
    //“OCS单位”的格式版本号
    private String formatVersion;
    //基标准名称
    private String standardName;
    //基/企业标准编号
    private String standardNumber;
    //基/企业标准修订号
    private String standardRevisionNumber;
    //文档类型标记
    private String documentTypeStamp;
    //文档类型名称
    private String documentTypeName;
    /**
     * Plain int with no note of its own; it reads 0 until set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int documentASFID;
    //文档序列编码
    private String documentUUID;
    //文档版本号
    private int documentVersion;
    //文档创建时间
    private String documentCreateTime;
    //文档最后修订时间
    private String documentModifyTime;
    //公开文档注释
    private String documentRemarkPublic;
    //保密文件名
    private String fileNamePrivate;
    //保密文件注释
    private String fileRemarkPrivate;

    /**
     * Note string for documentAssist. With the underscore kept in the accessor names
     * (get_comment_documentAssist), bean introspection exposes a property named exactly like the
     * field.
     */
    private String _comment_documentAssist;
    //定义“数字签名”和“防伪码”生成资料
    private DocumentAssistBean documentAssist;

    /**
     * Only documentAssist, documentHistories, resourceInformation and chapterCatalogObjs have a
     * note field like this one; the sections declared after them have none.
     */
    private String _comment_documentHistories;
    //记录文档的历史节点数据
    private List<?> documentHistories;

    private String _comment_resourceInformation;
    //指定国标/企标建立时包含的许可项目
    private ResourceInformationBean resourceInformation;

    private String _comment_chapterCatalogObjs;
    //章节目录对象资料
    private List<ChapterCatalogObjsBean> chapterCatalogObjs;

    //OCS文档中全局样式资料
    private DisplayStylesBean displayStyles;
    //章节资源文件存放目录
    private List<ChapterStorageFilesBean> chapterStorageFiles;
    //图片资源存放目录
    private List<ContainImageFilesBean> containImageFiles;
    //文档包容码
    private String packageUUID;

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

    /**
     * Returned as stored. No UUID format is parsed or checked, so any string, including null,
     * passes through.
     */
    public String getDocumentUUID() {
        return documentUUID;
    }

    public void setDocumentUUID(String documentUUID) {
        this.documentUUID = documentUUID;
    }

    /**
     * Plain int that is 0 until set; the setter accepts negatives because no range is checked.
     */
    public int getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(int documentVersion) {
        this.documentVersion = documentVersion;
    }

    /**
     * Create and modify times are kept as strings. Ordering or comparing them needs parsing
     * elsewhere, and nothing here ensures the modify time is not earlier than the create time.
     */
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

    public String get_comment_documentAssist() {
        return _comment_documentAssist;
    }

    public void set_comment_documentAssist(String _comment_documentAssist) {
        this._comment_documentAssist = _comment_documentAssist;
    }

    /**
     * Returns the nested bean itself, so changes made to its fields show up in this document.
     */
    public DocumentAssistBean getDocumentAssist() {
        return documentAssist;
    }

    public void setDocumentAssist(DocumentAssistBean documentAssist) {
        this.documentAssist = documentAssist;
    }

    public String get_comment_documentHistories() {
        return _comment_documentHistories;
    }

    public void set_comment_documentHistories(String _comment_documentHistories) {
        this._comment_documentHistories = _comment_documentHistories;
    }

    public String get_comment_resourceInformation() {
        return _comment_resourceInformation;
    }

    public void set_comment_resourceInformation(String _comment_resourceInformation) {
        this._comment_resourceInformation = _comment_resourceInformation;
    }

    public ResourceInformationBean getResourceInformation() {
        return resourceInformation;
    }

    public void setResourceInformation(ResourceInformationBean resourceInformation) {
        this.resourceInformation = resourceInformation;
    }

    public String get_comment_chapterCatalogObjs() {
        return _comment_chapterCatalogObjs;
    }

    public void set_comment_chapterCatalogObjs(String _comment_chapterCatalogObjs) {
        this._comment_chapterCatalogObjs = _comment_chapterCatalogObjs;
    }

    public DisplayStylesBean getDisplayStyles() {
        return displayStyles;
    }

    public void setDisplayStyles(DisplayStylesBean displayStyles) {
        this.displayStyles = displayStyles;
    }

    /**
     * Wildcard list, so its elements come back as Object and need a cast. Nothing but null can be
     * added through this reference.
     */
    public List<?> getDocumentHistories() {
        return documentHistories;
    }

    public void setDocumentHistories(List<?> documentHistories) {
        this.documentHistories = documentHistories;
    }

    /**
     * Top level of the catalog tree. Each entry may nest further through its own
     * chapterCatalogObjs list, so walking it needs recursion and a null check at every level,
     * because no list is created here.
     */
    public List<ChapterCatalogObjsBean> getChapterCatalogObjs() {
        return chapterCatalogObjs;
    }

    public void setChapterCatalogObjs(List<ChapterCatalogObjsBean> chapterCatalogObjs) {
        this.chapterCatalogObjs = chapterCatalogObjs;
    }

    /**
     * The chapter storage and image file lists are separate from the catalog; nothing in this
     * class links their entries to catalog nodes.
     */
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

    /**
     * Kept apart from documentUUID; both are free strings with no format check.
     */
    public String getPackageUUID() {
        return packageUUID;
    }

    public void setPackageUUID(String packageUUID) {
        this.packageUUID = packageUUID;
    }
}
