/*
 * Holds one product group from the server reply: a category name and its list of risks, exposed
 * through getters only. The nested RiskListBean is Parcelable so it can travel in a Bundle. Its
 * parcel constructor reads the two strings in the same order writeToParcel writes them.
 */
package com.sylarix.cs.recogniserecorde;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * /api/policy/typename 返回的一组产品：分类名 productName 及其险种列表 riskList（Gson 解析）。
 */
public class ProductListBean {
    private String productName;
    private List<RiskListBean> riskList;

    public String getProductName() {
        return productName;
    }


    public List<RiskListBean> getRiskList() {
        return riskList;
    }


    /**
     * 一个险种：代码 riskType、名称 riskName；经 Bundle 传给 ProductListFragment。
     */
    public static class RiskListBean implements Parcelable {
        /**
         * Parcel order is riskType, then riskName. Changing writeToParcel without changing the
         * Parcel constructor would swap or misread the fields.
         */
        private String riskType;
        private String riskName;

        public RiskListBean() {
        }

        protected RiskListBean(Parcel in) {
            riskType = in.readString();
            riskName = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild RiskListBean instances from a
         * Parcel.
         */
        public static final Creator<RiskListBean> CREATOR = new Creator<RiskListBean>() {
            @Override
            public RiskListBean createFromParcel(Parcel in) {
                return new RiskListBean(in);
            }

            @Override
            public RiskListBean[] newArray(int size) {
                return new RiskListBean[size];
            }
        };

        public String getRiskType() {
            return riskType;
        }


        public String getRiskName() {
            return riskName;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(riskType);
            dest.writeString(riskName);
        }
    }
}
