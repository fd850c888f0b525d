package com.syrorio.garage.order.bean;

/**
 * One supplier part as listed for purchasing. Callers copy it into a PartEntity: id, brand, model,
 * name, price and stock there become productId, productBrandName, productModel, productName,
 * productSupplyPrice and productStock.
 */
public class DowPartEntity {

    private int id;
    private String name;
    private String brand;
    private String model;
    private String price;
    private String stock;
    private int partCount;
    private int categoryId;
    private String categoryName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }

    public int getPartCount() {
        return partCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
