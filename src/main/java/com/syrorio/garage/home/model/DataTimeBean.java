package com.syrorio.garage.home.model;

import lombok.Data;

//查找某年某月的工单数
@Data
public class DataTimeBean {

    /**
     * All four values arrive as strings; parse them before adding or comparing.
     */
    private String count;//工单数量
    private String revenue;//收入
    private String yesterdayCount;//昨日工单数量
    private String yesterdayRevenue;//昨日收入


}
