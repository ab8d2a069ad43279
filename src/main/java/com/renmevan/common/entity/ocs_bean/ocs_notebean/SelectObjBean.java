/*
 * Records one selection as start and end positions, mouse focus and position coordinates, the
 * selected contents and the unit values inside and at each end of it. The int fields default to 0
 * and the doubles to 0.0, so an unset position cannot be told apart from a real zero. No accessor
 * checks ranges or copies lists.
 */
package com.renmevan.common.entity.ocs_bean.ocs_notebean;

import java.util.List;

public class SelectObjBean {

    private String selectType;
    /**
     * Start and end are stored as pairs, startOcsFnInCon with startOcsFnInDn and endOcsFnInCon
     * with endOcsFnInDn; nothing here checks that the end comes after the start.
     */
    private int startOcsFnInCon;
    private int startOcsFnInDn;
    private int endOcsFnInCon;
    private int endOcsFnInDn;
    /**
     * Focus and position are kept as separate X and Y doubles with no unit or range enforced.
     */
    private double mouseFocusX;
    private double mouseFocusY;
    private double mousePositionX;
    private double mousePositionY;
    private String contents;
    /**
     * The wildcard type lets any element type be set, but code reading through List<?> gets Object
     * elements and can add nothing but null.
     */
    private List<?> insideOcsUnitsSign;
    private List<?> insideOcsUnitsVer;
    /**
     * Start and end values each come in Sign and Ver forms, matching the insideOcsUnitsSign and
     * insideOcsUnitsVer lists.
     */
    private String startOcsUnitSign;
    private String endOcsUnitSign;
    private String startOcsUnitVer;
    private String endOcsUnitVer;

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getStartOcsUnitSign() {
        return startOcsUnitSign;
    }

    public void setStartOcsUnitSign(String startOcsUnitSign) {
        this.startOcsUnitSign =startOcsUnitSign;
    }

    public String getStartOcsUnitVer() {
        return startOcsUnitVer;
    }

    public void setStartOcsUnitVer(String startOcsUnitVer) {
        this.startOcsUnitVer =startOcsUnitVer;
    }

    public String getEndOcsUnitSign() {
        return endOcsUnitSign;
    }

    public void setEndOcsUnitSign(String endOcsUnitSign) {
        this.endOcsUnitSign = endOcsUnitSign;
    }

    public String getEndOcsUnitVer() {
        return endOcsUnitVer;
    }

    public void setEndOcsUnitVer(String endOcsUnitVer) {
        this.endOcsUnitVer = endOcsUnitVer;
    }

    public int getStartOcsFnInCon() {
        return startOcsFnInCon;
    }

    public void setStartOcsFnInCon(int startOcsFnInCon) {
        this.startOcsFnInCon = startOcsFnInCon;
    }

    public int getStartOcsFnInDn() {
        return startOcsFnInDn;
    }

    public void setStartOcsFnInDn(int startOcsFnInDn) {
        this.startOcsFnInDn = startOcsFnInDn;
    }

    public int getEndOcsFnInCon() {
        return endOcsFnInCon;
    }

    public void setEndOcsFnInCon(int endOcsFnInCon) {
        this.endOcsFnInCon = endOcsFnInCon;
    }

    public int getEndOcsFnInDn() {
        return endOcsFnInDn;
    }

    public void setEndOcsFnInDn(int endOcsFnInDn) {
        this.endOcsFnInDn = endOcsFnInDn;
    }

    public double getMouseFocusX() {
        return mouseFocusX;
    }

    public void setMouseFocusX(double mouseFocusX) {
        this.mouseFocusX = mouseFocusX;
    }

    public double getMouseFocusY() {
        return mouseFocusY;
    }

    public void setMouseFocusY(double mouseFocusY) {
        this.mouseFocusY = mouseFocusY;
    }

    public double getMousePositionX() {
        return mousePositionX;
    }

    public void setMousePositionX(double mousePositionX) {
        this.mousePositionX = mousePositionX;
    }

    public double getMousePositionY() {
        return mousePositionY;
    }

    public void setMousePositionY(double mousePositionY) {
        this.mousePositionY = mousePositionY;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show up in this bean.
     */
    public List<?> getInsideOcsUnitsSign() {
        return insideOcsUnitsSign;
    }

    /**
     * Stores the caller's list by reference; later changes the caller makes to it are visible
     * here.
     */
    public void setInsideOcsUnitsSign(List<?> insideOcsUnitsSign) {
        this.insideOcsUnitsSign = insideOcsUnitsSign;
    }

    public List<?> getInsideOcsUnitsVer() {
        return insideOcsUnitsVer;
    }

    public void setInsideOcsUnitsVer(List<?> insideOcsUnitsVer) {
        this.insideOcsUnitsVer = insideOcsUnitsVer;
    }
}
