/*
 * Holds the maintenance part of a work order: this maintenance's date and mileage and the next
 * maintenance date. All three are plain strings, so nothing here parses or checks them. It is
 * Serializable, like the OrderDetailModel that contains it.
 */
package com.syrorio.garage.home.model;

import java.io.Serializable;

public class MaintenanceBean implements Serializable {

    private String maintainDate;
    private String maintainMileage;
    private String nextMaintainDate;

    public String getMaintainDate() {
        return maintainDate;
    }

    public void setMaintainDate(String maintainDate) {
        this.maintainDate = maintainDate;
    }

    public String getNextMaintainDate() {
        return nextMaintainDate;
    }

    public void setNextMaintainDate(String nextMaintainDate) {
        this.nextMaintainDate = nextMaintainDate;
    }

    public String getMaintainMileage() {
        return maintainMileage;
    }

    public void setMaintainMileage(String maintainMileage) {
        this.maintainMileage = maintainMileage;
    }
}
