/*
 * Shows the user's dealers as a list loaded twenty per page, and from it lets the user phone a
 * dealer or pick one to go on to a parts page. currentPage, totalcount and dataList are shared by
 * the refresh, load-more and network callbacks. Pull-to-refresh asks for page 1, and load-more
 * asks for the next page only while fewer items than the server's total are loaded. Each success
 * replaces or extends dataList before the adapter is refreshed. Tapping a row copies the dealer
 * into a DealerIntro and opens one of two part-selection screens by type; the toolbar's right icon
 * opens NewDealerActivity.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.SelectDealerAdapter;
import com.syrorio.garage.mine.model.DealerBean;
import com.syrorio.garage.mine.model.DealerInfo;
import com.syrorio.garage.mine.model.DealerIntro;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PselectDealerActivity extends BaseActivity {
    @BindView(R.id.rv_select_dealer)
    RecyclerView rvDealer;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * One-based page index. It is reset to 1 on pull-to-refresh, advanced only while more items
     * remain, and stepped back when that page fails to load.
     */
    int currentPage = 1;
    /**
     * The same list object is given to the adapter, so getDealerList changes it in place and then
     * calls notifyDataSetChanged instead of passing a new list.
     */
    private List<DealerInfo> dataList;
    private SelectDealerAdapter selectDealerAdapter;
    /**
     * Total reported by the last successful response; it is zero until then, so a load-more before
     * the first success only closes the footer.
     */
    private int totalcount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dealer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        basicSetting();
        initView();
        //初始请求第一页数据
        getDealerList(1, 20);
        // Listeners are attached after initView because they are set on the adapter created there;
        // before that the adapter field is null.
        setListener();
    }

    private void basicSetting() {
        dataList = new ArrayList<>();
        setToolBarTitle("选择供应商");
    }

    private void initView() {
        getIconTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PselectDealerActivity.this, NewDealerActivity.class);
                intent.putExtra("source", "2");
                startActivity(intent);
            }
        });
        rvDealer.setLayoutManager(new LinearLayoutManager(this));
        selectDealerAdapter = new SelectDealerAdapter(R.layout.item_select_dealer, dataList);
        rvDealer.setAdapter(selectDealerAdapter);
    }

    private void setListener() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success callback clear dataList before adding, so a
                // refresh replaces the rows instead of appending duplicates.
                currentPage = 1;
                getDealerList(currentPage, 20);
            }
        });

        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with 20 items loaded and totalcount 45, page 2 is requested; with 45 of
                // 45 loaded no request is made, and the footer is closed here since nothing else
                // would end it.
                if (dataList.size() < totalcount) {
                    currentPage++;
                    getDealerList(currentPage, 20);
                }else {
                    srl.finishLoadmore();
                }
            }
        });

        // 拨打电话点击事件
        selectDealerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_call_phone:
                        if (dataList.size() > 0) {
                            DealerInfo dealerInfo = dataList.get(position);
                            final String contactPhone = dealerInfo.getContactPhone();
                            if (!TextUtils.isEmpty(contactPhone)) {
                                DialogUtil.showDialDialog(PselectDealerActivity.this, contactPhone);
                            } else ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
                        }
                        break;
                }
            }
        });

        /*
       条目点击事件
         */
        selectDealerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // DealerIntro copies the shown fields and joins province, city, district and
                // address into one string with no separators; a missing part adds nothing.
                DealerInfo dealerInfo = dataList.get(position);
                DealerIntro dealerIntro = new DealerIntro();
                dealerIntro.setId(dealerInfo.getId());
                dealerIntro.setName(dealerInfo.getName());
                dealerIntro.setContactName(dealerInfo.getContactName());
                dealerIntro.setContactPhone(dealerInfo.getContactPhone());
                dealerIntro.setType(dealerInfo.getType());
                String address = ToolUtil.removeNull(dealerInfo.getProvince()) + ToolUtil.removeNull(dealerInfo.getCity())
                        + ToolUtil.removeNull(dealerInfo.getDistrict()) + ToolUtil.removeNull(dealerInfo.getAddress());
                dealerIntro.setAddress(address);

                Intent intent = new Intent();

                // 按供应商类型进入不同的配件选择页面: type 2 (the platform's) picks from its catalogue,
                // any other type from the dealer's own parts.
                if (2 == dealerIntro.getType()) {
                    intent.setClass(PselectDealerActivity.this, PselectDowPartActivity.class);
                } else {
                    intent.setClass(PselectDealerActivity.this, PselectSelfPartActivity.class);
                }

                intent.putExtra("dealerIntro", dealerIntro);
                startActivity(intent);
            }
        });

    }

    /*
     获取 供应商列表
     */
    private void getDealerList(int currentPage, int pageSize) {
        // The empty view is hidden before the request so that no earlier empty page stays under
        // the loading view; it comes back only when a response reports a totalcount below 1.
        PageManager.showLoading(this, true);
        PageManager.showEmpty(this, R.mipmap.ic_empty_dealer, "您暂时没有供应商", false);
        // The currentPage parameter shadows the field; the callbacks below read the parameter,
        // meaning the page this request asked for, not what the field holds when the response
        // arrives.
        Call<ObjectResult<DealerBean>> resultCall = HttpManager.getHttpService().getDealerList(currentPage, pageSize);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<DealerBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<DealerBean>> call, Response<ObjectResult<DealerBean>> response) throws IOException {
                PageManager.showLoading(PselectDealerActivity.this, false);
                if (srl.isRefreshing()) srl.finishRefresh();
                if (srl.isLoading()) srl.finishLoadmore();

                ObjectResult<DealerBean> objectResult = response.body();
                DealerBean dealerBean = objectResult.getData();

                //获取总数
                totalcount = dealerBean.getTotalcount();
                // Page 1 replaces the list and any later page appends. The choice goes by the page
                // this request asked for, so a refresh that finishes after a load-more still
                // starts from an empty list.
                List<DealerInfo> list = dealerBean.getList();
                //首页时 清除原有数据,显示新的
                if (currentPage == 1)
                    dataList.clear();

                //添加当前页数据
                dataList.addAll(list);
                selectDealerAdapter.notifyDataSetChanged();
                // The empty page shows only when the server reports a total of zero, not when one
                // page comes back with no items.
                PageManager.showEmpty(PselectDealerActivity.this, R.mipmap.ic_empty_dealer, "您暂时没有供应商", totalcount >= 1 ? false : true);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the loading state and indicators are reset, and a failed load-more
                // gives its page back. Items already loaded stay on screen.
                PageManager.showLoading(PselectDealerActivity.this, false);
                // The check reads the parameter while the decrement changes the field: a failed
                // page 3 moves the field from 3 back to 2, so the next load-more asks for page 3
                // again, and a failed page 1 leaves it at 1.
                if (currentPage > 1) PselectDealerActivity.this.currentPage--;
                if (srl.isRefreshing()) srl.finishRefresh();
                if (srl.isLoading()) srl.finishLoadmore();
            }
        });

    }

}
