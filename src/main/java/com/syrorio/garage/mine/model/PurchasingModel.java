package com.syrorio.garage.mine.model;

import java.util.List;

/**
 * One page of purchase orders. totalCount is the count over all pages, not page.size().
 */
public class PurchasingModel {

    private List<PurchasingBean> page;
    private int totalCount;

    public List<PurchasingBean> getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
