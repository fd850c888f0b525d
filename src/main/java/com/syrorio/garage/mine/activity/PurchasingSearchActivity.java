/*
 * Lets the user type a supplier name, runs the search when the keyboard's search action is
 * pressed, and lists the matching purchase orders a page at a time as more is loaded. dataList,
 * totalCount and currentPage are shared by the editor listener, the load-more listener and the
 * reply handler in searchPurchasing. A new search sets currentPage to 1 so that its reply replaces
 * the list. Each load-more raises currentPage only while fewer rows are held than the last total
 * the server reported. The clear icon follows the box's text, and cancel closes the screen.
 */
package com.syrorio.garage.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.PurchasingAdapter;
import com.syrorio.garage.mine.model.PurchasingBean;
import com.syrorio.garage.mine.model.PurchasingModel;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.PageManager;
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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Searches the purchase orders by supplier name, twenty per page (load-more only, no pull-down);
 * a row calls the supplier or opens the order, as in the list.
 */
public class PurchasingSearchActivity extends BaseActivity {

    @BindView(R.id.et_purchasing_search)
    EditText mSearch;
    @BindView(R.id.iv_purchasing_search)
    ImageView mClear;
    @BindView(R.id.rv_purchasing_search)
    RecyclerView mRvSearch;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * The same list is handed to the adapter, so the rows change only by editing this list and
     * then notifying the adapter.
     */
    private List<PurchasingBean> dataList;
    private PurchasingAdapter purchasingAdapter;
    /**
     * Total from the latest reply; it is 0 until a reply arrives, so a load-more before any search
     * only ends the spinner.
     */
    private int totalCount;
    /**
     * Page of the last request sent; pages start at 1.
     */
    int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_purchasing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRefresh.setEnableRefresh(false);
        dataList = new ArrayList<>();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        purchasingAdapter = new PurchasingAdapter(R.layout.item_purchasing_state, dataList);
        mRvSearch.setAdapter(purchasingAdapter);
        purchasingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_call_phone:
                        // The phone is read from dataList at the tapped position, which matches
                        // the adapter's rows because both use the same list.
                        if (!TextUtils.isEmpty(dataList.get(position).getSupplierContactPhone())) {
                            DialogUtil.showDialDialog(PurchasingSearchActivity.this, dataList.get(position).getSupplierContactPhone());
                        } else {
                            ToastUtils.shortShow("暂无电话，请至供应商详情中添加");
                        }
                        break;
                    case R.id.rl_item_view:
                        Intent intent = new Intent(PurchasingSearchActivity.this, PurchasingDetailActivity.class);
                        intent.putExtra("id", dataList.get(position).getId());
                        // The source extra is always "1" when the detail screen is opened from
                        // here.
                        intent.putExtra("source", "1");
                        startActivity(intent);
                        break;
                }
            }
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example with a total of 45 and 20 per page: after page 1 the list holds 20, so
                // page 2 is requested; after page 3 it holds 45, and the next pull only finishes
                // the load-more.
                if (dataList.size() < totalCount) {
                    currentPage++;
                    // The query uses whatever text is in the box at this moment.
                    searchPurchasing(ToolUtil.getText(mSearch), currentPage, 20);
                } else {
                    mRefresh.finishLoadmore();
                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                mClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // A blank box runs no query but still consumes the action.
                    if (!ToolUtil.isStringNull(ToolUtil.getText(mSearch))) {
                        // Page 1 makes the reply replace the current rows instead of adding to
                        // them.
                        currentPage = 1;
                        // Both callbacks in searchPurchasing hide this loading view again.
                        PageManager.showLoading(PurchasingSearchActivity.this, "搜索中...", true);
                        searchPurchasing(ToolUtil.getText(mSearch), currentPage, 20);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_purchasing_search, R.id.tv_purchasing_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_purchasing_search:
                // Emptying the text hides this icon through the watcher, but the listed results
                // stay.
                mSearch.setText("");
                break;
            case R.id.tv_purchasing_cancel:
                hideKeyboard();
                finish();
                break;
        }
    }

    /**
     * One page of the orders whose supplier name contains the text. Page 1 replaces the list and
     * later pages append; the empty page follows the server's total.
     */
    void searchPurchasing(String supplierName, final int pageNum, int pageSize) {
        // The supplier text goes into a JSON body under "key", while the page number and size are
        // passed to searchPurchsing as separate arguments.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", supplierName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(paramsMap));
        Call<ObjectResult<PurchasingModel>> call = HttpManager.getHttpService().searchPurchsing(pageNum, pageSize, body);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<PurchasingModel>>() {
            @Override
            public void onSuccess(Call<ObjectResult<PurchasingModel>> call, Response<ObjectResult<PurchasingModel>> response) throws IOException {
                PageManager.showLoading(PurchasingSearchActivity.this, "搜索中...", false);
                PurchasingModel data = response.body().getData();
                // Each reply refreshes totalCount, and the load-more check compares the list size
                // against it.
                totalCount = data.getTotalCount();
                if (pageNum == 1) {
                    dataList.clear();
                }
                dataList.addAll(data.getPage());
                // mRefresh is null once the binding's unbind has run, and a reply can still arrive
                // after that.
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                }
                purchasingAdapter.notifyDataSetChanged();
                // The empty view shows only when the server reports no matches at all, whatever
                // page was asked for.
                PageManager.showEmpty(PurchasingSearchActivity.this, R.mipmap.ic_empty_purchasing, "没有搜索到相关采购单", totalCount < 1);
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(PurchasingSearchActivity.this, "搜索中...", false);
                if (mRefresh != null) {
                    mRefresh.finishLoadmore();
                }
            }
        });
    }

    private void hideKeyboard() {
        // The manager is null-checked before use, and the decor view's token lets the keyboard be
        // hidden whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
