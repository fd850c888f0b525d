/*
 * Carries one supplier company ID, which is 0 until set. For an ID of 7, toString gives
 * PurchaseVO{supplierCompanyId=7}.
 */
package com.syrorio.garage.mine.model;

public class PurchaseVO {
    private int supplierCompanyId;

    public int getSupplierCompanyId() {
        return supplierCompanyId;
    }

    public void setSupplierCompanyId(int supplierCompanyId) {
        this.supplierCompanyId = supplierCompanyId;
    }

    @Override
    public String toString() {
        return "PurchaseVO{" +
                "supplierCompanyId=" + supplierCompanyId +
                '}';
    }
}
