package com.syrorio.garage.home.model;

import java.io.Serializable;

/**
 * One work item of an order detail. Must stay Serializable because OrderDetailModel is Serializable
 * and holds a list of them. The fee is a string; parse it before doing any arithmetic.
 */
public class ServiceTaskListBean implements Serializable {

    private String taskName;
    private String taskFee;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskFee() {
        return taskFee;
    }
}
