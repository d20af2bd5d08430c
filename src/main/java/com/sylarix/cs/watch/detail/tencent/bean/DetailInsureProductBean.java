package com.sylarix.cs.watch.detail.tencent.bean;

/**
 * Product section of the policy detail: the application number(s) and the product names, several
 * names joined by commas.
 */
public class DetailInsureProductBean {
    private String productNo;
    private String productName;

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
