/*
 * Runs the last step of opening or editing a maintenance order. It shows the car header, fills in
 * mileage, dates, discount, tax rate and remark, and keeps the payable total in step with the
 * discount and rate. Intent extras choose the mode and the car. The shared Constant lists, money
 * totals and RECORD_* strings carry parts, services and unsaved inputs between screens. Confirming
 * either submits the order at once or first creates the car and then submits. A successful submit
 * clears the shared state and opens the order detail screen.
 */
package com.syrorio.garage.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.activity.OrderDetailActivity;
import com.syrorio.garage.home.model.OrderDetailModel;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.http.ResultException;
import com.syrorio.garage.mine.activity.CarDetailActivity;
import com.syrorio.garage.mine.listener.DateListener;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.ShortCarInformation;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DateUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description:确认维保
 */

public class OconfirmMaintenance extends BaseActivity {

    @BindView(R.id.et_mileage)
    EditText etMileage;
    /**
     * Bound to the remark input. Its text is sent as suggestion, and createOrder rejects it above
     * 200 characters.
     */
    @BindView(R.id.et_remark)
    EditText etSuggestion;
    /**
     * Discount taken off totalAmount before tax. Each edit recomputes the totals, and losing focus
     * rejects a value above totalAmount.
     */
    @BindView(R.id.et_discounts)
    EditText etDiscount;
    //工时成本
    @BindView(R.id.tv_bill_manhour_cost)
    TextView tvProjectTotalCost;
    //配件成本
    @BindView(R.id.tv_part_total_cost)
    TextView tvPartTotalCost;
    /**
     * Shows parts plus labour, the sum before any discount.
     */
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    /**
     * Shows only the tax part, which is the discounted amount times the rate.
     */
    @BindView(R.id.tv_actual_rate_cost)
    TextView tvActualRateCost;
    /**
     * Shows either the select-rate prompt in gray or a picked rate. Its text is parsed as a
     * percentage for the totals and sent as rate.
     */
    @BindView(R.id.tv_rate)
    TextView tvRate;
    /**
     * Shows the discounted amount with tax added.
     */
    @BindView(R.id.tv_actual_cost)
    TextView tvActualCost;
    /**
     * Mirrors tvActualCost. createOrder parses it, minus its first character, to block an empty or
     * negative payable amount.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_enter_time)
    TextView tvEnterTime;
    @BindView(R.id.tv_next_maintain)
    TextView tvNextMaintainTime;


    /**
     * Tapping it opens CarDetailActivity. It is enabled only when from is "1".
     */
    @BindView(R.id.root_header_carinfo)
    View rootHeaderView;
    @BindView(R.id.tv_carnum_username)
    TextView mTvCarNum;
    @BindView(R.id.tv_car_model)
    TextView mCarModel;
    @BindView(R.id.iv_car_icon)
    ImageView mIvCarIcon;
    @BindView(R.id.iv_right_arrow)
    View ivCarArrow;
    //汽车信息
    private CarInfo carInfo;
    //是否存在carId
    private boolean existCarId;
    /**
     * Plate number used for the header and for createCar when no car id exists yet.
     */
    private String carNum;

    //总金额
    private double totalAmount;
    /**
     * Sent under the id key only when non-empty.
     */
    private String orderId;
    //来源 1：开单  2：修改维保记录
    private String from;
    /**
     * When non-null, the screen is in modify mode: the toolbar title and the field defaults come
     * from this order.
     */
    private OrderDetailModel orderDetailModel;
    @BindView(R.id.ll_container)
    View llContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_maintenance;
    }

    /**
     * The order of steps matters. initCarInfoHeader reads the intent, including orderDetailModel,
     * before initSetting decides the mode from it. The activity also joins orderActivityList and
     * registers for events, and onDestroy undoes both.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Constant.orderActivityList.add(this);
        EventBusUtil.register(this);
        //初始化header
        initCarInfoHeader();

        //设置
        initSetting();
        setListener();

    }

    /**
     * Copies every intent extra into fields, then enables the header tap and arrow only for from
     * "1", and draws the header.
     */
    private void initCarInfoHeader() {
        Intent intent = getIntent();
        existCarId = intent.getBooleanExtra("existCarId", false);
        carInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        carNum = intent.getStringExtra("carNum");
        orderId = intent.getStringExtra("orderId");
        from = intent.getStringExtra("from");
        if ("1".equals(from)) {
            //可进入修改汽车详情页
            rootHeaderView.setEnabled(true);
            ivCarArrow.setVisibility(View.VISIBLE);
        } else {
            //无法进入汽车详情页
            rootHeaderView.setEnabled(false);
            ivCarArrow.setVisibility(View.INVISIBLE);
        }
        // Must be read here, before initSetting runs, because initSetting picks the mode and
        // defaults from this value.
        orderDetailModel = (OrderDetailModel) intent.getSerializableExtra("orderDetailModel");
        setCarInfo(carInfo);
    }


    /**
     * Fills the form. A non-empty RECORD_* draft saved by onBackPressed wins over the edited
     * order's values, or over today's defaults for a new order. Parts and labour totals come from
     * the shared Constant money fields. Their sum becomes totalAmount, which settleAccountInfo
     * needs, so it is set before that call.
     */
    private void initSetting() {
        tvConfirm.setEnabled(true);
        if (orderDetailModel != null) {
            setToolBarTitle(getString(R.string.dis_modify_confirm));
            //初始化数据
            etMileage.setText(ToolUtil.isStringNull(Constant.RECORD_MILEAGE) ? orderDetailModel.getMaintenance()
                    .getMaintainMileage() : Constant.RECORD_MILEAGE);
            tvEnterTime.setText(ToolUtil.isStringNull(Constant.RECORD_ENTER_TIME) ? orderDetailModel
                    .getMaintenance().getMaintainDate() : Constant.RECORD_ENTER_TIME);
            tvNextMaintainTime.setText(ToolUtil.isStringNull(Constant.RECORD_NEXT_MAINTAIN_TIME) ?
                    orderDetailModel.getMaintenance().getNextMaintainDate() : Constant.RECORD_NEXT_MAINTAIN_TIME);
            etDiscount.setText(ToolUtil.isStringNull(Constant.RECORD_DISCOUNT_MONEY) ? orderDetailModel
                    .getBill().getDiscountAmount() : Constant.RECORD_DISCOUNT_MONEY);

            // The rate has three sources in turn: the draft, then the edited order's tax rate,
            // else the prompt in gray. A draft equal to the prompt text keeps the gray color.
            if (ToolUtil.isStringNull(Constant.RECORD_RATE)) {
                if (ToolUtil.isStringNull(orderDetailModel.getBill().getTaxRate())) {
                    tvRate.setText(getString(R.string.dis_select_rate));
                    tvRate.setTextColor(ContextCompat.getColor(this, R.color.gray1));
                } else {
                    tvRate.setText(orderDetailModel.getBill().getTaxRate());
                    tvRate.setTextColor(ContextCompat.getColor(this, R.color.black1));

                }
            } else {
                tvRate.setText(Constant.RECORD_RATE);
                tvRate.setTextColor(getString(R.string.dis_select_rate)
                        .equals(Constant.RECORD_RATE) ? ContextCompat.getColor(this, R.color.gray1)
                        : ContextCompat.getColor(this, R.color.black1));
            }


            etSuggestion.setText(ToolUtil.isStringNull(Constant.RECORD_SUGGEST) ? orderDetailModel
                    .getRemark() : Constant.RECORD_SUGGEST);
        } else {
            // New order: mileage, discount and remark come only from the draft. For example, with
            // no draft the entry time is today and the next maintenance date is getIncreaseTime of
            // today.
            setToolBarTitle(getString(R.string.title_confirm_order));
            //初始化数据
            etMileage.setText(Constant.RECORD_MILEAGE);
            tvEnterTime.setText(ToolUtil.isStringNull(Constant.RECORD_ENTER_TIME) ? ToolUtil.getCurrentTime()
                    : Constant.RECORD_ENTER_TIME);
            tvNextMaintainTime.setText(ToolUtil.isStringNull(Constant.RECORD_NEXT_MAINTAIN_TIME)
                    ? ToolUtil.getIncreaseTime(ToolUtil.getCurrentTime()) : Constant.RECORD_NEXT_MAINTAIN_TIME);
            etDiscount.setText(Constant.RECORD_DISCOUNT_MONEY);

            if (ToolUtil.isStringNull(Constant.RECORD_RATE)) {
                tvRate.setText(getString(R.string.dis_select_rate));
                tvRate.setTextColor(ContextCompat.getColor(this, R.color.gray1));
            } else {
                tvRate.setText(Constant.RECORD_RATE);
                tvRate.setTextColor(getString(R.string.dis_select_rate)
                        .equals(Constant.RECORD_RATE) ? ContextCompat.getColor(this, R.color.gray1)
                        : ContextCompat.getColor(this, R.color.black1));
            }
            etSuggestion.setText(Constant.RECORD_SUGGEST);
        }
        tvPartTotalCost.setText(String.format("%s %s", getResources().getString(R.string.dis_rmb_symbol),
                ToolUtil.formatMoney(Constant.cartPartTotalMoney)));
        tvProjectTotalCost.setText(String.format("%s %s", getResources().getString(R.string.dis_rmb_symbol),
                ToolUtil.formatMoney(Constant.orderProjectTotalMoney)));
        // Example: 300 in parts and 200 in labour give a totalAmount of 500.
        totalAmount = Constant.cartPartTotalMoney + Constant.orderProjectTotalMoney;
        tvTotalAmount.setText(String.format("%s %s", getResources().getString(R.string.dis_rmb_symbol),
                ToolUtil.formatMoney(totalAmount)));

        // Runs after totalAmount is set, so the discount and rate apply to the new total.
        settleAccountInfo();
    }

    /**
     * Draws the header from a CarInfo only when one exists and existCarId is true. Otherwise it
     * shows the plain plate number, the placeholder icon and the complete-car-info prompt.
     */
    private void setCarInfo(CarInfo info) {
        if (info != null && existCarId) {
            String carIconUrl = info.getUrl();
            //防止服务器返回的图标地址是不带域名的情况
            if (ToolUtil.isStringNull(carIconUrl) || !carIconUrl.startsWith("http")) {
                ImageLoader.showCircle(this, "https://cdn.garage.example/" + carIconUrl, mIvCarIcon, R.mipmap.placeholder_brand);
            } else {
                ImageLoader.showCircle(this, carIconUrl, mIvCarIcon, R.mipmap.placeholder_brand);
            }
            mTvCarNum.setText(String.format("%s  %s", info.getCode(), ToolUtil.removeNull(info.getName())));
            String brandName = info.getBrandName();
            String lineName = info.getLineName();
            String modelName = info.getModelName();

            // With no brand, line or model name: from "1" prompts to complete the info, from "2"
            // falls back to the free-text model or the prompt, and any other from leaves the text
            // unchanged.
            if (ToolUtil.isStringNull(brandName) && ToolUtil.isStringNull(lineName) && ToolUtil.isStringNull(modelName)) {
                if ("1".equals(from)) {//补全汽车信息
                    mCarModel.setText(getResources().getString(R.string.dis_complete_carinfo));
                } else if ("2".equals(from)) {
                    mCarModel.setText(ToolUtil.isStringNull(info.getModel()) ?
                            getResources().getString(R.string.dis_complete_carinfo) : info.getModel());
                }
            } else {
                // The year suffix is added only when a production year exists. An empty year
                // leaves just a trailing separator in the formatted line.
                String produceYearText = ToolUtil.isStringNull(carInfo.getProduceYear()) ? "" :
                        carInfo.getProduceYear() + "年款";
                mCarModel.setText(String.format("%s %s %s %s %s", ToolUtil.removeNull(brandName),
                        ToolUtil.removeNull(lineName), ToolUtil.removeNull(modelName),
                        ToolUtil.removeNull(info.getDisplacement()), produceYearText));
            }

        } else {
            //汽车图标
            mIvCarIcon.setImageResource(R.mipmap.placeholder_brand);
            //车牌号
            mTvCarNum.setText(carNum);
            //车型 发动机 年款
            mCarModel.setText(getResources().getString(R.string.dis_complete_carinfo));
        }
    }

    /**
     * Keeps the discount input consistent with the totals. Each edit is trimmed to two decimals
     * and triggers a recompute, and losing focus checks the value against totalAmount.
     */
    private void setListener() {
        etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // keep2Decimal receives the watcher itself, the new text and the field.
                ToolUtil.keep2Decimal(this, s, etDiscount);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //结算信息
                settleAccountInfo();
            }
        });
        etDiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Example: with totalAmount 500, typing 600 and leaving the field shows a
                    // toast and sets 0.00. That text change runs the watcher again, which
                    // recomputes the totals.
                    if (ToolUtil.convertToDouble(etDiscount.getText().toString(), 0) > totalAmount) {
                        ToastUtils.showToast(OconfirmMaintenance.this, "优惠金额必须小于总金额");
                        etDiscount.setText("0.00");
                    } else {
                        //结算信息
                        settleAccountInfo();
                    }
                }
            }
        });

    }

    /**
     * Dispatches every bound tap by view id. Any other id falls through to default and does
     * nothing.
     */
    @OnClick({R.id.root_header_carinfo, R.id.tv_confirm, R.id.enter_time_container, R.id.next_maintain_time_container, R.id.rl_tax_rate, R.id.ll_container})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.root_header_carinfo://补全汽车信息
                // Car detail opens with from "1" and either the full CarInfo or just the plate,
                // depending on existCarId.
                Intent intent = new Intent(this, CarDetailActivity.class);
                intent.putExtra("existCarId", existCarId);
                intent.putExtra("from", "1");
                if (existCarId) {
                    intent.putExtra("carInfo", carInfo);
                } else {
                    intent.putExtra("carNum", carNum);
                }
                startActivity(intent);
                break;
            case R.id.enter_time_container://入场时间
                // Only setYearDate does any work; the other callbacks are empty. Choosing an entry
                // date also resets the next maintenance date to getIncreaseTime of it, so a
                // hand-picked next date is overwritten.
                DateUtil.setYearMonthDay(this, "1990", "1", "10", "", false, new DateListener() {
                    @Override
                    public void setYear(String year) {

                    }

                    @Override
                    public void setMonth(String month) {

                    }

                    @Override
                    public void setDay(String day) {

                    }

                    @Override
                    public void setMonthDate(String year, String month) {

                    }

                    @Override
                    public void setYearDate(String year, String month, String day) {
                        tvEnterTime.setText(String.format("%s-%s-%s", year, month, day));
                        //下次维保时间跟随修改
                        tvNextMaintainTime.setText(ToolUtil.getIncreaseTime(tvEnterTime.getText().toString().trim()));
                    }
                });
                break;
            case R.id.next_maintain_time_container:
                //下次维保时间
                String enterTime = ToolUtil.getOneDayIncreaseTime(tvEnterTime.getText().toString());
                final String increaseTime = ToolUtil.getIncreaseTime(tvEnterTime.getText().toString().trim());
                DateUtil.setYearMonthDay(this, enterTime.substring(0, 4), enterTime.substring(5, 7),
                        enterTime.substring(8, 10), increaseTime, true, new DateListener() {
                            @Override
                            public void setYear(String year) {

                            }

                            @Override
                            public void setMonth(String month) {

                            }

                            @Override
                            public void setDay(String day) {

                            }

                            @Override
                            public void setMonthDate(String year, String month) {

                            }

                            @Override
                            public void setYearDate(String year, String month, String day) {
                                tvNextMaintainTime.setText(String.format("%s-%s-%s", year, month, day));
                            }
                        });
                break;
            case R.id.rl_tax_rate:
                //选择税率
                DateUtil.setRate(this, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        //选中项的位置，选中项的文本值

                        tvRate.setTextColor(ContextCompat.getColor(OconfirmMaintenance.this, R.color.gray5));
                        tvRate.setText(item);
                        //计算税前金额
                        double discountedAmount = totalAmount - ToolUtil.convertToDouble(etDiscount.getText().toString(), 0);
                        // Example: total 500, discount 50 and a rate converting to 0.06 give an
                        // actual cost of 450 × 1.06 = 477 and a tax of 450 × 0.06 = 27.
                        double actualCost = discountedAmount * (1 + ToolUtil.convertToDouble(ToolUtil.percent2Decimal(tvRate.getText().toString()), 0));
                        //含税金额
                        double taxAmount = discountedAmount * ToolUtil.convertToDouble(ToolUtil.percent2Decimal(tvRate.getText().toString()), 0);
                        tvActualCost.setText(String.format("¥ %s", ToolUtil.formatMoney(actualCost)));
                        tvActualRateCost.setText(String.format("[ 含税：¥ %s]", ToolUtil.formatMoney(taxAmount)));
                        tvMoney.setText(String.format("¥ %s", ToolUtil.formatMoney(actualCost)));
                    }
                });
                break;

            case R.id.tv_confirm:
                // noDoubleClick filters repeated taps. Without a car id the car is created first,
                // and createCar calls createOrder on success.
                if (ToolUtil.noDoubleClick()) {
                    if (existCarId) {
                        //有car_id
                        createOrder();
                    } else {
                        //无car_id
                        createCar(carNum);
                    }
                }
                break;
            case R.id.ll_container:
                // Clearing focus fires the discount focus listener, so tapping the background also
                // validates the discount before the keyboard is hidden.
                etDiscount.clearFocus();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the payable amount and the remark, then sends the form through submitOrder. It
     * returns early with a toast if either check fails. It reads the id of the carInfo field, so
     * that field must be set by then.
     */
    private void createOrder() {
        //开单
        String suggestion = etSuggestion.getText().toString();
        //实收费用不能为负数
        if (ToolUtil.isStringNull(tvMoney.getText().toString().substring(1, tvMoney.getText().length()))
                || ToolUtil.convertToDouble(tvMoney.getText().toString().substring(1,
                tvMoney.getText().length()), 0) < 0) {
            ToastUtils.showToast(OconfirmMaintenance.this, "实收金额不能为空且不能小于0");
            return;
        }
        // More than 200 characters is rejected; exactly 200 passes.
        if (suggestion.length() > 200) {
            ToastUtils.showToast(OconfirmMaintenance.this, "备注要少于200字");
            return;
        }

        String maintainTime = tvEnterTime.getText().toString();
        String nextMaintainTime = tvNextMaintainTime.getText().toString();
        String discount = etDiscount.getText().toString();
        submitOrder(carInfo.getId(), etMileage.getText().toString(), maintainTime, nextMaintainTime, discount,
                tvRate.getText().toString(), suggestion);
    }

    /**
     * Builds one JSON body from the arguments and the shared Constant part and service lists, then
     * posts it with a loading view. On success it resets all shared order state.
     */
    public void submitOrder(int carId, String maintainMileage, String maintainTime,
                            String nextMaintainTime, String garageDiscountAmount, String rate, String suggestion) {
        PageManager.showLoading(this, true);
        List<PartEntity> dowList = new ArrayList<>();
        List<PartEntity> selfList = new ArrayList<>();
        // Each shared part is changed in place so its product quantity, price and type carry the
        // count, the modified price and the type. Type 0 goes to dowList, type 1 to selfList, and
        // any other type is left out of both.
        for (int i = 0; i < Constant.finalOrderPartList.size(); i++) {
            PartEntity part = Constant.finalOrderPartList.get(i);
            part.setProductQuantity(part.getPartCount());
            part.setProductPrice(part.getModifyPrice());
            part.setProductType(String.valueOf(part.getType()));

            if (part.getType() == 0) {
                dowList.add(part);
            } else if (1 == part.getType()) {
                selfList.add(part);
            }
        }
        // json方式
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (!ToolUtil.isStringNull(orderId)) {
            paramsMap.put("id", orderId);
        }
        paramsMap.put("carId", carId);
        if (!ToolUtil.isStringNull(garageDiscountAmount)) {
            paramsMap.put("garageDiscountAmount", garageDiscountAmount);
        }
        if (!ToolUtil.isStringNull(maintainMileage)) {
            paramsMap.put("maintainMileage", maintainMileage);
        }
        paramsMap.put("maintainTime", maintainTime);
        paramsMap.put("nextMaintainTime", nextMaintainTime);

        // The rate is sent, converted by percent2Decimal, unless the text is still the literal
        // select-rate prompt.
        if (!"请选择税率".equals(rate)) {
            paramsMap.put("rate", ToolUtil.percent2Decimal(rate));
        }
        if (!ToolUtil.isStringNull(suggestion)) {
            paramsMap.put("suggestion", suggestion);
        }
        if (dowList.size() > 0) {
            paramsMap.put("dowServiceProductList", dowList);
        }
        if (selfList.size() > 0) {
            paramsMap.put("ownServiceProductList", selfList);
        }
        if (Constant.orderProjectList.size() > 0) {
            paramsMap.put("serviceTaskList", Constant.orderProjectList);
        }
        // fastjson turns the map, including the PartEntity lists and service tasks, into the JSON
        // request body.
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<IdBean>> submitOrderCall = HttpManager.getHttpService().submitOrder(requestBody);
        HttpManager.enqueue(submitOrderCall, new HttpManager.OnResultListener<ObjectResult<IdBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<IdBean>> call, Response<ObjectResult<IdBean>> response)
                    throws IOException {
                PageManager.showLoading(OconfirmMaintenance.this, false);
                if ("1".equals(from)) {
                    ToastUtils.shortShow("开单成功");
                } else if ("2".equals(from)) {
                    ToastUtils.shortShow("修改成功");
                }
                // The id in the reply's data names the saved order for the detail screen.
                IdBean data = response.body().getData();
                String id = data.getId();
                // Clears the shared lists, totals and drafts so the next order starts from empty
                // lists, zero totals and no draft.
                Constant.finalOrderPartList.clear();
                Constant.orderPartList.clear();
                Constant.orderProjectList.clear();
                Constant.cartPartTotalMoney = 0;
                Constant.orderProjectTotalMoney = 0;
                Constant.RECORD_MILEAGE = "";
                Constant.RECORD_ENTER_TIME = "";
                Constant.RECORD_NEXT_MAINTAIN_TIME = "";
                Constant.RECORD_DISCOUNT_MONEY = "";
                Constant.RECORD_RATE = "";
                Constant.RECORD_SUGGEST = "";
                // The detail screen gets the new id, source "2" and orderState "0". This activity
                // is not finished here.
                Intent intent = new Intent(OconfirmMaintenance.this, OrderDetailActivity.class);
                intent.putExtra("id", id);
                //订单详情页面，不同界面返回的界面特殊处理
                intent.putExtra("source", "2");
                intent.putExtra("orderState", "0");
                startActivity(intent);

            }

            @Override
            public void onError(Throwable ex) {
                PageManager.showLoading(OconfirmMaintenance.this, false);
                // The error message is read after a cast to ResultException.
                ToastUtils.showToast(OconfirmMaintenance.this, ((ResultException) ex).getMsg());
            }
        });
    }

    /**
     * 新增汽车
     */
    public void createCar(final String carNum) {
        PageManager.showLoading(this, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("code", carNum);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<ShortCarInformation>> newCarCall = HttpManager.getHttpService().newCar(body);
        HttpManager.enqueue(newCarCall, new HttpManager.OnResultListener<ObjectResult<ShortCarInformation>>() {
            @Override
            public void onSuccess(Call<ObjectResult<ShortCarInformation>> call,
                                  Response<ObjectResult<ShortCarInformation>> response) throws IOException {
                PageManager.showLoading(OconfirmMaintenance.this, false);
                ObjectResult<ShortCarInformation> body = response.body();
                if (body.getResult() == 0) {
                    ShortCarInformation data = body.getData();
                    // This local CarInfo shadows the field. The field and existCarId change only
                    // when receiveEvent handles code 17, while createOrder reads its id from the
                    // field.
                    CarInfo carInfo = new CarInfo();
                    carInfo.setId(data.getId());
                    carInfo.setCode(data.getCode());
                    carInfo.setName(data.getUserName());
                    carInfo.setPhone(data.getUserPhone());
                    carInfo.setBrandId(data.getBrandId());
                    carInfo.setBrandName(data.getBrandName());
                    carInfo.setLineId(data.getLineId());
                    carInfo.setLineName(data.getLineName());
                    carInfo.setModelName(data.getModelName());
                    carInfo.setDisplacement(data.getDisplacement());
                    carInfo.setProduceYear(data.getProductionYear());
                    carInfo.setVinCode(data.getVinCode());
                    carInfo.setRegisterDate(data.getRegisterDate());

                    //创建成功
                    EventBusUtil.postEvent(new EventBusBean<CarInfo>(17, carInfo));
                    //创建订单
                    createOrder();

                }
            }

            @Override
            public void onError(Throwable throwable) {
                PageManager.showLoading(OconfirmMaintenance.this, false);
                if (throwable instanceof ResultException) {
                    ResultException re = (ResultException) throwable;
                    if (re.getCode() == 406) {
                        ToastUtils.showToast(OconfirmMaintenance.this, re.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 结算信息
     */
    public void settleAccountInfo() {
        //计算税前金额
        double discountedAmount = totalAmount - ToolUtil.convertToDouble(etDiscount.getText().toString(), 0);
        double actualCost = discountedAmount * (1 + ToolUtil.convertToDouble(ToolUtil.percent2Decimal(tvRate.getText().toString()), 0));
        tvActualCost.setText(String.format("%s %s", getResources().getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(actualCost)));
        //含税金额
        double taxAmount = discountedAmount * ToolUtil.convertToDouble(ToolUtil.percent2Decimal(tvRate.getText().toString()), 0);
        tvActualRateCost.setText(String.format("[ 含税：¥ %s]", ToolUtil.formatMoney(taxAmount)));
        // tvMoney copies the displayed total, which createOrder later parses.
        tvMoney.setText(tvActualCost.getText().toString());
    }


    /**
     * Runs on the main thread. Code 10 recomputes the totals. Code 17, posted by createCar, stores
     * the new car, sets existCarId and redraws the header. Other codes and a null event are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null)
            switch (eventBusBean.getCode()) {
                //刷新费用信息
                case 10:
                    settleAccountInfo();
                    break;
                //汽车创建成功
                case 17:
                    existCarId = true;
                    carInfo = (CarInfo) eventBusBean.getData();
                    setCarInfo(carInfo);
                    break;
                default:
                    break;
            }
    }

    /**
     * Saves the inputs into the RECORD_* drafts after the default back handling. initSetting reads
     * these first on the next visit, and a successful submitOrder clears them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constant.RECORD_MILEAGE = etMileage.getText().toString();
        Constant.RECORD_ENTER_TIME = tvEnterTime.getText().toString();
        Constant.RECORD_NEXT_MAINTAIN_TIME = tvNextMaintainTime.getText().toString();
        Constant.RECORD_DISCOUNT_MONEY = etDiscount.getText().toString();
        Constant.RECORD_RATE = tvRate.getText().toString();
        Constant.RECORD_SUGGEST = etSuggestion.getText().toString();
    }

    /**
     * Unregisters from events and leaves orderActivityList, pairing with init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        Constant.orderActivityList.remove(this);
    }
}
