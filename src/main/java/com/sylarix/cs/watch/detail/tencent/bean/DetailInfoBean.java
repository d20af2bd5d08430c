/*
 * Holds one insured person's details as plain strings: name, gender, birthday, ID type and number,
 * address and an image URL. Every field starts null, and each setter stores its argument unchanged
 * with no checks or format conversion, so callers fill it field by field and read it back through
 * the matching getter.
 */
package com.sylarix.cs.watch.detail.tencent.bean;

/**
 * No constructor is declared, so instances come from the default one and are filled only through
 * the setters.
 */
public class DetailInfoBean {
    private String insureName;
    private String insureGender;
    private String insureBirthday;
    private String insureIdType;
    private String insureIdNo;
    private String insureAddress;
    private String imagUrl;

    public String getInsureName() {
        return insureName;
    }

    public void setInsureName(String insureName) {
        this.insureName = insureName;
    }

    public String getInsureGender() {
        return insureGender;
    }

    public void setInsureGender(String insureGender) {
        this.insureGender = insureGender;
    }

    public String getInsureBirthday() {
        return insureBirthday;
    }

    public void setInsureBirthday(String insureBirthday) {
        this.insureBirthday = insureBirthday;
    }

    public String getInsureIdType() {
        return insureIdType;
    }

    public void setInsureIdType(String insureIdType) {
        this.insureIdType = insureIdType;
    }

    public String getInsureIdNo() {
        return insureIdNo;
    }

    public void setInsureIdNo(String insureIdNo) {
        this.insureIdNo = insureIdNo;
    }

    public String getInsureAddress() {
        return insureAddress;
    }

    public void setInsureAddress(String insureAddress) {
        this.insureAddress = insureAddress;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }
}
