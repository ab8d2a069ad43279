/*
 * Holds the descriptive record of one standard as a mutable JavaBean: number, names, status and
 * life stage, revision, three dates, publisher and announcement. It also holds lists for aliases,
 * replacement links in both directions, revision history and three kinds of department. Each of
 * the twenty fields is private and reached only through a plain getter and setter pair, with no
 * validation, conversion or defaults. A getter therefore returns exactly the last value set, or
 * null when nothing was set. Instances share no state and need no call order.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled field by field through the setters.
 */
public class ResourceInformationBean {

    /**
     * Identity, title and status values are kept as free text, and nothing checks their format or
     * compares one field with another.
     */
    private String standardNumber;
    private String standardName;
    private String standardNameEng;
    private String standardState;
    private String standardLifeStage;
    private String standardRevisionNumber;
    /**
     * The three dates are Strings, not date types, so they are neither parsed nor range-checked
     * here. Comparing them as text orders them by characters, which matches time order only when
     * every value uses the same zero-padded layout.
     */
    private String publishDate;
    private String implementationDate;
    private String abolitionDate;
    /**
     * Typed as Object, so any value fits. Its getter hands back Object, and a caller must test the
     * runtime type with instanceof before casting, or the cast can throw ClassCastException.
     */
    private Object publishAnnouncement;
    private String publishingHouse;
    /**
     * The nine list fields use the wildcard List<?>, so callers can read elements only as Object,
     * and through this type the compiler allows adding nothing but null.
     */
    private List<?> standardNumberAlias;
    private List<?> standardNameAlias;
    private List<?> standardRevisionNumberAlias;
    /**
     * The two replacement lists point in opposite directions, but each bean is filled on its own,
     * so nothing makes one standard's list match the reverse list on another.
     */
    private List<?> replaceTheFollowingStandards;
    private List<?> replacedByTheFollowingStandards;
    private List<?> revisingTheHistory;
    private List<?> chiefEditorDepartment;
    private List<?> approvalDepartment;
    private List<?> publishDepartment;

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

    public String getStandardNameEng() {
        return standardNameEng;
    }

    public void setStandardNameEng(String standardNameEng) {
        this.standardNameEng = standardNameEng;
    }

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

    public String getStandardRevisionNumber() {
        return standardRevisionNumber;
    }

    public void setStandardRevisionNumber(String standardRevisionNumber) {
        this.standardRevisionNumber = standardRevisionNumber;
    }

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

    public List<?> getStandardNumberAlias() {
        return standardNumberAlias;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list, or to the one the
     * getter returns, show up in this bean too; the other list setters work the same way.
     */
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

    public List<?> getRevisingTheHistory() {
        return revisingTheHistory;
    }

    public void setRevisingTheHistory(List<?> revisingTheHistory) {
        this.revisingTheHistory = revisingTheHistory;
    }

}
