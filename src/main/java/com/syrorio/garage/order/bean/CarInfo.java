/*
 * Plain holder for one car's data, with a getter and a setter per field and no other logic.
 * Setters store what they are given, so any String may be null, and id stays 0 until it is set.
 * Because instances travel through intent extras and inside another Serializable bean, every field
 * type must itself be serializable, as String and int are.
 */
package com.syrorio.garage.order.bean;

import java.io.Serializable;

/**
 * A customer's car. Passed between screens as the "carInfo" extra and held by the Serializable
 * DiscernCarBean, so it must stay Serializable. name and phone are the owner's, sent as userName
 * and userPhone; produceYear is sent as productionYear. brandId and lineId are strings.
 */
public class CarInfo implements Serializable {

    /**
     * Stays 0 on a car built here and never given an id.
     */
    private int id;
    private String code;//车牌号
    private String name;
    /**
     * The owner's phone as given; no format is checked.
     */
    private String phone;
    private String url;//品牌图标
    /**
     * Kept apart from modelName; ShortCarInformation has no field for it.
     */
    private String model;
    /**
     * Ids are kept as strings, like lineId, so they pass through unchanged without any parsing.
     */
    private String brandId;
    private String brandName;
    private String lineId;
    private String lineName;
    private String modelName;
    private String displacement;//排量
    /**
     * A string rather than a number; no format is checked here.
     */
    private String produceYear;
    private String vinCode;
    /**
     * Stored as given; this class does no date parsing or checking.
     */
    private String registerDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getProduceYear() {
        return produceYear;
    }

    public void setProduceYear(String produceYear) {
        this.produceYear = produceYear;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }
}
