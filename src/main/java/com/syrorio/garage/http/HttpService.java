/*
 * Declares the server endpoints as a Retrofit interface. Each method pairs an HTTP verb with a
 * path constant from HttpUrl, and Retrofit builds the implementation, so calling a method only
 * creates a Call that runs once it is executed or enqueued. Replies come wrapped in ObjectResult
 * for one value or ListResult for a list, and both carry BaseResult's result and desc. Most
 * requests send a ready-made RequestBody, paging passes pageNum and pageSize as query parameters,
 * and detail calls fill the {id} segment through @Path. getDiscernResult is the only method with a
 * literal path and an unwrapped reply.
 */
package com.syrorio.garage.http;

import com.syrorio.garage.home.model.DataTimeBean;
import com.syrorio.garage.home.model.DayIncomeBean;
import com.syrorio.garage.home.model.OrderDetailBean;
import com.syrorio.garage.home.model.OrderDetailModel;
import com.syrorio.garage.home.model.PayWayBean;
import com.syrorio.garage.mine.model.BrandInfo;
import com.syrorio.garage.mine.model.DealerBean;
import com.syrorio.garage.mine.model.DealerDetailBean;
import com.syrorio.garage.mine.model.LineBean;
import com.syrorio.garage.mine.model.PurchasingDetailBean;
import com.syrorio.garage.mine.model.PurchasingModel;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.DiscernCarBean;
import com.syrorio.garage.order.bean.DiscernResultBean;
import com.syrorio.garage.order.bean.DowPartEntity;
import com.syrorio.garage.order.bean.DowPartModel;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SearchPartModel;
import com.syrorio.garage.order.bean.SelfPartModel;
import com.syrorio.garage.order.bean.ShortCarInformation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import static com.syrorio.garage.http.HttpUrl.*;

/**
 * Overloads that share a path differ only in what they send. getCarforCarNum either pages with
 * pageNum and pageSize or filters by code. getSelfPartList sends either no body or a search body.
 * Several POST methods carry no body at all: getDealerList and getPurchsingList send only query
 * parameters, and cancelOrder and affirmOrder send only the id in the path. Methods typed with a
 * raw ObjectResult expose data only as Object.
 */
public interface HttpService {

    //发送验证码
    @POST(SENDVCODE)
    Call<ObjectResult> sendVCode(@Body RequestBody requestBody);

    //重置密码
    @POST(RESETPASSWORD)
    Call<ObjectResult> resetPassword(@Body RequestBody requestBody);

    //登录
    @POST(LOGIN)
    Call<ObjectResult> getLogin(@Body RequestBody requestBody);

    //经销商列表
    @POST(DEALER_LIST)
    Call<ObjectResult<DealerBean>> getDealerList(@Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize);

    //新增经销商
    @POST(DEALER_CREATE)
    Call<ObjectResult<IdBean>> createDealer(@Body RequestBody requestBody);

    //编辑经销商信息
    @POST(DEALER_UPDATE)
    Call<ObjectResult> updataDealer(@Body RequestBody requestBody);

    //修理厂信息详情
    @GET(STORE_DETAIL)
    Call<ObjectResult<StoreDetailBean>> getStoreDetail();

    //日工单详情
    @GET(DAY_INCOME)
    Call<ListResult<DayIncomeBean>> getDayIncome();

    //查找某年某月的工单数
    @GET(YEARMONTH)
    Call<ObjectResult<DataTimeBean>> dateTime(@Query("dateTime") String dateTime);

    //车型索引
    @GET(CAR_LIST)
    Call<ObjectResult<DiscernCarBean>> getCarforCarNum(@Query("likename") String likeName,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize);

    /**
     * Uses the same path and likename parameter as the paged overload above, but sends licenseNo
     * as the code query parameter in place of pageNum and pageSize. Retrofit omits a query
     * parameter whose value is null, so passing null for licenseNo sends only likename.
     */
    @GET(CAR_LIST)
    Call<ObjectResult<DiscernCarBean>> getCarforCarNum(@Query("likename") String likeName,
                                                       @Query("code") String licenseNo);

    //车辆管理
    @GET(CAR_LIST)
    Call<ObjectResult<DiscernCarBean>> getCarManage(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize);

    //车辆详情
    @GET(CAR_DETAIL)
    Call<ObjectResult<CarInfo>> getCarDetail(@Path("id") String id);


    //经销商详情
    @GET(DEALER_DETAIL)
    Call<ObjectResult<DealerDetailBean>> getDealerDetail(@Path("id") String id);

    //上传修理厂logo
    @Multipart
    @POST(UPLOAD)
    Call<ObjectResult<String>> upLoad(@Part MultipartBody.Part part);

    //修改修理厂信息,完善商家信息
    @POST(REPAIR_EDIT)
    Call<ObjectResult> updataRepair(@Body RequestBody requestBody);

    //车型-品牌
    @GET(SELECT_CAR_BRAND)
    Call<ObjectResult<BrandInfo>> getBrandData();

    /**
     * Car-line step of the car model lookups. The brand, line, production year, displacement and
     * model name calls each post their own criteria body built by the caller. This one answers
     * with a plain list of LineBean.
     */
    @POST(SELECT_LINE)
    Call<ListResult<LineBean>> getLineData(@Body RequestBody requestBody);

    /**
     * Returns production years as bare strings in a ListResult, so the caller gets each year
     * exactly as the server wrote it, with no parsing here.
     */
    @POST(SELECT_YEAR)
    Call<ListResult<String>> getYearList(@Body RequestBody requestBody);

    //匹配车型(由vin号获取车型信息)
    @POST(MATCH_CAR_MODEL)
    Call<ListResult<CarInfo>> matchCarModel(@Body RequestBody requestBody);

    // 车型名称 /品牌 /车系列/ 生产年份/排量》返回车型
    @POST(SELECT_MODEL)
    Call<ListResult<String>> getModel(@Body RequestBody requestBody);

    //选择排量
    @POST(SELECT_DISPLACEMENT)
    Call<ListResult<String>> getDisplacement(@Body RequestBody requestBody);

    //新增车辆
    @POST(NEW_CAR)
    Call<ObjectResult<ShortCarInformation>> newCar(@Body RequestBody requestBody);

    //更新车辆信息
    @POST(UPDATA)
    Call<ObjectResult<ObjectResult>> saveCarDeatil(@Body RequestBody requestBody);

    //识别结果
    @Multipart
    @POST("recog.do")
    Call<DiscernResultBean> getDiscernResult(@Query("key") String key, @Query("secret") String secret,
                                             @Query("typeId") int typeId,
                                             @Query("format") String format, @Part MultipartBody.Part file);

    //创建工单
    @POST(CREATE_ORDER)
    Call<ObjectResult<IdBean>> submitOrder(@Body RequestBody requestBody);

    //分页获取工单
    @POST(PAYSTATUS)
    Call<ObjectResult<PayWayBean>> payStatus(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Body RequestBody requestBody);

    //获取工单详情
    @GET(ORDER_DETAIL)
    Call<ObjectResult<OrderDetailBean>> getOrderDetail(@Path("id") String id);

    //获取工单详情
    @GET(ORDER_DETAIL_APP)
    Call<ObjectResult<OrderDetailModel>> getOrderDetailApp(@Path("id") String id);

    //取消工单
    @POST(ORDER_CANCEL)
    Call<ObjectResult> cancelOrder(@Path("id") String id);

    //确认工单
    @POST(ORDER_AFFIRM)
    Call<ObjectResult> affirmOrder(@Path("id") String id);

    //获取配件列表
    @POST(DOW_PART_LIST)
    Call<ListResult<DowPartModel<PartEntity>>> getDowPartList(@Body RequestBody requestBody);

    //采购商品搜索
    @POST(P_SEARCH_DOW_PART)
    Call<ObjectResult<SearchPartModel>> pSearchDowPart(
            @Body RequestBody requestBody,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    //获取自配件列表
    @POST(SELF_PART_LIST)
    Call<ListResult<SelfPartModel>> getSelfPartList();

    //获取自带配件列表(查询)
    @POST(SELF_PART_LIST)
    Call<ListResult<SelfPartModel>> getSelfPartList(@Body RequestBody requestBody);

    //创建自配件
    @POST(NEW_SELF_PART)
    Call<ObjectResult<String>> createSelfPart(@Body RequestBody requestBody);

    //获取配件列表(采购)
    @POST(PURCHASE_DOW_PART_LIST)
    Call<ListResult<DowPartModel<DowPartEntity>>> purchaseDowPartList();

    //商品搜索
    @POST(SEARCH_DOW_SELF_PART)
    Call<ObjectResult<SearchPartModel>> searchDowSelfPart(
            @Body RequestBody requestBody,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    //提交采购单(确认)
    @POST(PURCHASE_CONFIRM_LIST)
    Call<ObjectResult<IdBean>> submitPurchase(@Body RequestBody requestBody);

    //采购列表
    @POST(PURCHASING_PAGE_LIST)
    Call<ObjectResult<PurchasingModel>> getPurchsingList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    //采购搜索
    @POST(PURCHASING_LIST)
    Call<ObjectResult<PurchasingModel>> searchPurchsing(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Body RequestBody requestBody);

    //采购详情
    @GET(PURCHASING_DETAIL)
    Call<ObjectResult<PurchasingDetailBean>> getPurchasingDetail(@Path("id") String id);

    //意见反馈
    @POST(FEED_BACK)
    Call<ObjectResult> sendFeedback(@Body RequestBody requestBody);

    /**
     * Logout sends neither body nor parameters. Its reply is a raw ObjectResult, so only result
     * and desc are useful to read.
     */
    @POST(LOGOUT)
    Call<ObjectResult> logout();
}
