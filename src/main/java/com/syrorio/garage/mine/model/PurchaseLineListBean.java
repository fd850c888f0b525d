package com.syrorio.garage.mine.model;

/**
 * One part line of a purchase order. Quantity and price are strings; quantity is shown as text.
 */
public class PurchaseLineListBean {

    private String name;
    private String brand;
    private String model;
    private String quantity;
    private String price;

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
