package com.syrorio.garage.http;

/**
 * Every failed call reaches OnResultListener.onError as this: code is the server's result and msg
 * its desc, or the HTTP status or -1 with the failure's message when no result came back.
 */
public class ResultException extends Exception {
    private int code;
    private String msg;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResultException{code=" + code + ", msg=" + msg + "}";
    }
}
