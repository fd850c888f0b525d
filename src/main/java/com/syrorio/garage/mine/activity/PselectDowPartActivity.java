/*
 * Shows a server-supplied parts list with a category menu on the left kept in step with a flat
 * content list on the right, and lets the user build a cart in a bottom sheet. The cart lives in
 * static fields of Constant: the shopping list, an item count and two money totals. Adds and
 * removes from either the content rows or the sheet rows update those fields and then call
 * enableOpenShoppingCart to redraw the bottom bar. EventBus codes tie the screen to others: it
 * posts 7 and 9, and handles 6, 7 and 9 to refresh its own views. The order of calls in init
 * matters, since later steps use views and lists created by earlier ones.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.order.adapter.CartDowAdapter;
import com.syrorio.garage.order.adapter.CategoryAdapter;
import com.syrorio.garage.order.adapter.PartContentAdapter;
import com.syrorio.garage.order.bean.DowPartEntity;
import com.syrorio.garage.order.bean.DowPartModel;
import com.syrorio.garage.order.bean.PartEntity;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PselectDowPartActivity extends BaseActivity{
    @BindView(R.id.bottom_container) View bottomContainer;
    @BindView(R.id.bottomSheetLayout) BottomSheetLayout bsl;
    @BindView(R.id.ll_root_layout) LinearLayout llRootLayout;
    @BindView(R.id.iv_shopping_cart) ImageView ivShoppingCart;
    @BindView(R.id.ll_create) View llCreate;
    @BindView(R.id.rv_category) RecyclerView rvCategory;
    @BindView(R.id.rv_content) RecyclerView rvContent;
    @BindView(R.id.tv_search_hint) TextView tvSearchHint;
    @BindView(R.id.tv_next_step) View tvNextStep;
    @BindView(R.id.tv_cart_count_red) TextView tvCartCountRed;
    @BindView(R.id.tv_cart_money) TextView tvCartMoney;

    private CategoryAdapter categoryAdapter; //配件菜单adater
    private PartContentAdapter partContentAdapter;//配件内容adapter
    private CartDowAdapter cartDowAdapter;//已选配件(下家)
    /**
     * Read from the intent extra "dealerIntro" in basicSetting and passed on unchanged to the
     * search and confirm screens.
     */
    private DealerIntro dealerIntro;
    /**
     * Each entry carries productListSize, which the category click handler sums to find where that
     * category starts in dowPartList.
     */
    private List<DowPartModel> categoryList; //菜单
    /**
     * Flattened in category order by getDowData; the scroll sync and the category click both rely
     * on that order.
     */
    private List<PartEntity> dowPartList;  //下家配件列表

    private View bottomCartView; //底部购物车完整View
    private View cartDowListContainer; //购物车下家配件列表布局

    @Override
    protected void init(Bundle savedInstanceState) {
        // basicSetting must run before initView, because the adapters are built on the lists
        // created there. The cart view must exist before basicSetting shows the cart state, which
        // a cart kept from an earlier visit already fills.
        initCartView();
        basicSetting();
        initView();
        // The request is asynchronous, so the lists stay empty here and are filled later in the
        // success callback.
        getDowData();
        // Runs after initView because it attaches listeners to categoryAdapter and
        // partContentAdapter, which initView creates.
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_purchase_dow_part;
    }

    private void initView(){
        //菜单
        categoryAdapter = new CategoryAdapter(R.layout.item_part_menu,categoryList);
        ((DefaultItemAnimator)rvCategory.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setAdapter(categoryAdapter);
        //内容
        partContentAdapter = new PartContentAdapter(this,R.layout.item_order_dow_part,dowPartList,2);
        ((DefaultItemAnimator)rvContent.getItemAnimator()).setSupportsChangeAnimations(false);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(partContentAdapter);
    }

    //初始化设置购物车视图
    private void initCartView(){
        //购物车布局
        bottomCartView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        //隐藏【下家配件】文字显示
        bottomCartView.findViewById(R.id.ll_dow_tag).setVisibility(View.GONE);
        //购物车下家配件布局容器
        cartDowListContainer = bottomCartView.findViewById(R.id.ll_dowpart_container);
        //购物车下家配件列表
        RecyclerView rvCartDow = bottomCartView.findViewById(R.id.rv_shoppingcart_dow);
        rvCartDow.setLayoutManager(new LinearLayoutManager(this));
        rvCartDow.setNestedScrollingEnabled(false);
        // The adapter wraps the static cart list itself, so changes made anywhere to
        // Constant.shoppingCartDowList appear here after a notify call.
        cartDowAdapter = new CartDowAdapter(R.layout.item_cart_order, Constant.shoppingCartDowList,2);
        rvCartDow.setAdapter(cartDowAdapter);
        //清空购物车
        bottomCartView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearShoppingCart();
            }
        });

        cartDowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ToolUtil.noDoubleClick()) {
                    PartEntity partEntity = Constant.shoppingCartDowList.get(position);
                    int tempNum = partEntity.getPartCount();
                    TransmitID transmitID;
                    switch (view.getId()) {
                        case R.id.ll_cart_add:
                            transmitID = new TransmitID();
                            // Each item is capped at 999. The price is parsed with a fallback of
                            // 0.0, so an unparsable price changes no total; a price of "12.5" on a
                            // total of 30.0 gives 42.5.
                            if (partEntity.getPartCount()<999){
                                partEntity.setPartCount(tempNum+1);
                                adapter.notifyDataSetChanged();
                                Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0));
                                Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0));
                                Constant.cartTotalCount = Constant.cartTotalCount + 1;
                                enableOpenShoppingCart();
                                //更新列表选择配件数
                                transmitID.setId(partEntity.getProductId());
                                transmitID.setPartCount(partEntity.getPartCount());
                                // Code 7 is handled by this activity's own subscriber, which
                                // refreshes the content rows so they show the new count.
                                EventBusUtil.postEvent(new EventBusBean<>(7,transmitID));
                            }else {
                                ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                            }
                            break;
                        case R.id.ll_cart_remove:
                            // Above one the count just drops by one. At one the row is removed at
                            // its position, and the loop then drops any other entry with the same
                            // product id.
                            if (tempNum>1){
                                partEntity.setPartCount(tempNum-1);
                            }else{
                                adapter.remove(position);
                                for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                                    if (Constant.shoppingCartDowList.get(i).getProductId() == partEntity.getProductId()) {
                                        Constant.shoppingCartDowList.remove(i);//该商品id从购物车中被删除
                                    }
                                }
                                // This branch only runs when tempNum is at most 1, so the count
                                // always becomes 0 here.
                                partEntity.setPartCount(tempNum>1?(tempNum-1):0);
                            }
                            adapter.notifyDataSetChanged();
                            // Totals are clamped at zero rather than going negative: money of 5.0
                            // less a price of 8.0 becomes 0, and a count of 1 becomes 0.
                            Constant.cartTotalCount = Constant.cartTotalCount-1>=1?(Constant.cartTotalCount-1):0;
                            Constant.cartPartTotalMoney = (Constant.cartPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0))) < 0.0 ? 0 : (Constant.cartPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)));
                            Constant.confirmPartTotalMoney = (Constant.confirmPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0))) < 0.0 ? 0 : (Constant.confirmPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)));
                            enableOpenShoppingCart();
                            //更新列表选择配件数
                            transmitID = new TransmitID();
                            transmitID.setId(partEntity.getProductId());
                            transmitID.setPartCount(partEntity.getPartCount());
                            EventBusUtil.postEvent(new EventBusBean<>(7,transmitID));
                            break;
                    }
                }
            }
        });
    }

    private void setListener() {
        //右边点击列表滑动监听
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //这是是可见区域的第一个item的位置
                int firstItem = manager.findFirstVisibleItemPosition();
                PartEntity myEntity = dowPartList.get(firstItem);
                int contentId = myEntity.getCategoryId();
                int pos = 0;
                for (int i = 0; i <categoryList.size() ; i++) {
                    int menuId = categoryList.get(i).getCategoryId();
                    if (contentId == menuId){
                        pos = i;
                    }
                }
                categoryAdapter.setSelection(pos);
                rvCategory.scrollToPosition(pos);
            }
        });

        //左边分类点击
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryAdapter.setSelection(position);
                // Sums the sizes of all earlier categories to get the flat index of this
                // category's first part. With sizes 3, 5 and 2, clicking position 2 gives 8, and
                // offset 0 puts that row at the top.
                int totalPos = 0;
                for (int j = 0; j < position; j++) {
                    totalPos = totalPos + categoryList.get(j).getProductListSize();
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(totalPos, 0);
            }
        });

        partContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row positions index dowPartList directly, since the adapter was built on that
                // list.
                PartEntity partDowEntity = dowPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add: //加购物车
                        if (partDowEntity.getPartCount()<999){
                            ToolUtil.addPartAnimator(PselectDowPartActivity.this,view,llRootLayout,ivShoppingCart);
                            addPart(partDowEntity);
                            // addPart has changed the count on this entity, so the row is redrawn
                            // to show it.
                            adapter.notifyItemChanged(position);
                        }else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;
                    case R.id.iv_remove://从购物车移除
                        removePart(partDowEntity);
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    //添加配件(下家)
    public void addPart(PartEntity partEntity){
        // On first add the list entity itself is stored in the cart, so count changes made later
        // through the cart also show in the matching content row.
        if (Constant.shoppingCartDowList.size()<1){
            Constant.shoppingCartDowList.add(partEntity);
            Constant.shoppingCartDowList.get(Constant.shoppingCartDowList.size() - 1).setPartCount(1);
        }else {
            // An existing entry is found by product id, and every entry with that id is
            // incremented. A new part is appended with a count of 1.
            if (isExitDowPart(partEntity)){//已经添加过
                for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                    if (Constant.shoppingCartDowList.get(i).getProductId() == partEntity.getProductId()){
                        Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount()+1);
                    }
                }
            }else {
                Constant.shoppingCartDowList.add(partEntity);
                Constant.shoppingCartDowList.get(Constant.shoppingCartDowList.size() - 1).setPartCount(1);
            }
        }
        // Both money totals and the item count grow by one unit of this part, the same as a single
        // tap in the cart sheet.
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0));
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0));

        Constant.cartTotalCount = Constant.cartTotalCount + 1;
        enableOpenShoppingCart();
    }


    //移除配件(下家)
    private void removePart(PartEntity partEntity) {
        // At a count of 0 or 1 the part is set to 0 and the first cart entry with its id is
        // removed. Otherwise every matching cart entry is decremented.
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);
            //购物车本地数据移除该商品删除掉
            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    Constant.shoppingCartDowList.remove(i);//该商品id从购物车中被删除
                    break;
                }
            }
        } else {
            for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
                if (partEntity.getProductId() == Constant.shoppingCartDowList.get(i).getProductId()) {
                    // If the cart entry is the same object addPart stored, this also lowers the
                    // count that the content row shows.
                    Constant.shoppingCartDowList.get(i).setPartCount(Constant.shoppingCartDowList.get(i).getPartCount() - 1);
                }
            }
        }
        // Clamped at zero, in the same way as a removal in the cart sheet.
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;
        Constant.cartPartTotalMoney = (Constant.cartPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0))) < 0.0 ? 0 : (Constant.cartPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)));
        Constant.confirmPartTotalMoney = (Constant.confirmPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0))) < 0.0 ? 0 : (Constant.confirmPartTotalMoney - (ToolUtil.convertToDouble(partEntity.getProductSupplyPrice(), 0.0)));

        enableOpenShoppingCart();
    }

    //判断选择下家配件是否已经添加
    public boolean isExitDowPart(PartEntity sparePart) {
        boolean isExit = false;
        for (int i = 0; i < Constant.shoppingCartDowList.size(); i++) {
            if (Constant.shoppingCartDowList.get(i).getProductId() == sparePart.getProductId()) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    /**
     * Called after every cart change. It redraws the bottom bar from the static fields and never
     * recomputes the totals from the list.
     */
    public void enableOpenShoppingCart() {
        if (Constant.shoppingCartDowList.size() > 0) {
            // Inside this branch the condition always holds, so the sheet's list container becomes
            // visible.
            cartDowListContainer.setVisibility(Constant.shoppingCartDowList.size() > 0 ? View.VISIBLE : View.GONE);
            bottomContainer.setEnabled(true);
            tvNextStep.setEnabled(true);
            tvCartCountRed.setVisibility(View.VISIBLE);
            // The badge shows the exact count up to 999 and "999+" beyond; 1000 shows as "999+".
            if (Constant.cartTotalCount>999){
                tvCartCountRed.setText("999+");
            }else{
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
            //如果购物车没有配件，数据全部清空！（容错处理）
            Constant.cartTotalCount = 0;
            Constant.cartPartTotalMoney = 0.00;
            Constant.confirmPartTotalMoney = 0.00;
            bsl.dismissSheet();
        }
    }

    /**
     * Toggles the sheet. Before showing, it refreshes the bar and the cart rows, because the
     * static cart may have changed on another screen.
     */
    private void showBottomSheet() {
        if (bsl.isSheetShowing()){
            bsl.dismissSheet();
        }else{
            enableOpenShoppingCart();
            cartDowAdapter.notifyDataSetChanged();
            bsl.showWithSheetView(bottomCartView);
        }
    }

    //清空购物车
    private void clearShoppingCart() {
        // Only after confirmation are both the lower-tier and self cart lists emptied. Code 9 then
        // tells subscribers, this activity included, to zero the counts in their rows.
        DialogUtil.showDialog(this, "确定清空购物车吗?", new CarDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                Constant.shoppingCartDowList.clear();
                Constant.shoppingCartSelfList.clear();
                //数据全部清空！
                Constant.cartTotalCount = 0;
                Constant.cartPartTotalMoney = 0.00;
                Constant.confirmPartTotalMoney = 0.00;
                tvCartCountRed.setVisibility(View.GONE);
                tvCartMoney.setText("¥0.00");
                tvCartMoney.setTextColor(ContextCompat.getColor(PselectDowPartActivity.this, R.color.gray1));
                enableOpenShoppingCart();
                EventBusUtil.postEvent(new EventBusBean<>(9));
            }
        });
    }

    @OnClick({R.id.bottom_container,R.id.ll_search,R.id.tv_next_step,R.id.go_back})
    public void clickEvent(View v){
        switch (v.getId()){
            case R.id.go_back://返回
                onBackPressed();
                break;
            case R.id.bottom_container://显示购物车布局
                showBottomSheet();
                break;
            // Any open sheet is closed first so it is not still showing when the user comes back.
            case R.id.ll_search://搜索配件
                if (bsl!=null&&bsl.isSheetShowing()){
                    bsl.dismissSheet();
                }
                Intent searchIntent = new Intent(this, PsearchDowPartActivity.class);
                searchIntent.putExtra("dealerIntro",dealerIntro);
                startActivity(searchIntent);
                break;
            case R.id.tv_next_step://下一步，确认订单
                if (bsl!=null&&bsl.isSheetShowing()){
                    bsl.dismissSheet();
                }
                Intent intent = new Intent(PselectDowPartActivity.this,PconfirmDowPartActivity.class);
                intent.putExtra("dealerIntro",dealerIntro);
                startActivity(intent);
                break;
        }
    }

    //重写返回导致清空购物车
    @Override
    public void onBackPressed() {
        // A non-empty cart needs confirmation. Confirming clears the lower-tier list and the
        // totals, then finishes. An empty cart goes back normally.
        if (Constant.shoppingCartDowList.size()>0){
            DialogUtil.showDialog(PselectDowPartActivity.this, "返回将清空购物车!", new CarDialog.OnSureClickListener() {
                @Override
                public void sureClick() {
                    Constant.shoppingCartDowList.clear();
                    //数据全部清空！
                    Constant.cartTotalCount = 0;
                    Constant.cartPartTotalMoney = 0.00;
                    Constant.confirmPartTotalMoney = 0.00;
                    enableOpenShoppingCart();
                    finish();
                }
            });
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread, so view calls are allowed here. The adapter null checks cover
     * events that arrive before initView, because registration happens earlier in basicSetting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean event) {
        if (event != null) {
            switch (event.getCode()) {
                case 6:
                    enableOpenShoppingCart();//购物车有变化（底部购物车更新）
                    break;
                case 7:
                    if (partContentAdapter!=null){
                        partContentAdapter.notifyDataSetChanged(); //更新列表购物车配件数
                    }
                    break;
                // Sets every content entity's count to zero, because clearing the static cart does
                // not reset the entities shown in the list.
                case 9: //清空购物车
                    if (dowPartList.size()>0){
                        for (int i = 0; i < dowPartList.size(); i++) {
                            dowPartList.get(i).setPartCount(0);
                        }
                    }
                    enableOpenShoppingCart();
                    if (partContentAdapter!=null){
                        partContentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * The registration here is paired with the unregister in onDestroy. The empty lists must exist
     * before initView, because the adapters wrap these same instances.
     */
    private void basicSetting() {
        EventBusUtil.register(this);
        String hintSearch = getResources().getString(R.string.hint_part_search);
        tvSearchHint.setText(hintSearch);
        dealerIntro = (DealerIntro) getIntent().getSerializableExtra("dealerIntro");
        categoryList = new ArrayList<>();
        dowPartList = new ArrayList<>();
        llCreate.setVisibility(View.GONE);
        // Shows the bar for a cart that already holds items when the screen opens. It relies on
        // the views created in initCartView.
        enableOpenShoppingCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    //获取下家配件数据
    private void getDowData() {
        // Sets up the empty page before showing the loading state. The success path shows it again
        // when the server returns no categories.
        PageManager.showEmpty(this, R.mipmap.ic_empty_part, "没有搜索到相关配件", false);
        PageManager.showLoading(this, true);
        Call<ListResult<DowPartModel<DowPartEntity>>> objectResultCall = HttpManager.getHttpService().purchaseDowPartList();
        HttpManager.enqueue(objectResultCall, new HttpManager.OnResultListener<ListResult<DowPartModel<DowPartEntity>>>() {
            @Override
            public void onSuccess(Call<ListResult<DowPartModel<DowPartEntity>>> call, Response<ListResult<DowPartModel<DowPartEntity>>> response) throws IOException {
                ListResult<DowPartModel<DowPartEntity>> entity = response.body();
                PageManager.showLoading(PselectDowPartActivity.this, false);
                // A result of 0 is treated as success. Any other result, like onError, only hides
                // the loading state and leaves the lists empty.
                if (entity.getResult() == 0) {
                    List<DowPartModel<DowPartEntity>> dataList = entity.getData();
                    if (dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            DowPartModel<DowPartEntity> dpm = dataList.get(i);
                            List<DowPartEntity> dpmList = dataList.get(i).getProductList();//配件列表
                            DowPartModel dowPartModel = new DowPartModel();
                            dowPartModel.setCategoryId(dpm.getCategoryId());
                            dowPartModel.setCategoryName(dpm.getCategoryName());
                            // productListSize must equal the number of entities appended for this
                            // category. It does, since the inner loop appends one per product, and
                            // category clicks depend on it.
                            dowPartModel.setProductListSize(dpm.getProductList().size());
                            for (int j = 0; j <dpmList.size() ; j++) {
                                DowPartEntity dp = dpmList.get(j);
                                PartEntity dowPartEntity = new PartEntity();
                                dowPartEntity.setProductId(dp.getId());
                                dowPartEntity.setProductBrandName(dp.getBrand());
                                dowPartEntity.setProductModel(dp.getModel());
                                dowPartEntity.setProductName(dp.getName());
                                dowPartEntity.setProductSupplyPrice(dp.getPrice());
                                dowPartEntity.setProductStock(dp.getStock());
                                // The per-part count comes from the server data rather than from
                                // the static cart.
                                dowPartEntity.setPartCount(dp.getPartCount());
                                dowPartEntity.setCategoryId(dp.getCategoryId());//分类id
                                dowPartEntity.setCategoryName(dp.getCategoryName());//分类名称
                                dowPartList.add(dowPartEntity);
                            }
                            categoryList.add(dowPartModel);
                            // Both adapters are notified once per category, so the lists grow as
                            // each category is appended.
                            categoryAdapter.notifyDataSetChanged();
                            partContentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        PageManager.showEmpty(PselectDowPartActivity.this, R.mipmap.ic_empty_part, "没有搜索到相关配件", true);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // No empty or error page is shown here; the screen is left with whatever the lists
                // already hold.
                PageManager.showLoading(PselectDowPartActivity.this, false);
            }
        });

    }
}
