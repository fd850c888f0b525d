package com.syrorio.garage.mine.model;

/**
 * The province, city and district picked for a dealer. Each part stays null until it is picked,
 * so a part never picked is left out of the request.
 */
public class CityModel {

    private String province;
    private String city;
    private String district;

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
}
