/*
 * Read-only holder for one card group: a type string and its list of ItemsBean entries.
 */
package com.syrorio.garage.order.bean;

import java.util.List;

public class CardsinfoBean {

    private String type;
    private List<ItemsBean> items;

    public String getType() {
        return type;
    }

    public List<ItemsBean> getItems() {
        return items;
    }
}
