/*
 * Read-only record of one dealer-list row. Every field has a getter and none has a setter, so
 * values arrive only by reflection, as when a JSON mapper fills fields by name. Settlement comes
 * as the int statementType, where DealerDetailBean carries it as the string payType.
 */
package com.syrorio.garage.mine.model;

/**
 * One row of the dealer list. statementType 0 is daily settlement, any other value monthly.
 */
public class DealerInfo {

    /**
     * Numeric, unlike the string ids of the purchase beans.
     */
    private int id;
    private int type;
    private int statementType;
    private String name;
    private String contactName;
    private String contactPhone;
    private String province;
    private String city;
    private String district;
    private String address;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatementType() {
        return statementType;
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
