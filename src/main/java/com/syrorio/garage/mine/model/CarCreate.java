/*
 * Serializable holder for the details collected while adding a car: brand and line IDs and names,
 * model name, displacement, year, logo url and a source string. Every value is a plain string with
 * its own get/set pair and no checks. Being Serializable, the object can be carried in an Intent
 * extra or a Bundle between screens.
 */
package com.syrorio.garage.mine.model;

import java.io.Serializable;

/**
 * @info 添加车辆时保存得信息实体
 */
public class CarCreate implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one changes whenever fields change. Copies
     * serialized before such a change then fail to deserialize after it.
     */
    private String brandId;

    private String lineId;

    //品牌插画url
    private String carLogoUrl;

    private String brandName;

    private String lineName;

    private String modelName;

    //排量
    private String displacement;

    private String year;

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLineName() {
        return lineName;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getYear() {
        return year;
    }
}
