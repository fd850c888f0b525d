/*
 * Shows a two-pane part picker: categories on the left, every part in one flat list on the right.
 * getDowData fetches categories with their products, appending each category's products in order
 * to dowPartList and a product-free copy of the category, with its product count, to categoryList;
 * the scroll and click listeners rely on that order to keep the panes in step. Plus and minus taps
 * change the shared cart in Constant (orderPartList, item count and two money totals), and
 * EventBus codes 2 and 4 redraw or reset the shown counts.
 */
package com.syrorio.garage.order.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.order.adapter.CategoryAdapter;
import com.syrorio.garage.order.adapter.OdowPartContentAdapter;
import com.syrorio.garage.order.bean.DowPartModel;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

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

public class OdowPartFragment extends BaseFragment {

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private OdowPartContentAdapter partContentAdapter;
    private CategoryAdapter categoryAdapter;
    private View inflateView;
    /**
     * Category rows for the left pane; each holds only id, name and product count, never the
     * products themselves.
     */
    private List<DowPartModel> categoryList = new ArrayList<>();
    /**
     * All products of all categories in server order, so each category's products form one
     * contiguous run; right-pane adapter positions index straight into this list.
     */
    private List<PartEntity> dowPartList = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_dow_part, container, false);
        return inflateView;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // View setup runs first because the request callback and the listeners both use the
        // adapters it creates.
        initView(view);
        initData();
        setListener();
    }

    private void initView(View view) {
        //注册EventBus广播
        EventBusUtil.register(this);
        setRecyclerView();
    }

    private void setRecyclerView() {
        categoryAdapter = new CategoryAdapter(R.layout.item_part_menu, categoryList);
        ((DefaultItemAnimator) rvCategory.getItemAnimator()).setSupportsChangeAnimations(false);//取消item闪烁
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(categoryAdapter);

        //右侧内容
        partContentAdapter = new OdowPartContentAdapter(getActivity(), R.layout.item_order_dow_part, dowPartList, 1);
        ((DefaultItemAnimator) rvContent.getItemAnimator()).setSupportsChangeAnimations(false);//取消item闪烁
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(partContentAdapter);
    }

    private void initData() {
        getDowData();
    }

    private void getDowData() {
        // Loading is shown and the empty page hidden before the request; onSuccess or onError
        // settles both again.
        PageManager.showLoading(getActivity(), true);
        PageManager.showEmpty(inflateView, R.mipmap.ic_empty_part, "您尚未采购达欧配件", false);
        //查询达欧配件
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        String jsonParams = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"), jsonParams);
        Call<ListResult<DowPartModel<PartEntity>>> dowPartListCall =
                HttpManager.getHttpService().getDowPartList(requestBody);
        HttpManager.enqueue(dowPartListCall, new HttpManager.OnResultListener<ListResult<DowPartModel<PartEntity>>>() {
            @Override
            public void onSuccess(Call<ListResult<DowPartModel<PartEntity>>> call, Response<ListResult<DowPartModel<PartEntity>>> response) throws IOException {
                PageManager.showLoading(getActivity(), false);
                ListResult<DowPartModel<PartEntity>> body = response.body();
                List<DowPartModel<PartEntity>> data = body.getData();
                // Each category adds one row to categoryList and appends its products to
                // dowPartList; with product counts 3 and 2, the second category's products land at
                // positions 3 and 4.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        DowPartModel<PartEntity> dowPart = data.get(i);
                        // This raw DowPartModel copy keeps only id, name and product count;
                        // onItemClick sums those counts to find where a category starts.
                        DowPartModel partModel = new DowPartModel();
                        partModel.setCategoryId(dowPart.getCategoryId());
                        partModel.setCategoryName(dowPart.getCategoryName());
                        partModel.setProductListSize(dowPart.getProductList().size());
                        dowPartList.addAll(data.get(i).getProductList());
                        categoryList.add(partModel);
                    }
                    // Adapters are refreshed only when something was added; the line below shows
                    // the empty page exactly when the list came back empty.
                    categoryAdapter.notifyDataSetChanged();
                    partContentAdapter.notifyDataSetChanged();
                }
                PageManager.showEmpty(inflateView, R.mipmap.ic_empty_part, "您尚未采购达欧配件", data.size() < 1);
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(getActivity(), false);
                // The error page retries with a tap.
                PageManager.showError(inflateView, true, new PageManager.OnPagerListener() {
                    @Override
                    public void onClick() {
                        // The error page is hidden before retrying, so the retry's own loading and
                        // empty handling start from a clear page.
                        PageManager.showError(inflateView, false, null);
                        getDowData();
                    }
                });
            }
        });
    }

    private void setListener() {
        //右侧内容滑动监听
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the left pane in step: the first visible product's category id is looked
                // up in categoryList, then that row is selected and scrolled into view.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                PartEntity partEntity = dowPartList.get(firstVisibleItemPosition);
                int tabId = partEntity.getCategoryId();
                // Falls back to the first category when no row matches; the loop does not stop at
                // a match, so with repeated ids the last matching row wins.
                int position = 0;
                for (int i = 0; i < categoryList.size(); i++) {
                    int menuId = categoryList.get(i).getCategoryId();
                    if (tabId == menuId) {
                        position = i;
                    }
                }
                categoryAdapter.setSelection(position);
                rvCategory.scrollToPosition(position);
            }
        });
        // Jumps the right pane to the clicked category's first product, found by summing the
        // product counts of all earlier categories: with counts 3, 2 and 4, clicking position 2
        // gives 3 + 2 = 5, and offset 0 puts that row at the top.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryAdapter.setSelection(position);
                int headerCount = 0;
                for (int i = 0; i < position; i++) {
                    headerCount += categoryList.get(i).getProductListSize();
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(headerCount, 0);
            }
        });

        //点击事件
        partContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions map one to one onto dowPartList, since the adapter was built
                // over that same list.
                PartEntity part = dowPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Adding stops at 999 per part; at that count a toast is shown and the
                        // cart is not changed.
                        if (part.getPartCount() < 999) {
                            addPart(part);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;
                    case R.id.iv_remove:
                        removePart(part);
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    //增加购物车商品或配件数量
    public void addPart(PartEntity partEntity) {
        // Marks the part as type 0 first. A part not yet in orderPartList starts at count 1, with
        // its confirmed price copied from the sale price; a part already there, matched by
        // productId, has its count raised by one. Either way the cart count grows by 1 and each
        // total grows by one unit price, so two taps on a part priced "12.5" add 25.0 to
        // cartPartTotalMoney.
        partEntity.setType(0);
        if (Constant.orderPartList.size() < 1) {
            partEntity.setModifyPrice(partEntity.getProductSalePrice());/*将销售价赋值确定价*/
            partEntity.setPartCount(1);
            Constant.orderPartList.add(partEntity);
        } else {
            if (isExitDowPart(partEntity)) {
                for (int i = 0; i < Constant.orderPartList.size(); i++) {
                    // Every entry with this productId is incremented; the loop does not break
                    // after the first match.
                    if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                        Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() + 1);
                    }
                }
            } else {
                partEntity.setModifyPrice(partEntity.getProductSalePrice());/*将销售价赋值确定价*/
                partEntity.setPartCount(1);
                Constant.orderPartList.add(partEntity);
            }
        }
        //计算总数量和总价格
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0);
        // The confirmed total adds modifyPrice while the cart total adds the sale price, so the
        // two totals are kept apart.
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);
        Constant.cartTotalCount++;
    }

    private void removePart(PartEntity partEntity) {
        // At a count of 1 or less, the part drops to 0 and only its first matching cart entry is
        // removed, with break ending the loop right after the remove. Above 1, every matching
        // entry loses one, so a count of 3 becomes 2 and the part stays in orderPartList.
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);
            for (int i = 0; i < Constant.orderPartList.size(); i++) {
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    Constant.orderPartList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < Constant.orderPartList.size(); i++) {
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() - 1);
                }
            }
        }
        //移除一个减一
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;
        //移除一个商品总价格就减掉该商品配件价格
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0) < 0 ? 0.0 : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0);
        // Each total is floored at 0.0: with confirmPartTotalMoney at 10.0 and a price of 12.5,
        // the result is 0.0 rather than -2.5, just as the count never drops below 0.
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) < 0 ? 0.0 : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);
    }

    //判断订单配件列表有没有该配件
    public boolean isExitDowPart(PartEntity partEntity) {
        // Linear scan of orderPartList by productId that stops at the first match; an empty list
        // gives false.
        boolean isHave = false;
        for (int i = 0; i < Constant.orderPartList.size(); i++) {
            if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    //    *************************** EventBus管理 **********************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        // Delivered on the main thread, as adapter refreshes need. Code 2 only redraws the rows;
        // code 4 sets every part's count to 0 first; other codes are ignored.
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                case 2:
                    if (partContentAdapter != null) {
                        partContentAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    for (int i = 0; i < dowPartList.size(); i++) {
                        // Only the local rows are zeroed; orderPartList and the cart totals in
                        // Constant are not touched here.
                        dowPartList.get(i).setPartCount(0);
                    }
                    if (partContentAdapter != null) {
                        partContentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    //移除商品动画
    private void removeAnimator(ImageView ivRemove) {
        // Over 400 ms the icon turns half a turn, slides 150 px left and fades in from
        // transparent, all at once.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivRemove, "rotation", 0, 180);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivRemove, "translationX", 0, -150);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivRemove, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(animator1, animator2, animator3);/*组合动画*/
        animatorSet.start();
    }


    @OnClick({R.id.empty_page})
    public void clickEvent(View view) {
        // Tapping the empty page reloads the same way the error page's retry does, appending
        // results to the current lists.
        switch (view.getId()) {
            case R.id.empty_page:  //空页面
                getDowData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach a destroyed fragment.
        EventBusUtil.unregister(this);
    }
}
