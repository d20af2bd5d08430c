package com.sylarix.cs.netIntf;

import org.json.JSONArray;

/**
 * One parsed reply of NetWorkTask: on success the "result" array, otherwise the joined server
 * messages.
 */
public class HttpResponseBody {
    private boolean success;
    private JSONArray jsonArray;
    private String message = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
