/*
 * Read-only page of PartEntity results together with the total count of matches.
 */
package com.syrorio.garage.order.bean;

import java.util.List;

public class SearchPartModel {
    private List<PartEntity> page;
    private int totalCount;

    public List<PartEntity> getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
