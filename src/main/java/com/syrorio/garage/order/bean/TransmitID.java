/*
 * Mutable pair of an int id and a part count; both stay 0 until set.
 */
package com.syrorio.garage.order.bean;

public class TransmitID {

    private int id;
    private int partCount;

    public int getId() {
        return id;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }
}
