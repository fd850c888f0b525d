package com.syrorio.garage.home.model;

import java.io.Serializable;

/**
 * The bill of an order detail. Must stay Serializable because OrderDetailModel is Serializable and
 * holds one. All amounts and the tax rate are kept as received strings; any of them may be null.
 */
public class BillBean implements Serializable {

    private String productAmount;//配件金额
    private String taskAmount;//工时费
    private String discountAmount;//优惠金额
    private String totalAmount;//总金额
    private String paidAmount;//实付金额
    private String taxRate;//税率
    private String taxAmount;//税额

    public String getProductAmount() {
        return productAmount;
    }

    public String getTaskAmount() {
        return taskAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }
}
