/*
 * Read-only holder for one item: a description, content text, and an id and index typed as Object
 * so any value type fits.
 */
package com.syrorio.garage.order.bean;

public class ItemsBean {
    private Object nID;
    private String desc;
    private String content;
    private Object index;

    public Object getNID() {
        return nID;
    }

    public Object getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }
}
