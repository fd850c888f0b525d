package com.syrorio.garage.order.bean;

/**
 * An id returned by a save call: id for orders and purchases (a string), supplierId for a new
 * dealer. Also carries a search key in id through the sticky search event.
 */
public class IdBean {

    private String id;
    private int supplierId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSupplierId() {
        return supplierId;
    }
}
