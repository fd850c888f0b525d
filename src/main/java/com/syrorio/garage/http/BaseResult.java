/*
 * Status shared by every response: the numeric result code and its desc text, readable through
 * getters only.
 */
package com.syrorio.garage.http;

public class BaseResult<T> {

    private int result;
    private String desc;

    public int getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
