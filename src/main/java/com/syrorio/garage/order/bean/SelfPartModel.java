/*
 * Read-only holder for a key string and its list of PartEntity products.
 */
package com.syrorio.garage.order.bean;

import java.util.List;

/**
 * 自有配件实体类
 */


public class SelfPartModel {
    private String key;
    List<PartEntity> productList;

    public String getKey() {
        return key;
    }

    public List<PartEntity> getProductList() {
        return productList;
    }
}
