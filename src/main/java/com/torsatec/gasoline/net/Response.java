package com.torsatec.gasoline.net;

import com.google.gson.JsonElement;

/**
 * Envelope of every server reply, read by RHttpCallback and RUploadCallback:
 * {"Code":"200","Message":"...","Data":...}. Code is read as a string (a JSON number works too);
 * "200" is success, any other code is a business error that goes to onError with Message (for
 * example 511 on login: the WeChat account has no phone bound yet). Data is kept as parsed JSON so
 * it can be written back unchanged for convert().
 */
public class Response {
    private String Code;
    private String Message;
    private JsonElement Data;

    public static final String SUCCESS = "200";

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public JsonElement getData() {
        return Data;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(Code);
    }
}
