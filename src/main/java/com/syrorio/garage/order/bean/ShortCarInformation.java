/*
 * Read-only holder for the car the server returns when one is created. It has only getters, so its
 * fields are filled only by whatever deserializes it, and an instance built with new keeps every
 * String null and id 0.
 */
package com.syrorio.garage.order.bean;

/**
 * The car returned when one is created. Callers copy it into a CarInfo: userName, userPhone and
 * productionYear there become name, phone and produceYear.
 */
public class ShortCarInformation {

    /**
     * An int, matching the type of CarInfo's id.
     */
    private int id;
    private String code;
    private String userName;
    private String userPhone;
    private String url;
    private String brandId;
    private String brandName;
    private String lineId;
    private String lineName;
    /**
     * No plain model field exists here, unlike CarInfo; only modelName is carried.
     */
    private String modelName;
    private String displacement;
    private String productionYear;
    private String vinCode;
    /**
     * Kept as a string, as in CarInfo.
     */
    private String registerDate;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUrl() {
        return url;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getProductionYear() {
        return productionYear;
    }

    public String getVinCode() {
        return vinCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }
}
