package com.syrorio.garage.mine.model;

/**
 * Detail of one dealer. type 2 is read-only. payType is "1" for monthly and "0" for daily
 * settlement, kept as a string.
 */
public class DealerDetailBean {

    private int type;
    private String payType;
    private String name;
    private String contactName;
    private String contactPhone;
    private String province;
    private String city;
    private String district;
    private String address;

    public int getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public String getName() {
        return name;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
