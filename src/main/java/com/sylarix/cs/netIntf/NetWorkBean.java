/*
 * Carries the inputs of one network request: the context, the endpoint path, the JSON body and a
 * caller-supplied method name. NetWorkTask reads the first three.
 */
package com.sylarix.cs.netIntf;

import android.content.Context;

import org.json.JSONObject;

public class NetWorkBean {
    private String  partUrl;
    private JSONObject jsonObject;
    private Context context;
    private String funcName; //调用网络请求接口方法名

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPartUrl() {
        return partUrl;
    }

    public void setPartUrl(String partUrl) {
        this.partUrl = partUrl;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
