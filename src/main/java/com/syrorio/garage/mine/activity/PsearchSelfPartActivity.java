/*
 * A search screen for self-supplied parts. The user submits a query from the keyboard, and results
 * load 20 per page into a list that supports load-more. Each result row's add and remove buttons
 * change a shopping cart. The cart list, its item count and its two money totals are static fields
 * from Constant, so they are shared with the bottom-sheet cart adapter and any other code that
 * uses Constant. Every cart change here posts event codes 8 and 6 (9 on clear) and calls
 * enableOpenShoppingCart to redraw the cart bar. The next-step button opens
 * PconfirmSelfPartActivity with the dealerIntro this screen received.
 */
package com.syrorio.garage.mine.activity;

import android.content.Context;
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
import com.syrorio.garage.order.adapter.CartSelfAdapter;
import com.syrorio.garage.order.adapter.SearchPartAdapter;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SearchPartModel;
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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import static com.syrorio.garage.utils.Constant.cartPartTotalMoney;
import static com.syrorio.garage.utils.Constant.cartTotalCount;
import static com.syrorio.garage.utils.Constant.confirmPartTotalMoney;
import static com.syrorio.garage.utils.Constant.shoppingCartSelfList;

public class PsearchSelfPartActivity extends BaseActivity {

    @BindView(R.id.et_search_part)
    EditText etSearchPart;
    @BindView(R.id.ll_delete)
    View llDelete;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_search_self)
    RecyclerView rvSearchSelf;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.tv_next_step)
    View tvNextStep;
    @BindView(R.id.iv_shopping_cart)
    ImageView ivShoppingCart;
    @BindView(R.id.tv_cart_money)
    TextView tvCartMoney;
    @BindView(R.id.tv_cart_count_red)
    TextView tvCartCountRed;
    @BindView(R.id.bottom_container)
    View bottomContainer;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bsl;

    /**
     * Inflated once in initCartView and reused each time the bottom sheet is shown.
     */
    private View bottomCartView;
    private View cartSelfListContainer;
    private CartSelfAdapter cartSelfAdapter;
    /**
     * Backing list of searchPartAdapter. searchSelfPart changes it in place (clear and addAll), so
     * it must never be reassigned after initView.
     */
    private List<PartEntity> selfPartList;
    private SearchPartAdapter searchPartAdapter;
    /**
     * Read from the launching intent and handed on unchanged to the confirm screen. It is null
     * when the extra is absent.
     */
    private DealerIntro dealerIntro;


    /**
     * One-based page of the latest request. A new search resets it to 1, each load-more raises it,
     * and a failed load-more lowers it again.
     */
    int currentPage = 1;
    /** The query of the last search, which load-more pages through even after the field is edited. */
    private String searchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psearch_self_part;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters. enableOpenShoppingCart in basicSetting uses cartSelfListContainer from
        // initCartView. setListener needs both bottomCartView and searchPartAdapter, so it runs
        // last.
        initCartView();
        initView();
        basicSetting();
        setListener();
    }

    private void basicSetting() {
        enableOpenShoppingCart();
        llDelete.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
    }

    private void initCartView() {
        // The decor view is passed only so layout params resolve. With attachToRoot false the view
        // stays detached until showWithSheetView adds it to the sheet.
        bottomCartView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        cartSelfListContainer = bottomCartView.findViewById(R.id.ll_selfpart_container);
        RecyclerView rvCartSelf = bottomCartView.findViewById(R.id.rv_shoppingcart_self);
        rvCartSelf.setLayoutManager(new LinearLayoutManager(this));
        rvCartSelf.setNestedScrollingEnabled(false);
        // The adapter wraps the shared shoppingCartSelfList itself, so any change to that list
        // appears after a notify call without handing the adapter a new list.
        cartSelfAdapter = new CartSelfAdapter(R.layout.item_cart_order, shoppingCartSelfList, 2);
        rvCartSelf.setAdapter(cartSelfAdapter);

    }

    private void initView() {
        // Paired with the unregister in onDestroy. Because the subscriber is sticky, the last
        // sticky event of its type is delivered at registration.
        EventBusUtil.register(this);
        selfPartList = new ArrayList<>();
        // The adapter holds selfPartList by reference, which is why search results are written
        // into that same list object.
        searchPartAdapter = new SearchPartAdapter(this, R.layout.item_order_common, selfPartList, 2, 2);
        //解决adapter的notify刷新数据闪烁的问题。把局部刷新的动画取消
        ((DefaultItemAnimator) rvSearchSelf.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSearchSelf.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSelf.setAdapter(searchPartAdapter);
    }

    private void setListener() {
        etSearchPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text in the field shows the clear button. An empty field hides both the clear
                // button and the results, while edited text leaves old results shown until the
                // next search.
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
        // This list only pages forward. Pull-down refresh is turned off.
        srl.setEnableRefresh(false);
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. The query is that of the last search,
                // whatever the field holds now.
                currentPage++;
                searchSelfPart(searchKey, currentPage, 20);

            }
        });
        searchPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes selfPartList, because that list is the adapter's data.
                PartEntity partEntity = selfPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // The 999 limit is checked against the search row's own count. At 999 a
                        // toast is shown and nothing is added.
                        if (partEntity.getPartCount() < 999) {
                            // The fly-to-cart animation starts from the tapped view before the
                            // cart is changed.
                            ToolUtil.addPartAnimator(PsearchSelfPartActivity.this, view, contentContainer, ivShoppingCart);
                            addPart(partEntity);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;
                    case R.id.iv_remove:
                        // removePart handles the last unit itself by dropping the part from the
                        // cart.
                        removePart(partEntity);
                        adapter.notifyItemChanged(position);
                        break;
                    default:
                        break;
                }
            }
        });
        etSearchPart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchPart = etSearchPart.getText().toString();
                    // For a blank query the keyboard still closes and the action is still
                    // consumed, but nothing else changes.
                    if (!ToolUtil.isStringNull(searchPart)) {
                        contentContainer.setVisibility(View.VISIBLE);
                        // The sheet is closed so the new results are not hidden under it.
                        if (bsl.isSheetShowing()) {
                            bsl.dismissSheet();
                        }
                        currentPage = 1;
                        searchKey = etSearchPart.getText().toString();
                        searchSelfPart(searchKey, currentPage, 20);

                    }
                    return true;
                }
                return false;
            }
        });
        bottomCartView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShoppingCart();
            }
        });
        cartSelfAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // noDoubleClick gates both buttons, and a rejected tap does nothing.
                if (ToolUtil.noDoubleClick()) {
                    // The position indexes shoppingCartSelfList, the list this adapter wraps.
                    PartEntity partEntity = shoppingCartSelfList.get(position);
                    int partCount = partEntity.getPartCount();
                    switch (view.getId()) {
                        case R.id.ll_cart_add:
                            if (partEntity.getPartCount() < 999) {
                                partEntity.setPartCount(partCount + 1);
                                adapter.notifyDataSetChanged();
                                // The supply price goes into the cart total and the modify price
                                // into the confirm total. For example, supply "12.50" and modify
                                // "10" add 12.50 and 10.
                                cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00);
                                confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00);
                                cartTotalCount++;
                                enableOpenShoppingCart();
                                EventBusUtil.postEvent(new EventBusBean<>(8));
                                EventBusUtil.postEvent(new EventBusBean<>(6));
                                if (searchPartAdapter != null) {
                                    // Search rows are redrawn because they can show counts for the
                                    // same parts.
                                    searchPartAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                            }
                            break;
                        case R.id.ll_cart_remove:
                            // A count above 1 is decremented. At 1 the row is dropped from the
                            // cart and the object's count set to 0, so anything else holding this
                            // object reads 0.
                            if (partCount > 1) {
                                partEntity.setPartCount(partCount - 1);
                            } else {
                                adapter.remove(position);
                                for (int i = 0; i < shoppingCartSelfList.size(); i++) {
                                    if (shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                                        shoppingCartSelfList.remove(i);
                                    }
                                }
                                partEntity.setPartCount(partCount > 1 ? partCount - 1 : 0);
                            }
                            adapter.notifyDataSetChanged();
                            // Each total is floored at zero. A count of 1 becomes 0, and a money
                            // total of 5.00 minus a unit price of 12.50 becomes 0.00 rather than
                            // -7.50.
                            cartTotalCount = cartTotalCount >= 2 ? cartTotalCount - 1 : 0;
                            cartPartTotalMoney = cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00) < 0.00 ? 0.00 : cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00);
                            confirmPartTotalMoney = confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00) < 0.00 ? 0.00 : confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00);
                            // If this emptied the cart, the call also zeroes all totals and closes
                            // the sheet.
                            enableOpenShoppingCart();
                            EventBusUtil.postEvent(new EventBusBean<>(8));
                            EventBusUtil.postEvent(new EventBusBean<>(6));
                            if (searchPartAdapter != null) {
                                searchPartAdapter.notifyDataSetChanged();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Linear scan by product id that stops at the first match. An empty cart returns false.
     */
    public boolean isExitSelfPart(PartEntity partEntity) {
        for (int i = 0; i < shoppingCartSelfList.size(); i++) {
            if (shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBusEvent(EventBusBean busBean) {
        if (busBean != null) {
            // The switch has only a default branch, so every delivered event is ignored.
            switch (busBean.getCode()) {
                default:
                    break;
            }
        }
    }


    private void searchSelfPart(final String search, final int pageNo, int pageSize) {
        // The empty page is called with false before the request. The call after a response passes
        // totalCount < 1 instead.
        PageManager.showEmpty(this, R.mipmap.ic_empty_part, getString(R.string.dis_search_no_part), false);
        Map<String, String> map = new HashMap<>();
        // The query travels in the JSON body as {"key": search}. Page number and page size go to
        // searchDowSelfPart as separate arguments.
        map.put("key", search);
        String params = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Call<ObjectResult<SearchPartModel>> searchSelfPart = HttpManager.getHttpService().searchDowSelfPart(requestBody, pageNo, pageSize);
        HttpManager.enqueue(searchSelfPart, new HttpManager.OnResultListener<ObjectResult<SearchPartModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<SearchPartModel>> call, Response<ObjectResult<SearchPartModel>> response) throws IOException {
                ObjectResult<SearchPartModel> body = response.body();
                // Load-more is finished only when one is in progress, so a first-page search
                // leaves the layout alone.
                if (srl.isLoading()) {
                    srl.finishLoadmore();
                }
                SearchPartModel data = body.getData();
                int totalCount = data.getTotalCount();
                List<PartEntity> selfSearchPartList = data.getPage();
                // Worked example with 45 matches and page size 20: page 1 replaces the list with
                // 20 rows, page 2 appends to 40, and page 3 appends to 45.
                if (totalCount > 0) {
                    if (pageNo == 1) {
                        selfPartList.clear();
                    }
                    selfPartList.addAll(selfSearchPartList);
                    searchPartAdapter.notifyDataSetChanged();
                } else {
                    // A zero total clears the list on any page, not just the first.
                    selfPartList.clear();
                    searchPartAdapter.notifyDataSetChanged();
                }

                PageManager.showEmpty(PsearchSelfPartActivity.this, R.mipmap.ic_empty_part, getString(R.string.dis_search_no_part), totalCount < 1);


            }

            @Override
            public void onError(Throwable t) {
                if (srl.isLoading()) {
                    srl.finishLoadmore();
                }
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (pageNo > 1) currentPage--;
            }
        });

    }

    @OnClick({R.id.ll_delete, R.id.ll_cancel, R.id.tv_next_step, R.id.bottom_container})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                // setText("") also fires the text watcher, which hides these same views.
                etSearchPart.setText("");
                contentContainer.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel:
                //关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                onBackPressed();
                break;
            case R.id.tv_next_step:
                // The sheet is closed before leaving so it is not left open behind the next
                // screen.
                if (bsl.isSheetShowing()) {
                    bsl.dismissSheet();
                }
                Intent intent = new Intent(this, PconfirmSelfPartActivity.class);
                intent.putExtra("dealerIntro", dealerIntro);
                startActivity(intent);
                break;
            case R.id.bottom_container:
                showBottomSheet();
                break;
            default:
                break;
        }
    }

    /**
     * 添加配件到购物车
     *
     * @param partEntity
     */
    public void addPart(PartEntity partEntity) {
        // There are three cases: empty cart, part already in cart, and new part. In the first and
        // third, the very search-row object is added with count 1 and modify price set to its
        // supply price, so that row and the cart entry are one object.
        if (shoppingCartSelfList.size() < 1) {
            partEntity.setModifyPrice(partEntity.getProductSupplyPrice());
            shoppingCartSelfList.add(partEntity);
            shoppingCartSelfList.get(shoppingCartSelfList.size() - 1).setPartCount(1);
        } else {
            // For a part already in the cart, every entry with the same product id gets its count
            // raised. The entry's modify price is copied onto partEntity, so the confirm total
            // below adds the cart's current price.
            if (isExitSelfPart(partEntity)) {
                for (int i = 0; i < shoppingCartSelfList.size(); i++) {
                    if (shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                        partEntity.setModifyPrice(shoppingCartSelfList.get(i).getModifyPrice());
                        shoppingCartSelfList.get(i).setPartCount(shoppingCartSelfList.get(i).getPartCount() + 1);
                    }
                }
            } else {
                partEntity.setModifyPrice(partEntity.getProductSupplyPrice());
                shoppingCartSelfList.add(partEntity);
                shoppingCartSelfList.get(shoppingCartSelfList.size() - 1).setPartCount(1);
            }
        }
        // The totals grow by one unit. For example, a cart modify price of "8" against a supply
        // price of "10" adds 10 to the cart total and 8 to the confirm total.
        cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00);
        confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00);
        cartTotalCount++;
        EventBusUtil.postEvent(new EventBusBean<>(8));
        EventBusUtil.postEvent(new EventBusBean<>(6));
        enableOpenShoppingCart();
    }

    /**
     * 购物车移除配件
     *
     * @param partEntity
     */
    private void removePart(PartEntity partEntity) {
        // The decision uses the search row's count. Below 2 means the last unit, so the count
        // becomes 0 and the first matching cart entry is removed; otherwise every matching entry
        // loses one.
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);
            for (int i = 0; i < shoppingCartSelfList.size(); i++) {
                if (partEntity.getProductId() == shoppingCartSelfList.get(i).getProductId()) {
                    shoppingCartSelfList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < shoppingCartSelfList.size(); i++) {
                if (partEntity.getProductId() == shoppingCartSelfList.get(i).getProductId()) {
                    shoppingCartSelfList.get(i).setPartCount(shoppingCartSelfList.get(i).getPartCount() - 1);
                }
            }
        }
        // Floored at zero, so 1 becomes 0 and 0 stays 0. The money totals below are floored the
        // same way.
        cartTotalCount = cartTotalCount - 1 < 1 ? 0 : cartTotalCount - 1;
        cartPartTotalMoney = cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00) < 0.00 ? 0.00 : cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.00);
        confirmPartTotalMoney = confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00) < 0.00 ? 0.00 : confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.00);
        EventBusUtil.postEvent(new EventBusBean<>(8));
        EventBusUtil.postEvent(new EventBusBean<>(6));
        enableOpenShoppingCart();
    }

    private void showBottomSheet() {
        // Tapping the cart bar toggles the sheet.
        if (bsl.isSheetShowing()) {
            bsl.dismissSheet();
        } else {
            enableOpenShoppingCart();
            // The cart rows are refreshed before showing, since the search rows may have changed
            // the shared list while the sheet was hidden.
            cartSelfAdapter.notifyDataSetChanged();
            bsl.showWithSheetView(bottomCartView);
        }
    }

    private void clearShoppingCart() {
        // Clearing asks for confirmation first. Only on confirm are the list and all totals reset,
        // the search rows redrawn (their adapter zeroes the counts of an empty cart) and code 9
        // posted.
        DialogUtil.showDialog(this, "\u786e\u5b9a\u6e05\u7a7a\u8d2d\u7269\u8f66\u5417?", new CarDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                shoppingCartSelfList.clear();
                cartTotalCount = 0;
                cartPartTotalMoney = 0.00;
                confirmPartTotalMoney = 0;
                tvCartCountRed.setVisibility(View.GONE);
                tvCartMoney.setText("\u00a50.00");
                tvCartMoney.setTextColor(ContextCompat.getColor(PsearchSelfPartActivity.this, R.color.gray1));
                // With the list now empty, this also disables the bar and next-step button and
                // closes the sheet.
                enableOpenShoppingCart();
                searchPartAdapter.notifyDataSetChanged();
                EventBusUtil.postEvent(new EventBusBean<>(9));
            }
        });
    }

    public void enableOpenShoppingCart() {
        if (shoppingCartSelfList.size() > 0) {
            cartSelfListContainer.setVisibility(shoppingCartSelfList.size() > 0 ? View.VISIBLE : View.GONE);
            bottomContainer.setEnabled(true);
            tvNextStep.setEnabled(true);
            tvCartCountRed.setVisibility(View.VISIBLE);
            // The badge is capped, so 1000 shows "999+". Smaller counts never reach 1000, so
            // MessageFormat adds no grouping separator to them.
            if (cartTotalCount > 999) {
                tvCartCountRed.setText("999+");
            } else {
                tvCartCountRed.setText(MessageFormat.format("{0}", cartTotalCount));
            }
            // The bar shows the supply-price cart total, not the confirm total.
            tvCartMoney.setText(String.format("\u00a5 %s", ToolUtil.formatMoney(cartPartTotalMoney)));
            tvCartMoney.setTextColor(ContextCompat.getColor(this, R.color.red1));
        } else {
            // All totals are reset here, so they read 0 whenever the cart list is empty, whatever
            // had been accumulated.
            bottomContainer.setEnabled(false);
            tvNextStep.setEnabled(false);
            tvCartCountRed.setVisibility(View.GONE);
            tvCartMoney.setText("\u00a50.00");
            tvCartMoney.setTextColor(ContextCompat.getColor(this, R.color.gray1));
            cartTotalCount = 0;
            cartPartTotalMoney = 0.00;
            confirmPartTotalMoney = 0.00;
            bsl.dismissSheet();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the destroyed activity no longer receives
        // events.
        EventBusUtil.unregister(this);
    }
}
