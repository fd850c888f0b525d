/*
 * Shows a paged list of custom parts found by a search keyword, and lets the user add or remove
 * them from a shared order cart kept in static Constant fields. A search starts when an EventBus
 * event with code 5 arrives: it resets to page 1, stores the keyword and calls searchPart, whose
 * callback fills selfPartList and refreshes the adapter. Load-more then asks for the next page of
 * 20 with the same keyword. The add and remove buttons on each row change the cart list and its
 * running totals, then post an event with code 1. Events 3 and 4 update the shown counts when the
 * cart changes elsewhere.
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
import com.syrorio.garage.order.bean.TransmitID;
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

public class OsearchSelfPartFragment extends BaseFragment {
    @BindView(R.id.rv_search_self)
    RecyclerView rvSearchSelf;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Kept so the success callback in searchPart can show the empty state over this fragment's own
     * layout.
     */
    private View inflateView;
    private SearchPartAdapter searchPartAdapter;
    /**
     * The same list object is passed to the adapter and is only cleared and appended in place, so
     * notifyDataSetChanged is enough to show new results.
     */
    private List<PartEntity> selfPartList;
    /**
     * The 1-based page of the latest request. Event 5 resets it to 1, load-more raises it before
     * asking, and a failed load-more sets it back.
     */
    private int currentPage = 1;
    /**
     * Null until the first code-5 event arrives; load-more reuses it for every later page.
     */
    private String searchKey;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_search_self_part, null);
        return inflateView;
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        // Paired with the unregister in onDestroy. The subscriber is sticky, so an event posted
        // before this fragment existed is delivered once it registers here.
        EventBusUtil.register(this);// 注册eventbus
        selfPartList = new ArrayList<>();
        searchPartAdapter = new SearchPartAdapter(getActivity(), R.layout.item_order_common, selfPartList, 2, 1);
        ((DefaultItemAnimator) rvSearchSelf.getItemAnimator()).setSupportsChangeAnimations(false);
        rvSearchSelf.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchSelf.setAdapter(searchPartAdapter);
    }

    private void setListener() {
        // Pull-to-refresh is off. Only the footer load-more is used, and new searches arrive
        // through event 5.
        srl.setEnableRefresh(false);
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page goes up before the request is made. For example, from page 2 load-more
                // asks for page 3; if that fails, onError puts currentPage back to 2.
                currentPage = currentPage + 1;
                searchPart(searchKey, currentPage, 20);
            }
        });

        searchPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into selfPartList, which relies on
                // adapter rows matching that list one to one.
                PartEntity partEntity = selfPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Each part is capped at 999 units; at the cap the user gets a toast and
                        // nothing is added.
                        if (partEntity.getPartCount() < 999) { // 如果小于999，则可以加
                            addPart(partEntity, 1);
                            // Only the tapped row is redrawn, so its new count shows without
                            // rebinding the whole list.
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
     * 将配件加到订单配件购物车（orderPartList），type设为1（自定产品）
     * 如果订单配件购物车中存在相同产品，partCount加上增加的数量
     * 否则设下modifyPrice（默认与ProductSalePrice一致），然后将此配件带加数量添加至订单配件购物车中去
     * 之后cartPartTotalMoney、confirmPartTotalMoney加小计，cartTotalCount加数量
     */
    public void addPart(PartEntity partEntity, int count) {
        partEntity.setType(1);
        // The cart stores this same PartEntity object, not a copy. Count changes made through the
        // cart therefore also show in the search row that holds it.
        if (Constant.orderPartList.size() < 1) {
            partEntity.setType(1);
            partEntity.setModifyPrice(partEntity.getProductSalePrice());
            Constant.orderPartList.add(partEntity);
            Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(count);
        } else {
            // The match is by productId. The passed entity takes the cart entry's modifyPrice, so
            // the confirmed-total increment below uses the price already in the cart rather than
            // the sale price.
            if (isExitSelfPart(partEntity)) { // 如果存在此自定配件，则将此跟配件数量增加即可
                for (int i = 0; i < Constant.orderPartList.size(); i++) {
                    if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                        partEntity.setModifyPrice(Constant.orderPartList.get(i).getModifyPrice());
                        Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount()+count);
                    }
                }
            } else {
                partEntity.setModifyPrice(partEntity.getProductSalePrice());
                Constant.orderPartList.add(partEntity);
                Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(count);
            }
        }
        // For example, a sale price of 12.5, a modify price of 10 and a count of 1 add 12.5 to
        // cartPartTotalMoney, 10 to confirmPartTotalMoney and 1 to cartTotalCount.
        Constant.cartPartTotalMoney += ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0) * count;
        Constant.confirmPartTotalMoney += ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) * count;
        Constant.cartTotalCount += count;
        // Code 1 tells other subscribers the cart changed. This fragment's own handler ignores
        // code 1.
        EventBusUtil.postEvent(new EventBusBean<>(1));
    }

    /**
     * 将配件从购物车（orderPartList）中中移除
     * 如果partCount大于1（partCount-1>=1），则直接将当前操作配件partCount减1
     * 否则，将此配件从orderPartList移除
     */
    private void removePart(PartEntity partEntity) {
        if (partEntity.getPartCount() < 2) { // 如果数量小于2，则直接将这个从集合中移除即可
            partEntity.setPartCount(0);
            for (int i = 0; i < Constant.orderPartList.size(); i++) {
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    Constant.orderPartList.remove(i);
                    break;
                }
            }
        } else {
            // Every cart entry with this productId loses one unit. When that entry is this same
            // object, the row's count drops too.
            for (int i = 0; i < Constant.orderPartList.size(); i++) {
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() - 1);
                }
            }
        }

        // Each removal takes off exactly one unit and one unit price, clamped at zero. For
        // example, a total of 5.0 minus a price of 8.0 becomes 0, not -3.0.
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0) < 0 ? 0 : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0);
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) < 0 ? 0 : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);
        EventBusUtil.postEvent(new EventBusBean<>(1));
    }

    /**
     * 判断购物车中是否已有此自定义配件
     */
    public boolean isExitSelfPart(PartEntity partEntity) {
        // Stops at the first productId match; an empty cart gives false.
        boolean addFlag = false;
        for (int i = 0; i < Constant.orderPartList.size(); i++) {
            if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                addFlag = true;
                break;
            }
        }
        return addFlag;
    }

    /**
     * 接收eventbus传递的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            // Only codes 3, 4 and 5 are handled; any other code, including the 1 this fragment
            // posts, is ignored.
            switch (eventBusBean.getCode()) {
                case 3: // 刷新对应配件的数量
                    // Code 3 expects a TransmitID as its data. The adapter gets the part id and
                    // its new count.
                    TransmitID transmitID = (TransmitID) eventBusBean.getData();
                    if (searchPartAdapter != null) {
                        searchPartAdapter.refreshCount(transmitID.getId(), transmitID.getPartCount());
                    }
                    break;
                case 4: // 清空购物车，将所有的数量都设为0
                    // Only the counts on the shown entities are set to zero here; the cart list
                    // and totals are not touched.
                    for (int i = 0; i < selfPartList.size(); i++) {
                        selfPartList.get(i).setPartCount(0);
                    }
                    if (searchPartAdapter != null) {
                        searchPartAdapter.notifyDataSetChanged();
                    }
                    break;
                case 5: // 查询，将此数据显示在配件查询列表中
                    IdBean idBean = (IdBean) eventBusBean.getData();
                    // A new search restarts at page 1, so the success callback replaces the old
                    // results instead of appending to them.
                    currentPage = 1;
                    searchKey = idBean.getId();
                    PageManager.showLoading(getActivity(),true);
                    searchPart(searchKey, currentPage, 20);
                    break;
            }
        }
    }

    /**
     * 执行数据搜索
     */
    public void searchPart(String key, final int pageNum, int pageSize) {
        TlogUtils.d("xtest","OsearchSelfPartFragment");
        // The empty view is reset with its flag false before each request. The success callback
        // passes true only when totalCount is 0.
        PageManager.showEmpty(getActivity(),R.mipmap.ic_empty_part,getString(R.string.dis_search_no_part),false);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", key); // 对应接口的搜索关键字
        // The JSON body looks like {"key":"brake","type":"1"}, with key order set by the HashMap.
        // The page number and size go as separate call arguments.
        paramsMap.put("type", "1"); // 自定义查询type=1
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<SearchPartModel>> objectResultCall = HttpManager.getHttpService().searchDowSelfPart(requestBody, pageNum, pageSize);
        HttpManager.enqueue(objectResultCall, new HttpManager.OnResultListener<ObjectResult<SearchPartModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<SearchPartModel>> call, Response<ObjectResult<SearchPartModel>> response) throws IOException {
                // Hides the loading view that event 5 showed; onError does the same on failure.
                PageManager.showLoading(getActivity(), false);
                // Ends the load-more footer animation started by onLoadmore, while the views are bound.
                if (OsearchSelfPartFragment.this.srl != null && OsearchSelfPartFragment.this.srl.isLoading()) {
                    OsearchSelfPartFragment.this.srl.finishLoadmore();
                }
                ObjectResult<SearchPartModel> objectResult = response.body();
                // The body and its data are read without null checks, so a successful response
                // must carry both.
                SearchPartModel searchPartModel = objectResult.getData();
                int totalCount = searchPartModel.getTotalCount();
                List<PartEntity> page = searchPartModel.getPage();
                // With results, page 1 replaces the list and later pages are appended. A
                // totalCount of 0 clears the list on any page.
                if (totalCount > 0) {
                    if (pageNum == 1) {
                        selfPartList.clear();
                    }
                    selfPartList.addAll(page);
                    searchPartAdapter.notifyDataSetChanged();
                    // After a new search the list scrolls back to the top, so the first result is
                    // visible.
                    if(pageNum==1&&selfPartList.size()>0){
                        rvSearchSelf.scrollToPosition(0);
                    }
                } else { // 如果没有数据的话，给予提示
                    selfPartList.clear();
                    searchPartAdapter.notifyDataSetChanged();
                }
                // The empty state shows over inflateView only when totalCount is below 1.
                PageManager.showEmpty(inflateView,R.mipmap.ic_empty_part,getString(R.string.dis_search_no_part),totalCount>=1?false:true);
            }

            @Override
            public void onError(Throwable t) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    currentPage = pageNum - 1;
                }
                PageManager.showLoading(getActivity(), false);
                if (srl != null && srl.isLoading()) {
                    srl.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this fragment stops getting events once it is
        // destroyed.
        EventBusUtil.unregister(this);
    }
}
