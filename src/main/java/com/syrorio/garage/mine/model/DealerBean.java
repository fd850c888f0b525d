/*
 * Holds one page of dealer results: the page number, the total count across pages and this page's
 * dealer list. totalCount is read and written through getTotalcount and setTotalcount, spelled
 * that way.
 */
package com.syrorio.garage.mine.model;

import java.util.List;

public class DealerBean {
    private int pageNum;
    private int totalCount;
    private List<DealerInfo> list;



    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalcount() {
        return totalCount;
    }

    public void setTotalcount(int totalcount) {
        totalCount = totalcount;
    }

    public List<DealerInfo> getList() {
        return list;
    }

    public void setList(List<DealerInfo> list) {
        this.list = list;
    }
}
