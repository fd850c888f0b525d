/*
 * Lets a user search a dealer's parts, page through the results, and build a cart that lives in
 * static fields of Constant rather than in this activity. A search from the keyboard resets to
 * page 1 and fetches 20 items, and each load-more fetches the next page of the same query; rows
 * are appended to dowPartList, which the result adapter displays. Adding or removing a part, from
 * a result row or from the bottom-sheet cart, changes the shared cart list, the running count and
 * both money totals, then posts events 7 and 6. This activity also receives those events, to
 * redraw its result list and cart bar. enableOpenShoppingCart turns the cart state into the bar's
 * badge, money text and enabled buttons, and the next step opens the confirm screen with the
 * dealer from the launching intent.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.order.adapter.CartDowAdapter;
import com.syrorio.garage.order.adapter.SearchPartAdapter;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SearchPartModel;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.CarDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.io.IOException;
import java.text.MessageFormat;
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
 * 经销商 搜索 搜汽配
 */
public class PsearchDowPartActivity extends BaseActivity {

    /**
     * Holds the search results. It is hidden until a non-empty search runs, and hidden again when
     * the field is emptied or cleared. It is also the container for the add-to-cart animation.
     */
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.et_search_part)
    EditText etSearchPart;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_search_dow)
    RecyclerView rvSearchDow;
    @BindView(R.id.ll_delete)
    View llDelete;
    @BindView(R.id.tv_cart_money)
    TextView tvCartMoney;
    @BindView(R.id.tv_cart_count_red)
    TextView tvCartCountRed;
    @BindView(R.id.iv_shopping_cart)
    ImageView ivShoppingCart;
    @BindView(R.id.bottom_container)
    View bottomContainer;
    /**
     * Bottom sheet that shows bottomCartView as the cart list.
     */
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bsl;
    @BindView(R.id.tv_next_step)
    View tvNextStep;
    /**
     * Cart sheet content, inflated once in initCartView and reused each time the sheet opens.
     */
    private View bottomCartView;
    /**
     * Wrapper of the cart list inside the sheet. enableOpenShoppingCart reads it, so initCartView
     * must run before any call to that method.
     */
    private View cartDowListContainer;
    private CartDowAdapter cartDowAdapter;


    /**
     * 1-based page of the current search. It is reset to 1 on each new search, raised before each
     * load-more and lowered back when a load-more fails.
     */
    int currentPage = 1;
    /** The query of the last search, which load-more pages through even after the field is edited. */
    private String searchKey;
    /**
     * Rows shown by searchPartAdapter. The adapter is built on this same list, so clearing or
     * appending here and then notifying is how the rows change.
     */
    private List<PartEntity> dowPartList;
    private SearchPartAdapter searchPartAdapter;
    /**
     * Dealer taken from the launching intent and forwarded unchanged to the confirm screen.
     */
    private DealerIntro dealerIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psearch_dow_part;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters. initCartView sets cartDowListContainer and cartDowAdapter, which
        // basicSetting (through enableOpenShoppingCart) and setListener use. initView creates
        // searchPartAdapter, which setListener also needs.
        initCartView();
        initView();
        basicSetting();
        setListener();
    }

    private void basicSetting() {
        // Draws the cart bar from whatever the shared cart already holds, so a cart filled on
        // another screen shows here at once.
        enableOpenShoppingCart();
        llDelete.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
    }

    private void initCartView() {
        // The decor view is passed only for layout parameters. Attach is false, so the view is not
        // added here; showBottomSheet hands it to the sheet.
        bottomCartView = LayoutInflater.from(this).inflate(
                R.layout.bottom_sheet,
                (ViewGroup) getWindow().getDecorView(),
                false);

        cartDowListContainer = bottomCartView.findViewById(R.id.ll_dowpart_container);

        RecyclerView rvCartDow = bottomCartView.findViewById(R.id.rv_shoppingcart_dow);
        rvCartDow.setLayoutManager(new LinearLayoutManager(this));
        rvCartDow.setNestedScrollingEnabled(false);

        // Backed directly by Constant.shoppingCartDowList, so any change to that list shows after
        // a notify on this adapter.
        cartDowAdapter = new CartDowAdapter(R.layout.item_cart_order, Constant.shoppingCartDowList, 2);
        rvCartDow.setAdapter(cartDowAdapter);
    }

    private void initView() {
        // Registration happens before searchPartAdapter exists. Because the subscriber is sticky,
        // an event may arrive during registration, which is why receiveEventBusEvent checks the
        // adapter for null.
        EventBusUtil.register(this);

        dowPartList = new ArrayList<>();
        searchPartAdapter = new SearchPartAdapter(this, R.layout.item_order_common, dowPartList, 1, 2);
        ((DefaultItemAnimator) rvSearchDow.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSearchDow.setLayoutManager(new LinearLayoutManager(this));
        rvSearchDow.setAdapter(searchPartAdapter);
    }

    private void setListener() {
        etSearchPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field hides the results as well as the clear button. Typing does
                // not start a search here; only the keyboard search action does.
                if (s.length() > 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                    contentContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        srl.setEnableRefresh(false);
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, and onError lowers it again if that page
                // fails, so the next load-more asks for the same page. searchKey is used, not the
                // field's current text. For example, after searching "filter" and typing more,
                // page 2 still belongs to "filter".
                currentPage++;
                searchDowPart(searchKey, currentPage, 20);
            }
        });

        searchPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dowPartList because the adapter was built on that list.
                final PartEntity partEntity = dowPartList.get(position);

                switch (view.getId()) {
                    case R.id.iv_add:
                        //判断总数不超过999
                        if (partEntity.getPartCount() < 999) {
                            // The 999 limit is checked against this row's own count. The animation
                            // runs from the tapped view to the cart icon inside contentContainer.
                            ToolUtil.addPartAnimator(PsearchDowPartActivity.this, view, contentContainer, ivShoppingCart);
                            // addPart may put this same object into the cart list. In that case
                            // the count it sets is what this row shows after notifyItemChanged.
                            addPart(partEntity);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;

                    case R.id.iv_remove:
                        // When the count is under 2, removePart sets this row's count to 0
                        // directly. Otherwise it lowers the count on the matching cart entries.
                        removePart(partEntity);
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        etSearchPart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so the search key is consumed even when
                // ToolUtil.isStringNull rejects the text and nothing is searched.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PsearchDowPartActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String searchPart = etSearchPart.getText().toString();
                    if (!ToolUtil.isStringNull(searchPart)) {
                        contentContainer.setVisibility(View.VISIBLE);

                        //关闭购物车
                        if (bsl.isSheetShowing()) bsl.dismissSheet();

                        //开始搜索
                        currentPage = 1;
                        searchKey = etSearchPart.getText().toString();
                        searchDowPart(searchKey, currentPage, 20);
                    }

                    flag = true;
                }
                return flag;
            }
        });

        // The clear button in the sheet goes through a confirmation dialog before anything is
        // emptied.
        bottomCartView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShoppingCart();
            }
        });

        cartDowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When ToolUtil.noDoubleClick returns false, the tap is dropped before any count
                // or total changes.
                if (!ToolUtil.noDoubleClick()) {
                    return;
                }

                // Index into the shared cart list, which backs this adapter.
                PartEntity partEntity = Constant.shoppingCartDowList.get(position); //正在操作的对象
                int partCount = partEntity.getPartCount();
                switch (view.getId()) {
                    case R.id.ll_cart_add:

                        //判断是否超过999
                        if (partEntity.getPartCount() < 999) {
                            // Only the count and the totals change here; the entry stays in place,
                            // and notifyDataSetChanged redraws the whole sheet list.
                            partEntity.setPartCount(partCount + 1);
                            adapter.notifyDataSetChanged();

                            //当前加入购物车的总金额
                            Constant.cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);
                            //确认订单所有Part的总金额
                            Constant.confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);
                            //当前加入的总数
                            Constant.cartTotalCount += 1;

                            //更新购物车的显示信息
                            enableOpenShoppingCart();
                            //刷新列表
                            EventBusUtil.postEvent(new EventBusBean(7));
                            //刷新按钮状态
                            EventBusUtil.postEvent(new EventBusBean(6));

                            //刷新搜索的PartList
                            if (searchPartAdapter != null)
                                searchPartAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }

                        break;
                    case R.id.ll_cart_remove:
                        //减1，如果为1，则删除
                        if (partCount > 1) {
                            partEntity.setPartCount(partCount - 1);
                        } else {
                            // A count of 1 removes the row. The entry's count is then set to 0, so
                            // a search row holding the same object shows zero.
                            adapter.remove(position);

                            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                                if (Constant.shoppingCartDowList.get(i).getProductId() == partEntity.getProductId()) {
                                    Constant.shoppingCartDowList.remove(i);
                                }
                            }

                            partEntity.setPartCount(partCount > 1 ? partCount - 1 : 0);
                        }
                        // The totals below drop in both branches: the count by one and the money
                        // by one unit price, each floored at 0. For example, cartTotalCount 1
                        // becomes 0 and 5 becomes 4. A money total of 10.0 with a price of 15.5
                        // becomes 0 rather than -5.5.
                        adapter.notifyDataSetChanged();

                        //当前加入购物车的总数
                        Constant.cartTotalCount = Constant.cartTotalCount >= 2 ? Constant.cartTotalCount - 1 : 0;

                        //当前加入购物车的总金额
                        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0 ? 0D :
                                Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);

                        //确认订单所有Part的总金额
                        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0 ? 0D :
                                Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);

                        //更新购物车的显示信息
                        enableOpenShoppingCart();
                        //刷新列表
                        EventBusUtil.postEvent(new EventBusBean(7));
                        //刷新按钮状态
                        EventBusUtil.postEvent(new EventBusBean(6));

                        //刷新搜索的PartList
                        if (searchPartAdapter != null)
                            searchPartAdapter.notifyDataSetChanged();

                        break;
                }
            }
        });
    }

    /**
     * 添加配件
     */
    public void addPart(PartEntity part) {

        // With an empty cart the part object itself is added with count 1, so the cart entry and
        // the search row are one object.
        if (Constant.shoppingCartDowList.size() < 1) {
            Constant.shoppingCartDowList.add(part);
            Constant.shoppingCartDowList.get(Constant.shoppingCartDowList.size() - 1).setPartCount(1);
        } else {//判断购物车是否已经存在此配件，如果存在则+1,否则添加
            // When the part is present, every cart entry with the same product id gets +1;
            // otherwise the part is appended with count 1. Either way the count and both money
            // totals below grow by one unit.
            if (isExitDowPart(part)) {
                for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                    if (Constant.shoppingCartDowList.get(i).getProductId() == part.getProductId()) {
                        Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount() + 1);

                    }
                }
            } else {
                Constant.shoppingCartDowList.add(part);
                Constant.shoppingCartDowList.get(Constant.shoppingCartDowList.size() - 1).setPartCount(1);
            }

        }

        //当前加入的总金额
        Constant.cartPartTotalMoney += ToolUtil.convertToDouble(part.getProductSupplyPrice(), 0);

        //确认订单页面所有Part的总金额
        Constant.confirmPartTotalMoney += ToolUtil.convertToDouble(part.getProductSupplyPrice(), 0);

        //当前加入的总数
        Constant.cartTotalCount += 1;

        //刷新列表
        EventBusUtil.postEvent(new EventBusBean(7));
        //刷新按钮状态
        EventBusUtil.postEvent(new EventBusBean(6));


        enableOpenShoppingCart();
    }

    /**
     * Takes one unit of a part out of the cart. A count under 2 means the last unit: the part's
     * count goes to 0 and only the first cart entry with that id is removed. Otherwise each
     * matching entry loses one. The count and both money totals then drop by one unit and are
     * floored at 0, so a count of 1 becomes 0, not -1.
     */
    private void removePart(PartEntity partEntity) {
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);

            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    Constant.shoppingCartDowList.remove(i);
                    break;
                }
            }
        } else {
            //遍历购物车的配件列表，-1
            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount() - 1);
                }
            }
        }

        //当前加入购物车的Part总数
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;

        //当前加入购物车的总金额
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0 ? 0D :
                Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);
        //确认订单页面所有Part的总金额
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0 ? 0D :
                Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);

        //刷新列表
        EventBusUtil.postEvent(new EventBusBean(7));
        //刷新按钮状态
        EventBusUtil.postEvent(new EventBusBean(6));

        enableOpenShoppingCart();
    }

    /**
     * 判断购物车是否已经存在此配件
     */
    public boolean isExitDowPart(PartEntity partEntity) {
        // Scans the whole cart without stopping early. It returns true if any entry has the same
        // product id, and false for an empty cart.
        boolean flag = false;
        for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
            if (Constant.shoppingCartDowList.get(i).getProductId() == partEntity.getProductId()) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Sticky and run on the main thread. Code 6 redraws the cart bar and code 7 redraws the result
     * rows. Other codes, including the 9 posted on clear, fall through unhandled here. This
     * activity also receives its own 6 and 7 posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                case 6://控制购物车是否显示
                    enableOpenShoppingCart();
                    break;
                case 7://刷新搜索的PartList
                    if (searchPartAdapter != null) searchPartAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 搜索汽配件
     */
    private void searchDowPart(String key, int pageNum, int pageSize) {
        // Called with false before the request and again with totalCount < 1 when the reply
        // arrives, so the final empty state follows the latest reply.
        PageManager.showEmpty(this, R.mipmap.ic_empty_part, getString(R.string.dis_search_no_part), false);

        HashMap<String, String> paramsMap = new HashMap<>();
        // The query goes in a JSON body as {"key": ...}; page number and page size are separate
        // arguments to pSearchDowPart.
        paramsMap.put("key", key);

        String json = JSON.toJSONString(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Call<ObjectResult<SearchPartModel>> objectResultCall = HttpManager.getHttpService().pSearchDowPart(
                body,
                pageNum,
                pageSize);

        HttpManager.enqueue(objectResultCall, new HttpManager.OnResultListener<ObjectResult<SearchPartModel>>() {

            @Override
            public void onSuccess(Call<ObjectResult<SearchPartModel>> call, Response<ObjectResult<SearchPartModel>> response) throws IOException {
                ObjectResult<SearchPartModel> result = response.body();

                // The spinner is stopped only while a load-more is in progress.
                if (srl.isLoading()) srl.finishLoadmore();

                SearchPartModel searchPartModel = result.getData();

                int totalCount = searchPartModel.getTotalCount();
                List<PartEntity> pageList = searchPartModel.getPage();

                // Page 1 replaces the list and later pages append, so two pages of 20 give 40
                // rows. A reply with totalCount 0 empties the list whatever the page.
                if (totalCount > 0) {
                    if (pageNum == 1) dowPartList.clear();
                    dowPartList.addAll(pageList);
                    searchPartAdapter.notifyDataSetChanged();
                } else {
                    dowPartList.clear();
                    searchPartAdapter.notifyDataSetChanged();
                }

                PageManager.showEmpty(PsearchDowPartActivity.this,
                        R.mipmap.ic_empty_part,
                        getString(R.string.dis_search_no_part),
                        totalCount < 1);

            }

            @Override
            public void onError(Throwable t) {
                // On failure the current list is kept as it is, and a failed load-more gives its
                // page back.
                if (srl.isLoading()) srl.finishLoadmore();
                if (pageNum > 1) currentPage--;
            }
        });

    }


    @OnClick({R.id.ll_delete, R.id.ll_cancel, R.id.bottom_container, R.id.tv_next_step})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                onBackPressed();
                break;

            case R.id.ll_delete:
                // Setting empty text also fires onTextChanged with length 0, which hides the same
                // views. The rows in dowPartList stay until the next search replaces them.
                etSearchPart.setText("");
                contentContainer.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                break;
            case R.id.bottom_container:
                showBottomSheet();
                break;

            case R.id.tv_next_step:
                //关闭购物车
                if (bsl != null && bsl.isSheetShowing()) bsl.dismissSheet();

                // Only the dealer goes in the intent; the cart stays in the shared Constant
                // fields.
                Intent intent = new Intent(this, PconfirmDowPartActivity.class);
                intent.putExtra("dealerIntro", dealerIntro);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示隐藏购物车
     */
    private void showBottomSheet() {
        // Acts as a toggle: a tap on the bar closes an open sheet and opens a closed one.
        if (bsl.isSheetShowing()) {
            bsl.dismissSheet();
        } else {
            // Before opening, the bar and the sheet list are redrawn, because the shared cart may
            // have changed on another screen or through events.
            enableOpenShoppingCart();

            //刷新加入购物车的件列表
            cartDowAdapter.notifyDataSetChanged();

            //显示购物车
            bsl.showWithSheetView(bottomCartView);
        }
    }

    /**
     * 清空购物车
     */
    private void clearShoppingCart() {

        // Nothing changes until the dialog's confirm callback runs.
        DialogUtil.showDialog(this, "确定清空购物车吗?", new CarDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                //清空购物车
                Constant.shoppingCartDowList.clear();
                //数据还原
                Constant.cartTotalCount = 0;
                Constant.cartPartTotalMoney = 0D;
                Constant.confirmPartTotalMoney = 0D;
                //控制tv_next_step部分UI显示
                tvCartCountRed.setVisibility(View.GONE);
                // The bar is reset by hand here and again by enableOpenShoppingCart. On an empty
                // cart that method also disables the buttons and dismisses the sheet.
                tvCartMoney.setText("¥0.00");
                tvCartMoney.setTextColor(ContextCompat.getColor(PsearchDowPartActivity.this, R.color.gray1));
                //控制购物车是否显示
                enableOpenShoppingCart();
                //刷新搜索页面部分UI显示
                if (searchPartAdapter != null) searchPartAdapter.notifyDataSetChanged();

                // Code 9 is not handled by this activity's own subscriber; it only reaches other
                // subscribers.
                EventBusUtil.postEvent(new EventBusBean(9));
            }
        });

    }

    /**
     * 控制是否显购物车示
     */
    public void enableOpenShoppingCart() {
        // A non-empty cart enables the bar and the next-step button and shows the badge and the
        // red total.
        if (Constant.shoppingCartDowList.size() > 0) {
            cartDowListContainer.setVisibility(Constant.shoppingCartDowList.size() > 0 ? View.VISIBLE : View.GONE);
            bottomContainer.setEnabled(true);
            tvNextStep.setEnabled(true);

            tvCartCountRed.setVisibility(View.VISIBLE);
            //数量大于999，显示999+
            if (Constant.cartTotalCount > 999) {
                // A total of 1200 shows as 999+, while 42 shows as 42.
                tvCartCountRed.setText("999+");
            } else {
                tvCartCountRed.setText(MessageFormat.format("{0}", Constant.cartTotalCount));
            }

            tvCartMoney.setText(String.format("¥ %s", ToolUtil.formatMoney(Constant.cartPartTotalMoney)));
            tvCartMoney.setTextColor(ContextCompat.getColor(this, R.color.red1));

        } else {
            bottomContainer.setEnabled(false);
            tvNextStep.setEnabled(false);

            tvCartCountRed.setVisibility(View.GONE);
            tvCartMoney.setText("¥0.00");
            tvCartMoney.setTextColor(ContextCompat.getColor(this, R.color.gray1));

            // An empty cart also resets the shared count and both totals to 0. This clears any
            // value left from earlier floored subtractions.
            Constant.cartTotalCount = 0;
            Constant.cartPartTotalMoney = 0D;
            Constant.confirmPartTotalMoney = 0D;

            // Closes the sheet once the last item is gone, including when it was removed from
            // inside the sheet.
            bsl.dismissSheet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView, so events stop reaching a destroyed
        // activity.
        EventBusUtil.unregister(this);
    }
}
