/*
 * Shows paged part search results in a list and lets the user add or remove single units of each
 * part in a cart held in static Constant fields. A sticky EventBus event with code 5 carries the
 * search key and loads page 1. Load-more then fetches further pages of 20 into dowPartList, which
 * the adapter displays. The plus and minus buttons change the cart list, the item count and two
 * money totals, then post events 1 and 2. Event 2 makes this fragment redraw its rows, and event 4
 * resets the shown counts to zero.
 */
package com.syrorio.garage.order.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.order.adapter.SearchPartAdapter;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SearchPartModel;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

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

public class OsearchDowPartFragment extends BaseFragment {
    @BindView(R.id.rv_search_dow)
    RecyclerView rvSearchDow;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private View inflateView;
    private SearchPartAdapter searchPartAdapter;
    /**
     * The adapter holds this list, so it is cleared and refilled in place and never replaced.
     */
    private List<PartEntity> dowPartList;
    /**
     * Only event 5 sets this, and every load-more reuses it, so paging continues the last search.
     */
    private String searchKey;
    /**
     * Starts at 1. Load-more increments it before requesting, a failed load-more steps it back, and
     * event 5 resets it.
     */
    int currentPage = 1;    // 当前页码

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_search_dow_part, null);
        return inflateView;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        // With sticky delivery, an event posted before this point can arrive as soon as the
        // fragment registers, while the adapter is still unset; the handler's null checks on the
        // adapter cover that case.
        EventBusUtil.register(this);
        dowPartList = new ArrayList<>();
        searchPartAdapter = new SearchPartAdapter(getActivity(),
                R.layout.item_order_common, dowPartList, 1, 1);
        ((DefaultItemAnimator) rvSearchDow.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSearchDow.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchDow.setAdapter(searchPartAdapter);
    }

    private void setListener() {
        srl.setEnableRefresh(false);
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPage++;
                // Each page asks for 20 items, the same size event 5 uses, so page n covers
                // results 20(n-1)+1 to 20n.
                searchPart(searchKey, currentPage, 20);
            }
        });
        searchPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartEntity partEntity = dowPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Adding is refused at 999 units or more, so a row at 999 gets a toast
                        // instead of a 1000th unit.
                        if (partEntity.getPartCount() < 999.0) {
                            addPart(partEntity);
                            adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.shortShow(getString(R.string.dis_max_part_count));
                        }
                        break;
                    case R.id.iv_remove:
                        removePart(partEntity);
                        adapter.notifyItemChanged(position);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    // 添加一个部件至购物车
    public void addPart(PartEntity partEntity) {
        partEntity.setType(0);
        // An empty cart and a part not yet in the cart take the same path: the tapped entity
        // itself is appended with count 1 and its modify price starts at the sale price, so this
        // list and the cart then share that object.
        if (Constant.orderPartList.size() < 1) {
            partEntity.setModifyPrice(partEntity.getProductSalePrice());
            Constant.orderPartList.add(partEntity);
            Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(1);
        } else {
            if (isExitDowPart(partEntity)) {
                // For a part already in the cart, every matching entry gains one unit and the
                // tapped entity takes the cart's modify price, so the confirm total below adds the
                // price already set in the cart instead of the sale price.
                for (int i = 0; i < Constant.orderPartList.size(); i++) {
                    if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                        partEntity.setModifyPrice(Constant.orderPartList.get(i).getModifyPrice());
                        Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() + 1);
                    }
                }
            } else {
                partEntity.setModifyPrice(partEntity.getProductSalePrice());
                Constant.orderPartList.add(partEntity);
                Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(1);
            }
        }
        // The totals are running sums of single units: adding a part with sale price 12.5 and
        // modify price 10 to totals of 0 and 0 leaves 12.5 and 10, and the count goes up by one.
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0.0);
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.0);
        Constant.cartTotalCount++;

        // Both events are posted after every change; this fragment handles code 2 by redrawing its
        // list.
        EventBusUtil.postEvent(new EventBusBean(1));
        EventBusUtil.postEvent(new EventBusBean(2));
    }

    // 减少或者删除一个部件
    private void removePart(PartEntity partEntity) {
        // A count of 0 or 1 removes the first cart entry with that product id and zeroes the
        // tapped entity's count; larger counts take one unit off every matching cart entry.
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
        // Each total is clamped at zero instead of going negative: a count of 1 becomes 0 and so
        // does 0, and a money total of 10 less a price of 12.5 becomes 0.
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0.0) < 0 ? 0 : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0.0);
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.0) < 0 ? 0 : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0.0);

        EventBusUtil.postEvent(new EventBusBean(1));
        EventBusUtil.postEvent(new EventBusBean(2));
    }

    // 判断部件是否存在
    public boolean isExitDowPart(PartEntity partEntity) {
        // An empty cart skips the loop and gives false; otherwise the result is true at the first
        // entry with the same product id.
        boolean isExit = false;
        for (int i = 0; i < Constant.orderPartList.size(); i++) {
            if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                isExit = true;
                break;
            } else {
                isExit = false;
            }
        }
        return isExit;
    }

    /**
     * EventBus
     * 接收所有事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean event) {
        if (event != null) {
            switch (event.getCode()) {
                case 2:
                    if (searchPartAdapter != null) {
                        searchPartAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    // Code 4 zeroes the count shown on every listed part and leaves the cart in
                    // Constant untouched.
                    for (int i = 0; i < dowPartList.size(); i++) {
                        dowPartList.get(i).setPartCount(0);
                    }
                    if (searchPartAdapter != null) {
                        searchPartAdapter.notifyDataSetChanged();
                    }
                    break;
                case 5:
                    // Code 5 starts a new search: its data must be an IdBean, and its id becomes
                    // the key kept for load-more; paging restarts at 1, so onSuccess replaces the
                    // list instead of appending.
                    IdBean idBean = (IdBean) event.getData();
                    currentPage = 1;
                    searchKey = idBean.getId();
                    PageManager.showLoading(getActivity(), true);
                    searchPart(searchKey, currentPage, 20);
                    break;
            }
        }
    }

    /**
     * 分页查询
     */
    public void searchPart(String searchKey, int pageIndex, int pageSize) {
        TlogUtils.d("xtest","OsearchDowPartFragment");
        // The empty view is hidden while the request runs; onSuccess decides again from the total
        // count.
        PageManager.showEmpty(getActivity(), R.mipmap.ic_empty_part, getString(R.string.dis_search_no_part), false);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", searchKey);
        paramsMap.put("type", "0");
        // The body is a JSON object with the key and type "0"; the page index and size go to the
        // call as separate arguments.
        String params = JSON.toJSONString(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Call<ObjectResult<SearchPartModel>> call = HttpManager.getHttpService().searchDowSelfPart(body, pageIndex, pageSize);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<SearchPartModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<SearchPartModel>> call, Response<ObjectResult<SearchPartModel>> response) throws IOException {
                PageManager.showLoading(getActivity(), false);
                ObjectResult<SearchPartModel> objectResult = response.body();
                // Only a load-more in progress needs finishing; a search started by event 5 uses
                // the page loading view instead, which has just been hidden.
                if (srl != null && srl.isLoading()) {
                    srl.finishLoadmore();
                }
                SearchPartModel searchPartModel = objectResult.getData();
                int totalCount = searchPartModel.getTotalCount();
                List<PartEntity> pageList = searchPartModel.getPage();
                // With results, page 1 replaces the list and later pages append, so page 2 adds up
                // to 20 more rows below the first 20. A total of 0 empties the list whatever the
                // page.
                if (totalCount > 0) {
                    if (pageIndex == 1) {
                        dowPartList.clear();
                    }
                    dowPartList.addAll(pageList);
                    searchPartAdapter.notifyDataSetChanged();
                } else {
                    dowPartList.clear();
                    searchPartAdapter.notifyDataSetChanged();
                }
                PageManager.showEmpty(inflateView, R.mipmap.ic_empty_part, getString(R.string.dis_search_no_part), totalCount >= 1 ? false : true);
            }

            @Override
            public void onError(Throwable t) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageIndex > 1) {
                    // For example, a failed request for page 3 sets currentPage to 2, and the next
                    // load-more asks for page 3 again. A failed page 1 leaves the page unchanged.
                    currentPage = pageIndex - 1;
                }
                PageManager.showLoading(getActivity(), false);
                if (srl != null) {
                    if (srl.isLoading()) {
                        srl.finishLoadmore();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView, so EventBus stops delivering to a destroyed
        // fragment.
        EventBusUtil.unregister(this);
    }
}
