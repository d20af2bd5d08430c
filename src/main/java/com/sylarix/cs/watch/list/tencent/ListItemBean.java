/*
 * Holds one row of the upload list as mutable fields with paired getters and setters. The four UI
 * flags for selection, uploading, drop-down and clicked-upload start false, and every String field
 * starts null. The setters do no validation, so callers get back exactly what they stored.
 */
package com.sylarix.cs.watch.list.tencent;

/**
 * Only the implicit no-argument constructor exists, so every value must be filled in through
 * setters.
 */
public class ListItemBean {
    //标识是否被选中
    private boolean isSelect = false;

    //标识是否正在上传
    private boolean isUploading = false;

    //是否被下拉
    private boolean isDropDown = false;

    private String busiNum;
    private String makeDate;
    private String operator;
    private String fileSize;
    /**
     * state is free text; nothing here limits it to particular values.
     */
    private String state;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    private String appntName;
    private String contId;
    private String remark2;
    /**
     * isDone is a String, not a boolean, so any text the caller stores is kept unchanged.
     */
    private String isDone;


    public String getIsDone() {
        return isDone;
    }

    public void setIsDone(String isDone) {
        this.isDone = isDone;
    }

    //任务ID
    private String serialNum;

    //标识是否点击了上传
    private boolean isClickUpload = false;
    /**
     * The accessor pair for the clicked-upload flag uses the isX/setX naming, like the other
     * boolean flags.
     */
    public boolean isClickUpload() {
        return isClickUpload;
    }

    public void setClickUpload(boolean clickUpload) {
        isClickUpload = clickUpload;
    }


    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * isLocal is declared below its accessors; Java permits a field to be declared after the
     * methods that use it.
     */
    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Like isDone, isLocal is kept as a String rather than a boolean.
     */
    private String isLocal;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }

    public boolean isDropDown() {
        return isDropDown;
    }

    public void setDropDown(boolean dropDown) {
        isDropDown = dropDown;
    }

    public String getBusiNum() {
        return busiNum;
    }

    public void setBusiNum(String busiNum) {
        this.busiNum = busiNum;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getAppntName() {
        return appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    //业务类型
    private String riskType;
    //工作类型
    private String workType;
    /**
     * The bank, manager and site codes are plain Strings with no format check.
     */
    private String bankCode;
    private String mangerCode;
    private String siteCode;
    /**
     * uploadTimes is a String, so callers must parse it themselves before counting with it.
     */
    private String uploadTimes;

    //视频时长
    private String videoDuration;
    /**
     * videoDuration is stored as text, with no unit or numeric form enforced here.
     */
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }


    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getMangerCode() {
        return mangerCode;
    }

    public void setMangerCode(String mangerCode) {
        this.mangerCode = mangerCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(String uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    /**
     * remark2 is passed through unchanged and has no other use within this class.
     */
    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }
}
