/*
 * Serializable holder of a CarInfo list and its total count, read through getters only; nothing
 * here sets either field.
 */
package com.syrorio.garage.order.bean;

import java.io.Serializable;
import java.util.List;

public class DiscernCarBean implements Serializable {

    private int totalCount;
    private List<CarInfo> carList;

    public int getTotalcount() {
        return totalCount;
    }


    public List<CarInfo> getCarList() {
        return carList;
    }


}
