/*
 * Carries the published metadata of one national or enterprise standard, attached to a document
 * through OcsDocumentBean's resourceInformation field. Scalar facts such as number, names, state
 * and dates are plain strings. Aliases, replacement links, departments and revision history are
 * wildcard lists whose element type this class does not fix. Like its sibling beans, it only
 * stores and returns references, with no defaults, validation or cross-field checks.
 */
package com.renmevan.common.entity.ocs_bean.ocs_info;

import java.util.List;

//指定国标/企标建立时包含的许可项目
public class ResourceInformationBean {
    //原标准编号别名
    private List<?> standardNumberAlias;
    //原标准名称别名
    private List<?> standardNameAlias;
    //原标准修订号别名
    private List<?> standardRevisionNumberAlias;
    //标准修订号
    private String standardRevisionNumber;
    //本标准替代的原标准
    private List<?> replaceTheFollowingStandards;
    //替代本标准的新标准
    private List<?> replacedByTheFollowingStandards;
    //标准修订历史
    private List<?> revisingTheHistory;

    //主编部门
    private List<?> chiefEditorDepartment;
    //批准部门
    private List<?> approvalDepartment;
    //发布部门
    private List<?> publishDepartment;
    //出版机构名称
    private String publishingHouse;
    //发布公告
    private Object publishAnnouncement;
    //发布日期
    private String publishDate;
    //实施日期
    private String implementationDate;
    //废止日期
    private String abolitionDate;
    //文档生命周期
    private String standardLifeStage;
    //标准当前状态
    private String standardState;
    //标准英文名称
    private String standardNameEng;
    //标准编号
    private String standardNumber;
    //标准名称
    private String standardName;

    /**
     * Kept apart from OcsDocumentBean's standardNumber, and setting one never updates the other.
     * Code that changes a standard's number must set both if they are meant to match.
     */
    public String getStandardNumber() {
        return standardNumber;
    }

    public void setStandardNumber(String standardNumber) {
        this.standardNumber = standardNumber;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    /**
     * The English name is stored next to standardName with no link between the two, so either can
     * be null while the other is set.
     */
    public String getStandardNameEng() {
        return standardNameEng;
    }

    public void setStandardNameEng(String standardNameEng) {
        this.standardNameEng = standardNameEng;
    }

    /**
     * State and life stage are both free strings with no allowed set of values, so any spelling a
     * caller passes is stored and returned unchanged.
     */
    public String getStandardState() {
        return standardState;
    }

    public void setStandardState(String standardState) {
        this.standardState = standardState;
    }

    public String getStandardLifeStage() {
        return standardLifeStage;
    }

    public void setStandardLifeStage(String standardLifeStage) {
        this.standardLifeStage = standardLifeStage;
    }

    /**
     * Has the same name as a field on OcsDocumentBean and is independent of it, in the same way as
     * standardNumber.
     */
    public String getStandardRevisionNumber() {
        return standardRevisionNumber;
    }

    public void setStandardRevisionNumber(String standardRevisionNumber) {
        this.standardRevisionNumber = standardRevisionNumber;
    }

    /**
     * Publish, implementation and abolition dates are strings in no enforced format. Comparing
     * them, or checking that implementation follows publication, needs parsing elsewhere.
     */
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getImplementationDate() {
        return implementationDate;
    }

    public void setImplementationDate(String implementationDate) {
        this.implementationDate = implementationDate;
    }

    public String getAbolitionDate() {
        return abolitionDate;
    }

    public void setAbolitionDate(String abolitionDate) {
        this.abolitionDate = abolitionDate;
    }

    /**
     * Typed as Object, so the stored value can be of any kind, and readers must test its runtime
     * type before casting.
     */
    public Object getPublishAnnouncement() {
        return publishAnnouncement;
    }

    public void setPublishAnnouncement(Object publishAnnouncement) {
        this.publishAnnouncement = publishAnnouncement;
    }

    public String getPublishingHouse() {
        return publishingHouse;
    }

    public void setPublishingHouse(String publishingHouse) {
        this.publishingHouse = publishingHouse;
    }

    /**
     * The three alias lists use a wildcard type, so their elements read back as Object and nothing
     * but null can be added through the returned reference.
     */
    public List<?> getStandardNumberAlias() {
        return standardNumberAlias;
    }

    public void setStandardNumberAlias(List<?> standardNumberAlias) {
        this.standardNumberAlias = standardNumberAlias;
    }

    public List<?> getStandardNameAlias() {
        return standardNameAlias;
    }

    public void setStandardNameAlias(List<?> standardNameAlias) {
        this.standardNameAlias = standardNameAlias;
    }

    public List<?> getStandardRevisionNumberAlias() {
        return standardRevisionNumberAlias;
    }

    public void setStandardRevisionNumberAlias(List<?> standardRevisionNumberAlias) {
        this.standardRevisionNumberAlias = standardRevisionNumberAlias;
    }

    /**
     * This list and the replaced-by list below are not cross-checked, so the same entry may appear
     * in both.
     */
    public List<?> getReplaceTheFollowingStandards() {
        return replaceTheFollowingStandards;
    }

    public void setReplaceTheFollowingStandards(List<?> replaceTheFollowingStandards) {
        this.replaceTheFollowingStandards = replaceTheFollowingStandards;
    }

    public List<?> getReplacedByTheFollowingStandards() {
        return replacedByTheFollowingStandards;
    }

    public void setReplacedByTheFollowingStandards(List<?> replacedByTheFollowingStandards) {
        this.replacedByTheFollowingStandards = replacedByTheFollowingStandards;
    }

    /**
     * Department lists are stored as given. An empty list and a null field are distinct states
     * that readers must handle separately.
     */
    public List<?> getChiefEditorDepartment() {
        return chiefEditorDepartment;
    }

    public void setChiefEditorDepartment(List<?> chiefEditorDepartment) {
        this.chiefEditorDepartment = chiefEditorDepartment;
    }

    public List<?> getApprovalDepartment() {
        return approvalDepartment;
    }

    public void setApprovalDepartment(List<?> approvalDepartment) {
        this.approvalDepartment = approvalDepartment;
    }

    public List<?> getPublishDepartment() {
        return publishDepartment;
    }

    public void setPublishDepartment(List<?> publishDepartment) {
        this.publishDepartment = publishDepartment;
    }

    /**
     * Returned by reference like every list here, so edits made through it change this bean.
     */
    public List<?> getRevisingTheHistory() {
        return revisingTheHistory;
    }

    public void setRevisingTheHistory(List<?> revisingTheHistory) {
        this.revisingTheHistory = revisingTheHistory;
    }
}
