package com.syrorio.garage.home.model;

import java.io.Serializable;

/**
 * One part line of an order detail, used for both the supplier and the own part lists. Must stay
 * Serializable because OrderDetailModel is Serializable and holds lists of them. Id, price and
 * quantity are strings; parse them before using them as numbers.
 */
public class ServiceOwnProductListBean implements Serializable {

    private String productId;
    private String productName;
    private String productBrand;
    private String productModel;
    private String productPrice;
    private String productQuantity;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductQuantity() {
        return productQuantity;
    }
}
