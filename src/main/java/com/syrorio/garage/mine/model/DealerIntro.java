package com.syrorio.garage.mine.model;

import java.io.Serializable;

/**
 * Summary of the chosen dealer, passed between the purchasing screens as the "dealerIntro" extra,
 * so it must stay Serializable. type stays 0 when it is not set.
 */
public class DealerIntro implements Serializable {

    private int id;
    private String name;
    private String contactName;
    private String contactPhone;
    private int type;
    private String address;//省市区加详细地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
