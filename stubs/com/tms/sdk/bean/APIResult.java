// Stand-in for the TMS push SDK's API result (the TMS SDK is not in the tree): the result code and
// data of a PMS request.
package com.tms.sdk.bean;

import org.json.JSONObject;

public class APIResult {
    private final String code;
    private final JSONObject data;

    public APIResult(String code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        return "APIResult[code=" + code + ", data=" + data + "]";
    }
}
