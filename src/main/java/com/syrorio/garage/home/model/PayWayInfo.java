package com.syrorio.garage.home.model;

/**
 * One row of the paid/unpaid order lists. The id is a string because it is passed on as a string
 * extra.
 */
public class PayWayInfo {

    private String id;
    private String createTime;
    private String userName;
    private String userPhone;
    private String carCode;
    private String carModel;
    private String totalAmount;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
