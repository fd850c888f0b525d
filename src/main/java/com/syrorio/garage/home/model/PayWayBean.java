package com.syrorio.garage.home.model;

import java.util.List;

/**
 * One page of paid or unpaid orders. totalCount is the count over all pages, not page.size().
 */
public class PayWayBean {

    private List<PayWayInfo> page;
    private int totalCount;

    public List<PayWayInfo> getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
