package com.syrorio.garage.home.model;

import java.io.Serializable;

/**
 * Order number and times of an order detail. Must stay Serializable because OrderDetailModel is
 * Serializable and holds one. The id is a string because it is shown as text.
 */
public class ServiceInfoBean implements Serializable {

    private String id;//工单编号
    private String createTime;
    private String payTime;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }
}
