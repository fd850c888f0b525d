package com.syrorio.garage.home.model;

import java.io.Serializable;

/**
 * The car of an order detail. Must stay Serializable because OrderDetailModel is Serializable and
 * holds one. The id is a string; callers parse it before copying it into CarInfo.
 */
public class CarBean implements Serializable {

    private String id;
    private String code;//车牌号
    private String name;//车主姓名
    private String phone;//车主电话
    private String model;//车型
    private String url;//品牌图标

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }
}
