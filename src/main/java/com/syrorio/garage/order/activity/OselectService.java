/*
 * Shows the parts and service items of one repair order, either new or loaded from an existing
 * order, and lets the user change a part's count and unit price or an item's fee on custom
 * keyboards before moving on to the confirmation screen. The rows live in static lists on
 * Constant. finalOrderPartList holds the parts shown here, orderPartList is the copy handed to the
 * part picker and read back when event 26 arrives, and orderProjectList holds the service items.
 * init reads the intent extras and, when editing, fills those lists before building the adapters
 * over the same list objects. From then on every edit changes a list in place and then calls
 * notifyDataSetChanged plus monitorPartData or monitorProjectData to refresh the empty labels and
 * totals. Going forward leaves the lists filled for the next screen, while back clears them once
 * the user confirms.
 */
package com.syrorio.garage.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.model.CarBean;
import com.syrorio.garage.home.model.OrderDetailModel;
import com.syrorio.garage.home.model.ServiceOwnProductListBean;
import com.syrorio.garage.home.model.ServiceTaskListBean;
import com.syrorio.garage.mine.activity.CarDetailActivity;
import com.syrorio.garage.order.adapter.OrderAddPartAdapter;
import com.syrorio.garage.order.adapter.OrderAddProjectAdapter;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.ProjectInfoBean;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DeviceUtils;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.KeyboardUtil;
import com.syrorio.garage.utils.ProjectKeyboardUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.CarDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views come from ButterKnife bindings. Labels, totals and empty messages exist twice, as a real
 * copy inside the scrolling content and a virtual floating copy. Both copies are always updated
 * together, so the floating header shown while scrolling matches the one in the list.
 */
public class OselectService extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Car header. It is clickable unless from is "2", and its measured height sets both scroll
     * thresholds that decide which floating label shows.
     */
    @BindView(R.id.root_header_carinfo)
    View rootHeaderView;

    @BindView(R.id.nest_sv)
    NestedScrollView nsv;
    /**
     * Panel holding the item name, price field and custom keyboard. An edit tap shows it; OK,
     * cancel, a confirmed delete or a tap on the placeholder hides it.
     */
    @BindView(R.id.project_keyboard)
    View projectKeyboardRoot;

    /**
     * Panel holding the part name, count and price fields and custom keyboard. Its visibility
     * follows the same rules as the item panel.
     */
    @BindView(R.id.part_keyboard)
    View partKeyboardRoot;

    /**
     * Tapping this area hides the item panel without saving, because the fee is only written back
     * on OK.
     */
    @BindView(R.id.project_placeholder)
    View projectPlaceholder;

    @BindView(R.id.part_placeholder)
    View partPlaceholder;

    @BindView(R.id.cv_real_part_list)
    View cvRealPartList;

    /**
     * Floating copy of the part header. The scroll listener shows it once the real part header has
     * scrolled off, and only until the item section is reached.
     */
    @BindView(R.id.cv_virtual_part_label)
    View virtualPartLabel;

    @BindView(R.id.cv_virtual_project_label)
    View virtualProjectLabel;

    @BindView(R.id.rl_part_label)
    View rlPartLabel;

    @BindView(R.id.rl_project_label)
    View rlProjectLabel;

    @BindView(R.id.tv_part_real_total)
    View tvPartRealTotal;

    @BindView(R.id.tv_part_real_money)
    TextView tvPartRealMoney;

    @BindView(R.id.tv_part_virtual_total)
    View tvPartVirtualTotal;

    @BindView(R.id.tv_part_virtual_money)
    TextView tvPartVirtualMoney;

    @BindView(R.id.tv_real_no_part)
    View tvRealNoPart;

    @BindView(R.id.tv_virtual_no_part)
    View tvVirtualNoPart;

    @BindView(R.id.tv_real_no_project)
    View tvRealNoProject;

    @BindView(R.id.tv_project_real_total)
    View tvProjectRealTotal;

    @BindView(R.id.tv_project_real_money)
    TextView tvProjectRealMoney;

    @BindView(R.id.tv_project_virtual_total)
    View tvProjectVirtualTotal;

    @BindView(R.id.tv_project_virtual_money)
    TextView tvProjectVirtualMoney;

    @BindView(R.id.tv_virtual_no_project)
    View tvVirtualNoProject;

    @BindView(R.id.rv_part)
    RecyclerView rvPart;

    @BindView(R.id.rv_project)
    RecyclerView rvProject;

    @BindView(R.id.tv_part_delete)
    TextView tvPartDelete;

    @BindView(R.id.tv_project_delete)
    TextView tvProjectDel;

    @BindView(R.id.tv_part_name)
    TextView tvPartName;

    @BindView(R.id.tv_project_name)
    TextView tvProjectName;

    @BindView(R.id.et_part_count)
    EditText etPartCount;

    @BindView(R.id.et_part_price)
    EditText etPartPrice;

    @BindView(R.id.et_project_price)
    EditText etProjectPrice;

    @BindView(R.id.iv_car_icon)
    ImageView mIvCarIcon;

    @BindView(R.id.tv_carnum_username)
    TextView mCarNumUserName;

    @BindView(R.id.tv_car_model)
    TextView mCarModel;

    @BindView(R.id.iv_right_arrow)
    View ivCarArrow;

    /**
     * Both adapters wrap the shared Constant lists directly rather than copies, so any change to
     * those lists appears after notifyDataSetChanged.
     */
    private OrderAddPartAdapter partAdapter;
    private OrderAddProjectAdapter projectAdapter;
    /**
     * Car shown in the header. It comes from the intent, is overwritten from the order's car when
     * editing, and is replaced when event 17 arrives.
     */
    private CarInfo carInfo;
    /**
     * When true, carInfo is shown and forwarded. When false, only the plate string carNum is shown
     * and forwarded.
     */
    private boolean existCarId;
    /**
     * from "1" opens with an empty order and a clickable header. "2" loads orderDetailModel into
     * the lists and locks the header. Any other value does neither and leaves the toolbar title
     * unset here.
     */
    private String carNum, orderId, from;
    private KeyboardUtil partKeyboardUtil;
    /**
     * Index of the part last opened for editing. The part OK button and the part delete button
     * both act on this index, not on the row that was tapped.
     */
    private int recordPartPosition;
    private ProjectKeyboardUtil projectKeyboardUtil;
    /**
     * Index of the item last opened for editing, used the same way by the item OK and delete
     * buttons.
     */
    private int recordProjectPosition;
    /**
     * Set only when from is "2". It is passed on unchanged to the confirmation screen.
     */
    private OrderDetailModel orderDetailModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered in the shared order activity list, and on the event bus for codes 17, 26 and
        // 29. Both are undone in onDestroy.
        Constant.orderActivityList.add(this);
        EventBusUtil.register(this);
        // The keyboard helpers must exist before setListener runs, because setListener registers
        // their OK and cancel callbacks.
        partKeyboardUtil = new KeyboardUtil(this);
        projectKeyboardUtil = new ProjectKeyboardUtil(this);
        // Runs before initRv so that, in edit mode, the shared lists are filled before the
        // adapters are built over them.
        carInfoSetting();
        monitorPartData();
        monitorProjectData();
        // Must come before setListener, which attaches click listeners to partAdapter and
        // projectAdapter; both are null until this runs.
        initRv();
        setListener();
    }

    private void carInfoSetting() {
        Intent intent = getIntent();
        existCarId = intent.getBooleanExtra("existCarId", false);
        carInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        carNum = intent.getStringExtra("carNum");
        orderId = intent.getStringExtra("orderId");
        from = intent.getStringExtra("from");
        // New order: the header stays enabled and shows its arrow, so tapping it opens the car
        // detail screen.
        if ("1".equals(from)) {
            setToolBarTitle(getString(R.string.tab_new_order));
            rootHeaderView.setEnabled(true);
            ivCarArrow.setVisibility(View.VISIBLE);
        } else if ("2".equals(from)) {
            rootHeaderView.setEnabled(false);
            ivCarArrow.setVisibility(View.INVISIBLE);
            setToolBarTitle(getString(R.string.dis_modify_order));
            orderDetailModel = (OrderDetailModel) intent.getSerializableExtra("orderDetailModel");
            transformList(orderDetailModel);
        }
        // Runs for every from value. setCarInfo falls back to carNum and placeholder text when
        // carInfo is null or existCarId is false.
        setCarInfo(carInfo);
    }

    /**
     * Copies an order's car, parts and items into the local models. It appends to the shared lists
     * without clearing them first, so entries already in them stay in front of the order's
     * entries.
     */
    private void transformList(OrderDetailModel orderDetailModel) {
        CarBean car = orderDetailModel.getCar();
        // An intent carInfo is reused when present, but the order's car overwrites its url, code,
        // name, model, id and phone. Brand, line and model name fields are left as they were.
        if (carInfo == null) {
            carInfo = new CarInfo();
        }
        carInfo.setUrl(car.getUrl());
        carInfo.setCode(car.getCode());
        carInfo.setName(car.getName());
        carInfo.setModel(car.getModel());
        carInfo.setId(ToolUtil.getIntParseString(car.getId()));
        carInfo.setPhone(car.getPhone());

        // Parts from the dow list are tagged type 0 and parts from the own list type 1; the two
        // loops are otherwise identical.
        List<ServiceOwnProductListBean> dowList = orderDetailModel.getServiceDowProductList();
        if (null != dowList && dowList.size() > 0) {
            for (int i = 0; i < dowList.size(); i++) {
                ServiceOwnProductListBean bean = dowList.get(i);
                PartEntity part = new PartEntity();
                part.setType(0);
                // The stored price goes into modifyPrice, which is the field both the part editor
                // and getPartTotalMoney read.
                part.setModifyPrice(bean.getProductPrice());
                part.setProductId(ToolUtil.getIntParseString(bean.getProductId()));
                part.setProductName(bean.getProductName());
                part.setProductBrandName(bean.getProductBrand());
                part.setProductModel(bean.getProductModel());
                part.setPartCount(ToolUtil.getIntParseString(bean.getProductQuantity()));
                Constant.finalOrderPartList.add(part);
            }
        }

        List<ServiceOwnProductListBean> ownList = orderDetailModel.getServiceOwnProductList();
        if (null != ownList && ownList.size() > 0) {
            for (int i = 0; i < ownList.size(); i++) {
                ServiceOwnProductListBean bean = ownList.get(i);
                PartEntity part = new PartEntity();
                part.setType(1);
                part.setModifyPrice(bean.getProductPrice());
                part.setProductId(ToolUtil.getIntParseString(bean.getProductId()));
                part.setProductName(bean.getProductName());
                part.setProductBrandName(bean.getProductBrand());
                part.setProductModel(bean.getProductModel());
                part.setPartCount(ToolUtil.getIntParseString(bean.getProductQuantity()));
                Constant.finalOrderPartList.add(part);
            }
        }

        // Each task becomes one item with its count fixed at "1". Its fee stays a string and is
        // parsed only when totals are computed.
        List<ServiceTaskListBean> serviceTaskList = orderDetailModel.getServiceTaskList();
        if (null != serviceTaskList && serviceTaskList.size() > 0) {
            for (int i = 0; i < serviceTaskList.size(); i++) {
                ServiceTaskListBean bean = serviceTaskList.get(i);
                ProjectInfoBean infoBean = new ProjectInfoBean();
                infoBean.setTaskFee(bean.getTaskFee());
                infoBean.setTaskName(bean.getTaskName());
                infoBean.setTaskNum("1");
                Constant.orderProjectList.add(infoBean);
            }
        }
    }

    /**
     * Event 26 depends on these adapters holding the same list objects, because it clears and
     * refills finalOrderPartList in place instead of replacing it.
     */
    private void initRv() {
        rvPart.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new OrderAddPartAdapter(R.layout.item_add_part, Constant.finalOrderPartList, this);
        rvPart.setAdapter(partAdapter);

        rvProject.setLayoutManager(new LinearLayoutManager(this));
        projectAdapter = new OrderAddProjectAdapter(R.layout.item_add_project, Constant.orderProjectList, this);
        rvProject.setAdapter(projectAdapter);
    }

    private void setListener() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //根据scrollY 动态显示隐藏虚拟浮动view
                int height1 = rootHeaderView.getMeasuredHeight() + DeviceUtils.dp2px(OselectService.this, 10);

                // Second threshold: header, part list and part label heights plus 20dp. For
                // example, 300 + 600 + 120 + 60 = 1080, so scrollY 400 shows only the part label
                // and 1100 shows only the item label. Heights are re-measured on every scroll, so
                // the threshold grows as parts are added.
                int height2 = rootHeaderView.getMeasuredHeight() + rvPart.getMeasuredHeight() +
                        rlPartLabel.getMeasuredHeight() + DeviceUtils.dp2px(OselectService.this, 20);

                if (scrollY < height1) {
                    virtualPartLabel.setVisibility(View.GONE);
                    virtualProjectLabel.setVisibility(View.GONE);
                } else if (scrollY >= height1 && scrollY < height2) {
                    virtualPartLabel.setVisibility(View.VISIBLE);
                    virtualProjectLabel.setVisibility(View.GONE);
                } else if (scrollY >= height2) {
                    virtualPartLabel.setVisibility(View.GONE);
                    virtualProjectLabel.setVisibility(View.VISIBLE);
                }
            }
        });

        // An edit tap on a part binds the keyboard to the count field, opens the panel, fills the
        // name, count and price from the tapped part, and records its index for OK and delete.
        partAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        partKeyboardUtil.attachTo(etPartCount);
                        partKeyboardRoot.setVisibility(View.VISIBLE);
                        // Resets the delete button to its first stage. Otherwise a half-finished
                        // delete on a previous part would make a single tap remove this one.
                        tvPartDelete.setText(getResources().getString(R.string.dis_delete));
                        PartEntity part = Constant.finalOrderPartList.get(position);
                        tvPartName.setText(part.getProductName());
                        etPartCount.setText(String.valueOf(part.getPartCount()));
                        // Puts the cursor after the last digit so typing appends to the count.
                        etPartCount.setSelection(etPartCount.getText().toString().length());
                        etPartPrice.setText(part.getModifyPrice());
                        recordPartPosition = position;
                        break;
                    default:
                        break;
                }
            }
        });

        partKeyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                String etPartCountStr = etPartCount.getText().toString();
                String modifyPrice = etPartPrice.getText().toString();
                // The count is parsed as a float and truncated to an int. An empty count is
                // rejected, and so is "0.5", which becomes 0. The keyboard stays open so the user
                // can correct the value or delete the part.
                if (ToolUtil.isStringNull(etPartCountStr) || (int) ToolUtil.convertToFloat(etPartCountStr, 0) == 0) {
                    ToastUtils.shortShow("建议您删除当前配件");
                    partKeyboardUtil.showKeyboard();
                } else if (ToolUtil.convertToDouble(modifyPrice, 0) > 99999.99) {
                    ToastUtils.shortShow("单价不能超过99999.99");
                    partKeyboardUtil.showKeyboard();
                } else {
                    // Only at this point are the typed values written into the part. Cancelling or
                    // tapping the placeholder leaves the entity unchanged.
                    PartEntity part = Constant.finalOrderPartList.get(recordPartPosition);
                    int partCount = (int) ToolUtil.convertToFloat(etPartCountStr, 0);
                    part.setPartCount(partCount);
                    // The price is stored through ToolUtil.formatMoney, so later totals read the
                    // formatted string.
                    part.setModifyPrice(ToolUtil.formatMoney(modifyPrice));
                    partAdapter.notifyDataSetChanged();
                    partKeyboardRoot.setVisibility(View.GONE);
                    // Recomputes the part total after the change so both total labels show the new
                    // sum.
                    monitorPartData();
                }

            }
        });
        partKeyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                // Closes the panel only. The typed count and price are dropped because nothing is
                // written back.
                partKeyboardRoot.setVisibility(View.GONE);
            }
        });
        //触摸输入框时将自定义键盘绑定到该输入框
        etPartCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                partKeyboardUtil.attachTo(etPartCount);
                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and places the cursor as usual.
                return false;
            }
        });
        etPartPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                partKeyboardUtil.attachTo(etPartPrice);
                return false;
            }
        });
        etPartCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips one leading zero, so "05" becomes "5". A second character of '.' is
                // allowed, so "0.5" is kept, and a lone "0" is left alone because its length is 1.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !".".equals(s.toString().substring(1, 2))) {
                    // The watcher is detached while setText runs; otherwise setText would call
                    // this method again from inside itself.
                    etPartCount.removeTextChangedListener(this);
                    etPartCount.setText(s.toString().substring(1, s.length()));
                    // Places the cursor at the end of the text, which is now one character
                    // shorter.
                    etPartCount.setSelection(s.length() - 1);
                    etPartCount.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPartPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hands the text, this watcher and the field to ToolUtil.keep2Decimal, which
                // applies the decimal limit to the part price.
                ToolUtil.keep2Decimal(this, s.toString(), etPartPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //工项部分
        projectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An edit tap on an item opens its panel with only the name and fee. Items have no
                // editable count.
                switch (view.getId()) {
                    case R.id.tv_edit:
                        projectKeyboardUtil.attachTo(etProjectPrice);
                        projectKeyboardRoot.setVisibility(View.VISIBLE);
                        tvProjectDel.setText(getResources().getString(R.string.dis_delete));
                        ProjectInfoBean pro = Constant.orderProjectList.get(position);
                        tvProjectName.setText(pro.getTaskName());
                        etProjectPrice.setText(pro.getTaskFee());
                        etProjectPrice.setSelection(etProjectPrice.getText().toString().length());
                        recordProjectPosition = position;
                        break;
                    default:
                        break;
                }
            }
        });
        projectKeyboardUtil.setOnOkClick(new ProjectKeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                String modifyPrice = etProjectPrice.getText().toString();
                // Items are checked only against the 99999.99 price ceiling; an empty or
                // unparsable fee passes as 0.
                if (ToolUtil.convertToDouble(modifyPrice, 0) > 99999.99) {
                    ToastUtils.shortShow("单价不能超过99999.99");
                    projectKeyboardUtil.showKeyboard();
                } else {
                    // Writes the formatted fee into the item at the recorded index, then refreshes
                    // the list and totals.
                    ProjectInfoBean pro = Constant.orderProjectList.get(recordProjectPosition);
                    pro.setTaskFee(ToolUtil.formatMoney(modifyPrice));
                    projectAdapter.notifyDataSetChanged();
                    projectKeyboardRoot.setVisibility(View.GONE);
                    monitorProjectData();
                }
            }
        });
        projectKeyboardUtil.setOnCancelClick(new ProjectKeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                // Closes the item panel without saving the typed fee.
                projectKeyboardRoot.setVisibility(View.GONE);
            }
        });
        etProjectPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                projectKeyboardUtil.attachTo(etProjectPrice);
                return false;
            }
        });
        etProjectPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same two-decimal limit as the part price field, through
                // ToolUtil.keep2Decimal.
                ToolUtil.keep2Decimal(this, s.toString(), etProjectPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no parts, both the real and virtual headers show the empty message and hide their
     * totals. Otherwise both show the currency symbol and the formatted sum. For example, parts 2
     * × 15.50 and 1 × 9 give 40.0 before formatting.
     */
    private void monitorPartData() {
        if (Constant.finalOrderPartList.size() < 1) {
            tvRealNoPart.setVisibility(View.VISIBLE);
            tvVirtualNoPart.setVisibility(View.VISIBLE);
            tvPartRealTotal.setVisibility(View.GONE);
            tvPartRealMoney.setVisibility(View.GONE);
            tvPartVirtualTotal.setVisibility(View.GONE);
            tvPartVirtualMoney.setVisibility(View.GONE);
        } else {
            tvRealNoPart.setVisibility(View.GONE);
            tvVirtualNoPart.setVisibility(View.GONE);

            tvPartRealTotal.setVisibility(View.VISIBLE);
            tvPartRealMoney.setVisibility(View.VISIBLE);
            tvPartVirtualTotal.setVisibility(View.VISIBLE);
            tvPartVirtualMoney.setVisibility(View.VISIBLE);
            tvPartRealMoney.setText(String.format("%s %s", getResources()
                    .getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(getPartTotalMoney())));
            tvPartVirtualMoney.setText(String.format("%s %s", getResources()
                    .getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(getPartTotalMoney())));
        }
    }

    /**
     * Works like monitorPartData, but over orderProjectList and the item total labels.
     */
    private void monitorProjectData() {
        if (Constant.orderProjectList.size() < 1) {
            tvRealNoProject.setVisibility(View.VISIBLE);
            tvVirtualNoProject.setVisibility(View.VISIBLE);
            tvProjectRealTotal.setVisibility(View.GONE);
            tvProjectRealMoney.setVisibility(View.GONE);
            tvProjectVirtualTotal.setVisibility(View.GONE);
            tvProjectVirtualMoney.setVisibility(View.GONE);
        } else {
            tvRealNoProject.setVisibility(View.GONE);
            tvVirtualNoProject.setVisibility(View.GONE);

            tvProjectRealTotal.setVisibility(View.VISIBLE);
            tvProjectRealMoney.setVisibility(View.VISIBLE);
            tvProjectVirtualTotal.setVisibility(View.VISIBLE);
            tvProjectVirtualMoney.setVisibility(View.VISIBLE);
            tvProjectRealMoney.setText(String.format("%s %s", getResources()
                    .getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(getProjectTotalMoney())));
            tvProjectVirtualMoney.setText(String.format("%s %s", getResources()
                    .getString(R.string.dis_rmb_symbol), ToolUtil.formatMoney(getProjectTotalMoney())));
        }
    }

    /**
     * Adds count times unit price for each part, with any price that fails to parse counted as 0.
     * For example, [3 × "12.5", 1 × "x"] gives 37.5.
     */
    private double getPartTotalMoney() {
        double sum = 0;
        if (Constant.finalOrderPartList.size() > 0) {
            for (int i = 0; i < Constant.finalOrderPartList.size(); i++) {
                PartEntity part = Constant.finalOrderPartList.get(i);
                String modifyPrice = part.getModifyPrice();
                sum += part.getPartCount() * ToolUtil.convertToDouble(modifyPrice, 0);
            }
        }
        return sum;
    }

    /**
     * Adds the fees only; taskNum is not used. For example, fees "80" and "20.5" give 100.5.
     */
    private double getProjectTotalMoney() {
        double sum = 0;
        if (Constant.orderProjectList.size() > 0) {
            for (int i = 0; i < Constant.orderProjectList.size(); i++) {
                ProjectInfoBean project = Constant.orderProjectList.get(i);
                sum += ToolUtil.convertToDouble(project.getTaskFee(), 0);
            }
        }
        return sum;
    }

    /**
     * The car details are drawn only when carInfo is non-null and existCarId is true. Otherwise
     * the header shows a placeholder icon, the bare plate carNum and a prompt to complete the car.
     */
    private void setCarInfo(CarInfo carInfo) {
        if (carInfo != null && existCarId) {
            String carIconUrl = carInfo.getUrl();
            // A URL that starts with http is loaded as it is. Any other value, including null, is
            // appended to a fixed base address.
            if (!ToolUtil.isStringNull(carIconUrl) && carIconUrl.startsWith("http")) {
                ImageLoader.showCircle(this, carIconUrl, mIvCarIcon, R.mipmap.placeholder_brand);
            } else {
                ImageLoader.showCircle(this, "https://images.example/" + carIconUrl, mIvCarIcon, R.mipmap.placeholder_brand);
            }
            // Shows the plate code and owner name separated by two spaces. ToolUtil.removeNull
            // keeps a missing name out of the text.
            mCarNumUserName.setText(String.format("%s  %s", carInfo.getCode(),
                    ToolUtil.removeNull(carInfo.getName())));
            String brandName = carInfo.getBrandName();
            String lineName = carInfo.getLineName();
            String modelName = carInfo.getModelName();
            // When brand, line and model names are all blank, from "1" shows the prompt and from
            // "2" shows the plain model string, or the prompt if that is blank too. Any other from
            // value leaves the model text as it was.
            if (ToolUtil.isStringNull(brandName) && ToolUtil.isStringNull(lineName) && ToolUtil.isStringNull(modelName)) {
                if ("1".equals(from)) {
                    mCarModel.setText(getResources().getString(R.string.dis_complete_carinfo));
                } else if ("2".equals(from)) {
                    mCarModel.setText(ToolUtil.isStringNull(carInfo.getModel()) ? getResources()
                            .getString(R.string.dis_complete_carinfo) : carInfo.getModel());
                }
            } else {
                // The year and its suffix are added only when a production year is set; otherwise
                // an empty string fills that slot.
                String produceYearText = ToolUtil.isStringNull(carInfo.getProduceYear()) ? "" : carInfo.getProduceYear() + "年款";
                mCarModel.setText(String.format("%s %s %s %s %s", ToolUtil.removeNull(brandName),
                        ToolUtil.removeNull(lineName), ToolUtil.removeNull(modelName),
                        ToolUtil.removeNull(carInfo.getDisplacement()), produceYearText));
            }
        } else {
            mIvCarIcon.setImageResource(R.mipmap.placeholder_brand);
            mCarNumUserName.setText(carNum);
            mCarModel.setText(getResources().getString(R.string.dis_complete_carinfo));
        }
    }

    /**
     * Runs on the main thread because every case touches views or adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null)
            switch (eventBusBean.getCode()) {
                // Another screen has supplied a car. Setting existCarId makes the header and later
                // intents use this carInfo instead of carNum.
                case 17:
                    existCarId = true;
                    carInfo = (CarInfo) eventBusBean.getData();
                    setCarInfo(carInfo);
                    break;
                case 26:
                    // orderPartList holds what the picker returned, starting from the snapshot
                    // taken when the add-part button was tapped. The visible list is replaced with
                    // it and then reduced to one row per productId. When the visible list was
                    // empty, the picker's list is copied in with no de-duplication.
                    if (Constant.finalOrderPartList.size() > 0) {
                        Constant.finalOrderPartList.clear();
                        Constant.finalOrderPartList.addAll(Constant.orderPartList);
                        // Worked example: for [A×2, B×1, A×5], at i=0 the backward scan finds A at
                        // j=2, copies count 5 onto the first A and removes the second, giving
                        // [A×5, B×1]. Scanning from the end means a removal never shifts an index
                        // that has not yet been checked.
                        for (int i = 0; i < Constant.finalOrderPartList.size(); i++) {
                            //倒序遍历，如果有相同的条目就删除
                            for (int j = Constant.finalOrderPartList.size() - 1; j > i; j--) {
                                if (Constant.finalOrderPartList.get(i).getProductId() == Constant.finalOrderPartList.get(j).getProductId()) {
                                    //保留后一条目的配件数量后删除该条目
                                    Constant.finalOrderPartList.get(i).setPartCount(Constant.finalOrderPartList.get(j).getPartCount());
                                    Constant.finalOrderPartList.remove(j);
                                }
                            }
                        }
                    } else {
                        Constant.finalOrderPartList.addAll(Constant.orderPartList);
                    }
                    // Totals are refreshed before the adapter is notified so the labels and rows
                    // reflect the same list.
                    monitorPartData();
                    partAdapter.notifyDataSetChanged();
                    break;
                // Items are added to orderProjectList by another screen, so this case only
                // refreshes the totals and the list.
                case 29:
                    monitorProjectData();
                    projectAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
    }

    @OnClick({R.id.ll_add_part, R.id.tv_part_delete, R.id.ll_add_project, R.id.tv_project_delete, R.id.tv_next_step,
            R.id.root_header_carinfo, R.id.part_placeholder, R.id.project_placeholder})
    public void clickEvent(View view) {
        switch (view.getId()) {
            // Always sends from "1" to the car detail screen, whatever this screen's own from is.
            // It passes carInfo or carNum depending on existCarId.
            case R.id.root_header_carinfo:
                Intent intent = new Intent(this, CarDetailActivity.class);
                intent.putExtra("existCarId", existCarId);
                intent.putExtra("from", "1");
                intent.putExtra("orderId", orderId);
                if (existCarId) {
                    intent.putExtra("carInfo", carInfo);
                } else {
                    intent.putExtra("carNum", carNum);
                }
                startActivity(intent);
                break;
            case R.id.ll_add_part:
                // Snapshots the current parts into orderPartList for the picker. Event 26 later
                // reads that list back into finalOrderPartList.
                Constant.orderPartList.clear();
                Constant.orderPartList.addAll(Constant.finalOrderPartList);
                startActivity(new Intent(this, OselectPartActivity.class));
                break;
            case R.id.tv_part_delete:
                // Delete takes two taps. The first changes the label to the confirm text, and the
                // second removes the part at recordPartPosition, refreshes the totals and closes
                // the panel.
                String delString = tvPartDelete.getText().toString();
                if (getResources().getString(R.string.dis_delete).equals(delString)) {
                    tvPartDelete.setText(getResources().getString(R.string.dis_confirm_delete));
                } else {
                    Constant.finalOrderPartList.remove(recordPartPosition);
                    monitorPartData();
                    partAdapter.notifyDataSetChanged();
                    partKeyboardRoot.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_add_project:
                // The item screen adds to orderProjectList; the list and totals are refreshed when
                // event 29 arrives.
                startActivity(new Intent(this, OAddProjectActivity.class));
                break;
            case R.id.tv_project_delete:
                // Uses the same two-tap delete as parts, acting on recordProjectPosition.
                String del = tvProjectDel.getText().toString();
                if (getResources().getString(R.string.dis_delete).equals(del)) {
                    tvProjectDel.setText(getResources().getString(R.string.dis_confirm_delete));
                } else {
                    Constant.orderProjectList.remove(recordProjectPosition);
                    monitorProjectData();
                    projectAdapter.notifyDataSetChanged();
                    projectKeyboardRoot.setVisibility(View.GONE);
                }
                break;
            //下一步 确认养护
            case R.id.tv_next_step:
                // Blocks moving on only when both lists are empty; an order with just parts or
                // just items may proceed.
                if (Constant.finalOrderPartList.size() < 1 && Constant.orderProjectList.size() < 1) {
                    ToastUtils.shortShow("请添加至少1个配件或工项");
                } else {
                    // Both totals are stored in Constant so the confirmation screen can read them
                    // without recomputing.
                    Constant.cartPartTotalMoney = getPartTotalMoney();
                    Constant.orderProjectTotalMoney = getProjectTotalMoney();
                    Intent confirmIntent = new Intent(this, OconfirmMaintenance.class);
                    confirmIntent.putExtra("existCarId", existCarId);
                    if (existCarId) {
                        confirmIntent.putExtra("carInfo", carInfo);
                    } else {
                        confirmIntent.putExtra("carNum", carNum);
                    }
                    if ("2".equals(from)) {
                        confirmIntent.putExtra("orderDetailModel", orderDetailModel);
                    }
                    // The carInfo extra is put again here regardless of existCarId, so the
                    // confirmation screen always receives it, possibly null. existCarId tells that
                    // screen which value to use.
                    confirmIntent.putExtra("carInfo", carInfo);
                    confirmIntent.putExtra("from", from);
                    confirmIntent.putExtra("orderId", orderId);
                    startActivity(confirmIntent);
                }
                break;
            case R.id.part_placeholder:
                // Tapping the placeholder closes the part panel without saving; only OK writes
                // values back.
                partKeyboardRoot.setVisibility(View.GONE);
                break;
            case R.id.project_placeholder:
                projectKeyboardRoot.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the order has any part or item, the user must confirm before leaving. Confirming
        // clears both lists and both totals so the next order starts empty, while dismissing the
        // dialog stays on this screen.
        if (Constant.finalOrderPartList.size() > 0 || Constant.orderProjectList.size() > 0) {
            DialogUtil.showDialog(this, "确认离开此页面吗? 离开将不保存您所添加的配件与工项", new CarDialog.OnSureClickListener() {
                @Override
                public void sureClick() {
                    Constant.finalOrderPartList.clear();
                    Constant.orderProjectList.clear();
                    Constant.cartPartTotalMoney = 0;
                    Constant.orderProjectTotalMoney = 0;
                    leave();
                }
            });
        } else {
            // With both lists empty there is nothing to discard, so the screen closes immediately.
            leave();
        }
    }

    /** Closes the editor without its order, dropping the confirm screen's saved fields too. */
    private void leave() {
        Constant.RECORD_MILEAGE = "";
        Constant.RECORD_ENTER_TIME = "";
        Constant.RECORD_NEXT_MAINTAIN_TIME = "";
        Constant.RECORD_DISCOUNT_MONEY = "";
        Constant.RECORD_RATE = "";
        Constant.RECORD_SUGGEST = "";
        // Does not clear the shared lists itself; onBackPressed does that before calling this when
        // the lists are not empty.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs the base class teardown first, then stops event delivery. Without unregistering, a
        // finished screen could still receive events 17, 26 and 29.
        super.onDestroy();
        EventBusUtil.unregister(this);
        // The shared part and item lists are left untouched here; only the confirmed back path
        // clears them.
        Constant.orderActivityList.remove(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final int keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;//屏幕高度的三分之一
    }
}
