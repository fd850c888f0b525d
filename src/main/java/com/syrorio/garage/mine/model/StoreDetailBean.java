/*
 * Mutable profile of the signed-in garage: name, type, logo path, a plate prefix, location as
 * province, city and district plus a street address, and its supplier and account manager. Each
 * field has a plain getter and setter with no checks, so any field may be null. It declares no
 * serialVersionUID, so Java derives one from the class shape; adding, removing or retyping a field
 * makes copies serialized before the change fail to read back.
 */
package com.syrorio.garage.mine.model;

import java.io.Serializable;

/**
 * Detail of the signed-in garage, cached under the "personalDetail" key and passed as an extra, so
 * it must stay Serializable.
 * provinceCode is the one-character plate prefix.
 */
public class StoreDetailBean implements Serializable {

    /**
     * Int id, unlike the string id of PurchasingBean.
     */
    private int id;
    private String name;
    /**
     * A string here, while the dealer beans carry type as an int.
     */
    private String type;//门店类型
    private String url;//门店logo, a relative path
    private String provinceCode;
    private String province;
    private String city;
    private String district;
    /**
     * Detail address only; province, city and district sit in their own fields, so a full address
     * needs all four joined.
     */
    private String address;
    private String supplierName;//所属供应商
    private String managerName;//客户经理
    private String managerUserPhone;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerUserPhone() {
        return managerUserPhone;
    }

    public void setManagerUserPhone(String managerUserPhone) {
        this.managerUserPhone = managerUserPhone;
    }
}
