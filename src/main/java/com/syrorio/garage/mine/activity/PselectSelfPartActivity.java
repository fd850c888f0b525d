/*
 * Lists self parts loaded from the server and lets the user build a cart from them. The cart is
 * kept in static fields of Constant: shoppingCartSelfList and the totals cartTotalCount,
 * cartPartTotalMoney and confirmPartTotalMoney. List taps, cart-sheet taps and EventBus events all
 * change that shared state through addPart, removePart or direct edits, and each path then calls
 * enableOpenShoppingCart to redraw the bottom bar. Cart entries are often the very PartEntity
 * objects shown in the list, so a count change in one place shows in the other after a notify. A
 * side bar of group letters jumps the list through smoothMoveToPosition, with a scroll listener
 * finishing jumps that land below the screen.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.mine.view.SideBar;
import com.syrorio.garage.order.adapter.CartSelfAdapter;
import com.syrorio.garage.order.adapter.SelfPartAdapter;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SelfPartModel;
import com.syrorio.garage.order.bean.TransmitID;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.CarDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flipboard.bottomsheet.BottomSheetLayout;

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
 * Screen for picking self parts into the shared cart before moving on to the confirm screen with
 * the dealer data it was started with.
 */
public class PselectSelfPartActivity extends BaseActivity {

    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.rv_self_part)
    RecyclerView rvSelfPart;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bsl;
    @BindView(R.id.bottom_container)
    View bottomContainer;
    @BindView(R.id.rl_animator_container)
    RelativeLayout rlAnimatorContainer;
    @BindView(R.id.iv_shopping_cart)
    ImageView ivShoppingCart;
    @BindView(R.id.tv_cart_count_red)
    TextView tvCartCountRed;
    @BindView(R.id.tv_cart_money)
    TextView tvCartMoney;
    @BindView(R.id.tv_next_step)
    View tvNextStep;
    /**
     * Created in initView around selfPartList; the list object must never be replaced, only
     * cleared and refilled, or the adapter would keep showing the old one.
     */
    private SelfPartAdapter selfPartAdapter;
    /**
     * Flattened products of all letter groups in server order; positions here match adapter
     * positions and side-bar jump targets.
     */
    private List<PartEntity> selfPartList;
    /**
     * Read from the launching intent and passed on unchanged to the search and confirm screens.
     */
    private DealerIntro dealerIntro;

    /**
     * Wraps Constant.shoppingCartSelfList directly, so it shows whatever the shared cart holds
     * after a notify.
     */
    private CartSelfAdapter cartSelfAdapter;
    /**
     * Part of the sheet view that enableOpenShoppingCart hides or shows; it is null until
     * initCartView has run.
     */
    private View cartSelfListContainer;
    private View bottomCartView;

    /**
     * Set only by the third case of smoothMoveToPosition; the next onScrolled call consumes it to
     * finish the jump.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_purchase_self_part;
    }

    /**
     * Order matters: basicSetting creates selfPartList before initView hands it to the adapter,
     * initCartView sets the views enableOpenShoppingCart uses, and setListener needs
     * selfPartAdapter to exist. getSelfList is asynchronous, so its listeners are in place before
     * any result arrives.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        basicSetting();
        initView();
        initCartView();
        getSelfList();
        setListener();
    }

    private void initView() {
        EventBusUtil.register(this);
        selfPartAdapter = new SelfPartAdapter(this, R.layout.item_order_self_part, selfPartList, 2);
        ((DefaultItemAnimator) rvSelfPart.getItemAnimator()).setSupportsChangeAnimations(false);
        selfPartAdapter.openLoadAnimation(1);
        rvSelfPart.setLayoutManager(new LinearLayoutManager(this));
        rvSelfPart.setAdapter(selfPartAdapter);
    }

    private void initCartView() {
        // The decor view is passed only so the root's layout params are resolved; attachToRoot is
        // false because the view is later handed to the bottom sheet layout to show.
        bottomCartView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        bottomCartView.findViewById(R.id.ll_self_tag).setVisibility(View.GONE);
        cartSelfListContainer = bottomCartView.findViewById(R.id.ll_selfpart_container);
        RecyclerView rvCartSelf = bottomCartView.findViewById(R.id.rv_shoppingcart_self);
        rvCartSelf.setLayoutManager(new LinearLayoutManager(this));
        rvCartSelf.setNestedScrollingEnabled(false);
        cartSelfAdapter = new CartSelfAdapter(R.layout.item_cart_order, Constant.shoppingCartSelfList, 2);
        rvCartSelf.setAdapter(cartSelfAdapter);
        // Sets the bottom bar from cart state that may already exist when the screen opens.
        enableOpenShoppingCart();
        bottomCartView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShoppingCart();
            }
        });
        cartSelfAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole tap is ignored unless ToolUtil.noDoubleClick() returns true.
                if (ToolUtil.noDoubleClick()) {
                    PartEntity partEntity = Constant.shoppingCartSelfList.get(position);
                    int partCount = partEntity.getPartCount();
                    TransmitID transmitID = new TransmitID();
                    switch (view.getId()) {
                        case R.id.ll_cart_add:
                            // Quantities are capped at 999 per part; at the cap only a toast is
                            // shown.
                            if (partEntity.getPartCount() < 999) {
                                partEntity.setPartCount(partCount + 1);
                                adapter.notifyDataSetChanged();

                                // Totals move by one unit's price. For example, a supply price of
                                // "12.5" and a cart total of 30 give 42.5. The confirm total uses
                                // the modify price instead, and convertToDouble is given 0 as its
                                // fallback.
                                Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0);
                                Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);
                                Constant.cartTotalCount = Constant.cartTotalCount + 1;
                                enableOpenShoppingCart();

                                transmitID.setId(partEntity.getProductId());
                                transmitID.setPartCount(partEntity.getPartCount());
                                // Code 8 carries the product id and new count; this class's own
                                // subscriber answers it by refreshing the part list so the
                                // matching row shows the count.
                                EventBusUtil.postEvent(new EventBusBean(8, transmitID));
                            } else {
                                ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                            }

                            break;

                        case R.id.ll_cart_remove:
                            // At a count of 1 the entry leaves the cart instead of dropping to 0.
                            // Its count is still set to 0 because the same object may be a row in
                            // the part list.
                            if (partCount > 1) {
                                partEntity.setPartCount(partCount - 1);
                            } else {
                                adapter.remove(position);
                                for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
                                    if (Constant.shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                                        Constant.shoppingCartSelfList.remove(i);
                                    }
                                }
                                if (partCount > 1) {
                                    partEntity.setPartCount(partCount - 1);
                                } else {
                                    partEntity.setPartCount(0);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // All totals drop by one unit and are clamped at zero. A count of 1
                            // becomes 0, and a money total of 5 minus a price of 12 becomes 0
                            // rather than -7.
                            Constant.cartTotalCount = (Constant.cartTotalCount >= 2) ? (Constant.cartTotalCount - 1) : 0;
                            Constant.cartPartTotalMoney = (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0) ? 0 : (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0));
                            Constant.confirmPartTotalMoney = (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) < 0) ? 0 : (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0));
                            enableOpenShoppingCart();

                            transmitID.setId(partEntity.getProductId());
                            transmitID.setPartCount(partEntity.getPartCount());
                            EventBusUtil.postEvent(new EventBusBean(8, transmitID));
                            break;
                    }
                }
            }
        });
    }

    private void setListener() {
        rvSelfPart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared before the call, so only one follow-up correction runs per
                // jump.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rvSelfPart, mToPosition);
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (selfPartAdapter != null) {
                    int position = selfPartAdapter.getPositionForLetterName(s);
                    // -1 means no item has that letter, so the list stays where it is.
                    if (position != -1) {
                        smoothMoveToPosition(rvSelfPart, position);
                    }
                }
            }
        });

        selfPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter shows selfPartList, so the tapped position indexes it directly.
                PartEntity partEntity = selfPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        if (partEntity.getPartCount() < 999) {
                            // Plays the fly-to-cart animation from the tapped button to the cart
                            // icon inside rlAnimatorContainer before the cart is updated.
                            ToolUtil.addPartAnimator(PselectSelfPartActivity.this, view, rlAnimatorContainer, ivShoppingCart);
                            addPart(partEntity, 1);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;

                    case R.id.iv_remove:
                        removePart(partEntity);
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    /**
     * Adds partCount units of a part to the shared cart. With an empty cart, or a product not yet
     * in it, the given object itself is added with modifyPrice copied from its supply price. If a
     * cart entry with the same productId exists, that entry's count grows instead. The totals then
     * grow by price times partCount: a supply price of "10" with partCount 3 adds 30 money and 3
     * to the count.
     */
    public void addPart(PartEntity partEntity, int partCount) {
        if (Constant.shoppingCartSelfList.size() < 1) {
            // Type 1 is set here only on the entry that starts an empty cart.
            partEntity.setType(1);
            partEntity.setModifyPrice(partEntity.getProductSupplyPrice());
            Constant.shoppingCartSelfList.add(partEntity);
            Constant.shoppingCartSelfList.get(Constant.shoppingCartSelfList.size() - 1).setPartCount(partCount);
        } else {
            if (isExitSelfPart(partEntity)) {
                for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
                    if (Constant.shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                        // When the cart holds a different object for this product, the given
                        // entity takes that entry's supply price as its modify price, so the
                        // confirm total below uses it.
                        if (Constant.shoppingCartSelfList.get(i) != partEntity) {
                            partEntity.setModifyPrice(Constant.shoppingCartSelfList.get(i).getProductSupplyPrice());
                        }
                        int cartSelfPartCount = Constant.shoppingCartSelfList.get(i).getPartCount();
                        cartSelfPartCount = cartSelfPartCount + partCount;
                        Constant.shoppingCartSelfList.get(i).setPartCount(cartSelfPartCount);
                    }
                }
            } else {
                partEntity.setModifyPrice(partEntity.getProductSupplyPrice());
                Constant.shoppingCartSelfList.add(partEntity);
                Constant.shoppingCartSelfList.get(Constant.shoppingCartSelfList.size() - 1).setPartCount(partCount);
            }
        }
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) * partCount;
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) * partCount;
        Constant.cartTotalCount = Constant.cartTotalCount + partCount;
        enableOpenShoppingCart();
    }

    /**
     * Takes one unit of a part out of the cart. At a count below 2 the first cart entry with the
     * same productId is removed and the entity's count goes to 0; otherwise every matching cart
     * entry loses one. The entity first copies the cart entry's modifyPrice, so the confirm total
     * drops by the price the unit was added at.
     */
    private void removePart(PartEntity partEntity) {
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);
            for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartSelfList.get(i).getProductId()) {
                    partEntity.setModifyPrice(Constant.shoppingCartSelfList.get(i).getModifyPrice());
                    Constant.shoppingCartSelfList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartSelfList.get(i).getProductId()) {
                    partEntity.setModifyPrice(Constant.shoppingCartSelfList.get(i).getModifyPrice());
                    int cartSelfPartCount = Constant.shoppingCartSelfList.get(i).getPartCount();
                    cartSelfPartCount = cartSelfPartCount - 1;
                    Constant.shoppingCartSelfList.get(i).setPartCount(cartSelfPartCount);
                }
            }
        }
        // Each total drops by one unit and is clamped at zero, as in the sheet's minus handler.
        Constant.cartTotalCount = (Constant.cartTotalCount - 1 < 1) ? 0 : (Constant.cartTotalCount - 1);
        Constant.cartPartTotalMoney = (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0) < 0) ? 0 : (Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0));
        Constant.confirmPartTotalMoney = (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) < 0) ? 0 : (Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0));
        enableOpenShoppingCart();
    }

    /**
     * Matches on productId by a linear scan; an empty cart returns false.
     */
    public boolean isExitSelfPart(PartEntity partEntity) {
        boolean isExit = false;
        for (int i = 0; i < Constant.shoppingCartSelfList.size(); i++) {
            if (Constant.shoppingCartSelfList.get(i).getProductId() == partEntity.getProductId()) {
                isExit = true;
                break;
            } else {
                isExit = false;
            }
        }
        return isExit;
    }

    /**
     * Redraws the bottom bar from the shared cart. When the cart is empty it also zeroes all three
     * totals, so no leftover count or money carries over, and it closes the sheet. It needs
     * initCartView to have set cartSelfListContainer.
     */
    public void enableOpenShoppingCart() {
        if (Constant.shoppingCartSelfList.size() > 0) {
            cartSelfListContainer.setVisibility(Constant.shoppingCartSelfList.size() > 0 ? View.VISIBLE : View.GONE);
            bottomContainer.setEnabled(true);
            tvNextStep.setEnabled(true);

            tvCartCountRed.setVisibility(View.VISIBLE);
            // The badge is capped in text only; a count of 1200 shows "999+". Below the cap
            // MessageFormat prints the bare number, because values up to 999 get no grouping
            // separator.
            if (Constant.cartTotalCount > 999) {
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
            Constant.cartTotalCount = 0;
            Constant.cartPartTotalMoney = 0;
            Constant.confirmPartTotalMoney = 0;

            // 购物车订单列表为空其他物料被删除，隐藏底部弹框布局
            if (bsl != null) {
                bsl.dismissSheet();
            }
        }
    }

    /**
     * Toggles the sheet. Before showing it, the bar is recomputed and the cart adapter refreshed,
     * since the shared list may have changed on another screen.
     */
    private void showBottomSheet() {
        if (bsl.isSheetShowing()) {
            bsl.dismissSheet();
        } else {
            enableOpenShoppingCart();
            cartSelfAdapter.notifyDataSetChanged();
            bsl.showWithSheetView(bottomCartView);
        }
    }

    /**
     * After confirmation this also empties Constant.shoppingCartDowList, then posts code 9. This
     * class's subscriber answers code 9 by zeroing every row count in the part list.
     */
    private void clearShoppingCart() {
        DialogUtil.showDialog(this, "确定清空购物车吗?", new CarDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                Constant.shoppingCartDowList.clear();
                Constant.shoppingCartSelfList.clear();
                Constant.cartTotalCount = 0;
                Constant.cartPartTotalMoney = 0;
                Constant.confirmPartTotalMoney = 0;

                tvCartCountRed.setVisibility(View.GONE);
                tvCartMoney.setText("¥0.00");
                tvCartMoney.setTextColor(ContextCompat.getColor(PselectSelfPartActivity.this, R.color.gray1));

                enableOpenShoppingCart();
                EventBusUtil.postEvent(new EventBusBean(9));
            }
        });
    }

    /**
     * Delivered on the main thread, so views may be touched directly. Registration happens in
     * initView and ends in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean bean) {
        if (bean != null) {
            switch (bean.getCode()) {
                case 6:
                    enableOpenShoppingCart();
                    break;

                case 8:
                case 13:
                    if (selfPartAdapter != null) {
                        selfPartAdapter.notifyDataSetChanged();
                    }
                    break;

                case 9:
                    // Cleared cart entries may be the same objects as list rows, so every row
                    // count is reset to 0 to match the empty cart.
                    for (int i = 0; i < selfPartList.size(); i++) {
                        selfPartList.get(i).setPartCount(0);
                    }
                    if (selfPartAdapter != null) {
                        selfPartAdapter.notifyDataSetChanged();
                    }
                    break;
                case 20:
                    // The event data is cast to PartEntity, and its current count is added as the
                    // quantity. The list is then reloaded from the server.
                    PartEntity partEntity = (PartEntity) bean.getData();
                    addPart(partEntity, partEntity.getPartCount());
                    getSelfList();
                    break;
            }
        }
    }

    /**
     * Shows loading, hides the empty page and posts a JSON body with an empty "type" field. On
     * success each letter group's products are appended to selfPartList, and each group key is
     * collected for the side bar. An empty response leaves the old list and shows the empty page
     * with a tap to retry.
     */
    private void getSelfList() {
        List<String> letterList = new ArrayList<>();
        PageManager.showLoading(this, true);
        PageManager.showEmpty(this, R.mipmap.ic_empty_part, "您暂时没有配件", false);

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "");
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<SelfPartModel>> call = HttpManager.getHttpService().getSelfPartList(body);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ListResult<SelfPartModel>>() {
            @Override
            public void onSuccess(Call<ListResult<SelfPartModel>> call, Response<ListResult<SelfPartModel>> response) throws IOException {
                PageManager.showLoading(PselectSelfPartActivity.this, false);
                ListResult<SelfPartModel> result = response.body();
                // The body and its data are read without null checks, so any such response fails
                // here before the list is touched.
                List<SelfPartModel> selfList = result.getData();
                if (selfList.size() > 0) {
                    // The list is cleared and refilled in place because the adapter holds this
                    // exact list object.
                    selfPartList.clear();
                    for (int i = 0; i < selfList.size(); i++) {
                        SelfPartModel model = selfList.get(i);
                        String letter = model.getKey();
                        letterList.add(letter);
                        selfPartList.addAll(model.getProductList());
                    }
                    // Duplicate keys are dropped while the first-seen order is kept. For example,
                    // keys A, B, A, C give the side bar A, B, C.
                    List<String> tempList = new ArrayList<>();
                    for (String letter : letterList) {
                        if (!tempList.contains(letter)) {
                            tempList.add(letter);
                        }
                    }
                    sideBar.setAlphabet(tempList.toArray(new String[tempList.size()]));
                    selfPartAdapter.notifyDataSetChanged();
                } else {
                    PageManager.showEmpty(PselectSelfPartActivity.this, R.mipmap.ic_empty_part, "您暂时没有配件", true);
                }
            }

            @Override
            public void onError(Throwable error) {
                PageManager.showLoading(PselectSelfPartActivity.this, false);
                // A failure shows the empty page with the retry text; a tap on it loads again.
                PageManager.showEmpty(PselectSelfPartActivity.this, R.mipmap.ic_empty_part, getString(R.string.utils_error_text), true);
            }
        });
    }

    /**
     * Must run before initView, which passes selfPartList to the adapter.
     */
    private void basicSetting() {
        dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
        tvSearchHint.setText(getResources().getString(R.string.hint_part_search));
        selfPartList = new ArrayList<>();
    }

    @OnClick({R.id.bottom_container, R.id.empty_page, R.id.go_back, R.id.ll_create, R.id.ll_search, R.id.tv_next_step})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.bottom_container:
                showBottomSheet();
                break;

            case R.id.empty_page:
                getSelfList();
                break;

            case R.id.go_back:
                onBackPressed();
                break;

            case R.id.ll_create:
                // 自创配件
                Intent intent = new Intent(this, PnewSelfPartActivity.class);
                // The new-part screen is opened with "orderPurchase" set to "2".
                intent.putExtra("orderPurchase", "2");
                startActivity(intent);
                break;

            case R.id.ll_search:
                // 本地车厂配件列表搜索
                if (bsl != null && bsl.isSheetShowing()) {
                    bsl.dismissSheet();
                }
                Intent searchIntent = new Intent(this, PsearchSelfPartActivity.class);
                searchIntent.putExtra("dealerIntro", dealerIntro);
                startActivity(searchIntent);
                break;

            case R.id.tv_next_step:
                // 点击下一步跳转配件填写页面
                // 先判断购物车底部弹出框是否需要关闭
                if (bsl.isSheetShowing()) {
                    bsl.dismissSheet();
                }
                Intent nextIntent = new Intent(this, PconfirmSelfPartActivity.class);
                nextIntent.putExtra("dealerIntro", dealerIntro);
                startActivity(nextIntent);
                break;
        }
    }

    /**
     * With items in the cart, a confirm dialog warns that going back empties it. Confirming clears
     * the self cart list and zeroes all three totals, then finishes the screen. An empty cart goes
     * back at once.
     */
    @Override
    public void onBackPressed() {
        if (Constant.shoppingCartSelfList.size() > 0) {
            DialogUtil.showDialog(this, "返回将清空购物车!", new CarDialog.OnSureClickListener() {
                @Override
                public void sureClick() {
                    Constant.shoppingCartSelfList.clear();
                    Constant.cartTotalCount = 0;
                    Constant.cartPartTotalMoney = 0;
                    Constant.confirmPartTotalMoney = 0;
                    enableOpenShoppingCart();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Jumps the list so the target item sits at the top. For example, with items 10 to 17 visible,
     * a target of 13 gives movePosition 3, and scrolling by child 3's top lifts it to the top. A
     * target of 5 uses scrollToPosition. A target of 30 is first scrolled into view and then
     * corrected by the scroll listener.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且是已经显示在当前布局的item
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt from returning null when the layout changed
            // between reading the first and last visible items.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.scrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.scrollToPosition(position);
            // 这里这个变量是用在RecyclerView滚动监听里面的
            mToPosition = position;
            // The scrollToPosition above triggers onScrolled, which runs this method again; by
            // then the target is visible, so the second case moves it to the top.
            mShouldScroll = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed screen whose views
        // are gone.
        EventBusUtil.unregister(this);
    }
}
