package com.sylarix.cs.watch.list.tencent;

/**
 * One row of the uploaded list as the server pages it: contract, application number, date,
 * quality-check state (flag and name), operation, video url, whether the local files (delFile "Y")
 * or the whole contract (isDel "true") are to be deleted, and the total count.
 */
public class ListItemFinishBean {
    private String contId;
    private String busiNum;
    private String makeDate;
    private String operator;
    private String stateFlag;
    private String stateName;
    private String url;
    private String delFile;
    private String isDel;
    private String count;

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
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

    public String getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(String stateFlag) {
        this.stateFlag = stateFlag;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDelFile() {
        return delFile;
    }

    public void setDelFile(String delFile) {
        this.delFile = delFile;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
