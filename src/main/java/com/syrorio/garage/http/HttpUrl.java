package com.syrorio.garage.http;

/**
 * Paths are relative, so they append to the base URL. NEW_CAR is the exception: it begins with
 * '/', which makes Retrofit resolve it from the host root. It matches the others only while the
 * base URL has no path beyond '/'. DISCERN_URL is absolute and ends with '/', the form Retrofit
 * requires of a base URL; like BASE_URL it is not final, so a run can point it elsewhere.
 */
public class HttpUrl {
    public static final String BASE_IMAGE_URL = "https://web.carservice.example/";
    public static final String DEVELOP_URL = "http://192.168.4.70:2222/";//本地
    public static final String PRODUCT_URL = "https://api.carservice.example/";
    public static final String TEST_URL = "http://api.test.carservice.example/";
    public static final String AGREEMENT_H5 = "http://web.carservice.example/garage/garage_registration_agreement.html";//用户协议
    public static final String ABOUT_H5 = "http://web.carservice.example/garage/garage_about_us.html";
    /**
     * Ends with "token=", so the caller appends the raw token directly. It must be URL-encoded if
     * it can contain reserved characters.
     */
    public static final String STATEMENT_H5 = BASE_IMAGE_URL + "garage/performance-chart-h5.html?token=";//绩效报表
    /**
     * Not final, so it can be switched to DEVELOP_URL or TEST_URL at runtime. A Retrofit instance
     * already built keeps the URL it was given. Every candidate ends with '/', as Retrofit
     * requires.
     */
    public static String BASE_URL = PRODUCT_URL;
    /**
     * 获取验证码
     */
    public static final String SENDVCODE = "user/garage/sendVcode";

    //重置密码
    public static final String RESETPASSWORD = "user/garage/resetPassword";

    //登录
    public static final String LOGIN = "user/login";

    //分页获取经销商信息
    public static final String DEALER_LIST = "user/supplier/list";

    //创建新经销商
    public static final String DEALER_CREATE = "user/supplier/create";

    //获取修理厂信息
    public static final String STORE_DETAIL = "user/garage/detail";

    //获取工单详情
    public static final String ORDER_DETAIL = "order/service/{id}/detail";

    //获取工单详情
    public static final String ORDER_DETAIL_APP = "order/service/app/{id}/detail";

    //查找某年某月的工单数
    public static final String YEARMONTH = "order/service/getPerformance";

    //日工单汇总
    public static final String DAY_INCOME = "order/service/getEverydayPerformance";

    //工单列表(分页)
    public static final String PAYSTATUS = "order/service/garage/page";

    //车型索引
    public static final String CAR_LIST = "user/car/list";

    //车辆详情
    public static final String CAR_DETAIL = "user/car/{id}";

    //获取经销商信息详情
    public static final String DEALER_DETAIL = "user/supplier/{id}";

    //修改经销商信息
    public static final String DEALER_UPDATE = "user/supplier/edited";

    //上传修理厂logo
    public static final String UPLOAD = "user/garage/logo";

    //修改修理厂信息
    public static final String REPAIR_EDIT = "user/garage/edit";

    //车型-车系列
    public static final String SELECT_LINE = "item/carLine/search";

    //车型-生产年份
    public static final String SELECT_YEAR = "item/carModel/productionYear/list";

    //车型-排量
    public static final String SELECT_DISPLACEMENT = "item/carModel/displacement/list";

    //匹配车型
    public static final String MATCH_CAR_MODEL = "item/carModel/searchByVin";

    //车型-品牌
    public static final String SELECT_CAR_BRAND = "item/carBrand/map";

    //车型-车型名称
    public static final String SELECT_MODEL = "item/carModel/modelName/list";

    //新增车辆
    public static final String NEW_CAR = "/user/car/create";

    //车辆编辑-更新车辆信息
    public static final String UPDATA = "user/car/app/update";

    //创建工单
    public static final String CREATE_ORDER = "order/service/save";

    //获取配件列表
    public static final String DOW_PART_LIST = "item/company/product/groupByCategory";

    //获取自配件列表
    public static final String SELF_PART_LIST = "item/company/product/groupByShorthand";

    //创建新配件
    public static final String NEW_SELF_PART = "item/product/supplier/create";

    //获取配件列表(采购)
    public static final String PURCHASE_DOW_PART_LIST = "item/company/product/groupByCategoryDow";

    //采购商品搜索
    public static final String SEARCH_DOW_SELF_PART = "item/company/product/searchByKey";

    //配件商品搜索
    public static final String P_SEARCH_DOW_PART = "item/company/product/dowProduct";

    //提交采购单
    public static final String PURCHASE_CONFIRM_LIST = "order/purchase/insert";

    //分页获取采购列表
    public static final String PURCHASING_LIST = "order/purchase/page";

    //分页获取采购列表
    public static final String PURCHASING_PAGE_LIST = "order/purchase/pageList";

    //获取采购详情
    public static final String PURCHASING_DETAIL = "order/purchase/{id}/map";

    //识别车架号
    public static String DISCERN_URL = "https://netocr.com/api/";

    //意见反馈
    public static final String FEED_BACK = "user/feedback/create";

    //取消工单
    public static final String ORDER_CANCEL = "order/service/{id}/cancel";

    //确认工单
    public static final String ORDER_AFFIRM = "order/service/{id}/updatePayed";

    //注销登录
    public static final String LOGOUT = "user/logout";


}
