/*
 * Read-only detail of one purchase order: supplier and contact, amount and times as strings,
 * receipt status as an int, and its part lines as PurchaseLineListBean objects. With no setters,
 * fields are filled by reflection under their own names, so renaming one, creatTime included,
 * changes which data key reaches it.
 */
package com.syrorio.garage.mine.model;

import java.util.List;

/**
 * Detail of one purchase order. Note the spelling creatTime, unlike createTime elsewhere.
 */
public class PurchasingDetailBean {

    private String id;
    private String supplierName;
    private String supplierContactName;
    private String supplierContactPhone;
    private String orderAmount;
    private String creatTime;
    private String arrivalTime;
    private int receiveStatus;
    /**
     * Stays null when no lines are supplied, so check before iterating.
     */
    private List<PurchaseLineListBean> purchaseLineList;

    public String getId() {
        return id;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierContactName() {
        return supplierContactName;
    }

    public String getSupplierContactPhone() {
        return supplierContactPhone;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public List<PurchaseLineListBean> getPurchaseLineList() {
        return purchaseLineList;
    }
}
