/*
 * Holds one part search result: ids as ints; model, name, supply and sale prices and stock as
 * strings; and a type that, unlike the rest, can be changed after loading.
 */
package com.syrorio.garage.order.bean;

public class SearchPartBean {

    private int id;
    private int productId;
    private String productModel;
    private String productName;
    private String productSupplyPrice;
    private String productSalePrice;
    private String productStock;
    private int type;

    public int getId() {
        return id;
    }

    public String getProductModel() {
        return productModel;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSupplyPrice() {
        return productSupplyPrice;
    }

    public String getProductSalePrice() {
        return productSalePrice;
    }

    public String getProductStock() {
        return productStock;
    }

    /**
     * The only setter, so type is the one field callers can change once the bean is filled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
