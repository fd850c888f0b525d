package com.syrorio.garage.utils;

import android.app.Activity;

import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.ProjectInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared between the order and purchase screens, plus the plate prefixes.
 */
public class Constant {

    /**
     * One-character province abbreviations a plate starts with, shown 8 per row in the prefix
     * picker.
     */
    public static final String[] LOCATION = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽",
            "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
            "贵", "粤", "青", "藏", "川", "宁", "琼"};

    /*工单*/
    /** Parts picked for the order being edited. */
    public static List<PartEntity> orderPartList = new ArrayList<>();
    /** Parts confirmed for the order. */
    public static List<PartEntity> finalOrderPartList = new ArrayList<>();
    /** Work items of the order. */
    public static List<ProjectInfoBean> orderProjectList = new ArrayList<>();
    public static double orderProjectTotalMoney;
    /** Order screens, finished together once the order is done. */
    public static List<Activity> orderActivityList = new ArrayList<>();

    /*采购购物车*/
    public static List<PartEntity> shoppingCartDowList = new ArrayList<>();
    public static List<PartEntity> shoppingCartSelfList = new ArrayList<>();
    public static int cartTotalCount;
    public static double cartPartTotalMoney;
    public static double confirmPartTotalMoney;

    /*车型选择*/
    /** Car-model picker screens, finished together when the year is picked. */
    public static List<Activity> modelActivityList = new ArrayList<>();

    /*确认工单草稿*/
    public static String RECORD_MILEAGE = "";
    public static String RECORD_ENTER_TIME = "";
    public static String RECORD_NEXT_MAINTAIN_TIME = "";
    public static String RECORD_DISCOUNT_MONEY = "";
    public static String RECORD_RATE = "";
    public static String RECORD_SUGGEST = "";
}
