/*
 * Describes one selection or annotation as plain getter and setter properties: level, version,
 * type codes, drawing attributes, an image path and start and end positions in two numbering
 * schemes. It also holds start and end unit signs and versions, and lists of units inside the
 * range. No method validates or derives anything, so values come back exactly as set. Object
 * fields default to null and int fields to 0.
 */
package com.renmevan.base.bean.ocs_bean.ocs_notebean;

import java.util.List;

public class SelectObjBean {

 private String version;
 private  String  level; //0 代表原始 1 代表个人笔记 2代表修改标准 3表示无效标准 4表示废止标准
    private String  contents;//批注内容
    private String  angle;  //角度
    /**
     * Primitive int fields such as this one default to 0, so an unset value cannot be told apart
     * from a real 0.
     */
    private int  linesize; //线条大小
    private String  point;//挂角的点
    /**
     * Kept as a String so the leading zero survives. Compare it with equals against "01", because
     * parsing it to a number would turn it into 1.
     */
    private String  selectType;//01为选中线，02为选中几个字符 ，03为选中矩阵文本
    private String  text;  //如果为批注，批注内容
    /**
     * An int, unlike the string-coded selectType, so its codes carry no leading zeros and read as
     * 0 when unset.
     */
    private int type;
    private  String imgname;//截图的时候保存的截图地址
    /**
     * Start and end positions are separate ints. Nothing here requires start to be no greater than
     * end or to be non-negative, so the code that fills them must keep any range rule.
     */
    private int startocsFNInDn;
    private int endocsFNInDn;//结束的时候单元在段落第n个

    private  int startocsFNInCon;//窗口的时候的单元
    private   int endocsFNInCon;
    /**
     * Start and end signs and versions are four separate strings with no pairing check, so a
     * selection that spans units needs all four set consistently by the caller.
     */
    private String startOcsUnitSign ;//Gb/t 2224 里面文件都有的标记 开始
    private String endOcsUnitSign;//Gb/t 2224 里面文件都有的标记 结束
    private String startOcsUnitVer;//版本号 gnb
    private String endOcsUnitVer;// 版本号 gnb

   /**
    * A wildcard list, so elements read back only as Object. The setter keeps the caller's list
    * reference, so outside changes to that list show through the getter.
    */
   private  List<?> insideOcsUnitsVer;


    private  List<?> insideOcsUnitsSign;



    private  String flag;








    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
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

    public int getEndocsFNInCon() {
        return endocsFNInCon;
    }

    public void setEndocsFNInCon(int endocsFNInCon) {
        this.endocsFNInCon = endocsFNInCon;
    }

    public int getEndocsFNInDn() {
        return endocsFNInDn;
    }

    public void setEndocsFNInDn(int endocsFNInDn) {
        this.endocsFNInDn = endocsFNInDn;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<?> getInsideOcsUnitsSign() {
        return insideOcsUnitsSign;
    }

    public void setInsideOcsUnitsSign(List<?> insideOcsUnitsSign) {
        this.insideOcsUnitsSign = insideOcsUnitsSign;
    }

    public List<?> getInsideOcsUnitsVer() {
        return insideOcsUnitsVer;
    }

    public void setInsideOcsUnitsVer(List<?> insideOcsUnitsVer) {
        this.insideOcsUnitsVer = insideOcsUnitsVer;
    }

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
        this.startOcsUnitSign = startOcsUnitSign;
    }

    public String getStartOcsUnitVer() {
        return startOcsUnitVer;
    }

    public void setStartOcsUnitVer(String startOcsUnitVer) {
        this.startOcsUnitVer = startOcsUnitVer;
    }

    public int getStartocsFNInCon() {
        return startocsFNInCon;
    }

    public void setStartocsFNInCon(int startocsFNInCon) {
        this.startocsFNInCon = startocsFNInCon;
    }

    public int getStartocsFNInDn() {
        return startocsFNInDn;
    }

    public void setStartocsFNInDn(int startocsFNInDn) {
        this.startocsFNInDn = startocsFNInDn;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }


    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public int getLinesize() {
        return linesize;
    }

    public void setLinesize(int linesize) {
        this.linesize = linesize;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
