package com.syrorio.garage.mine.model;

/**
 * One row of the purchase order list. receiveStatus is 0, 1 or 2. The id is a string because it is
 * passed on as a string extra.
 */
public class PurchasingBean {

    private String id;
    private int receiveStatus;
    private String createTime;
    private String totalAmount;
    private String summary;
    private String supplierCompanyName;
    private String supplierContactName;
    private String supplierContactPhone;

    public String getId() {
        return id;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getSummary() {
        return summary;
    }

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public String getSupplierContactName() {
        return supplierContactName;
    }

    public String getSupplierContactPhone() {
        return supplierContactPhone;
    }
}
