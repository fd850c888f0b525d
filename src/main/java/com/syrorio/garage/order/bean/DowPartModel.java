package com.syrorio.garage.order.bean;

import java.util.List;

/**
 * One part category with its parts; T is the part type of the reply. productListSize is not sent
 * by the server: callers set it from productList.size() on the menu entries they build.
 */
public class DowPartModel<T> {

    private int categoryId;
    private String categoryName;
    private List<T> productList;
    private int productListSize;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<T> getProductList() {
        return productList;
    }

    public int getProductListSize() {
        return productListSize;
    }

    public void setProductListSize(int productListSize) {
        this.productListSize = productListSize;
    }
}
