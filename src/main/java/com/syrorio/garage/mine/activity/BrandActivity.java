/*
 * Shows a brand picker. One request fetches brands grouped by index key. The "hot" group fills a
 * five-column grid that sits as the header of the main list. Every keyed group is flattened into
 * one list sorted by key, with "@" first and "#" last. A side bar of the keys jumps the main list
 * to the first brand of a touched key, using a two-step scroll when the target is below the
 * screen. Tapping a brand in either list writes its id, name and logo into the CarCreate received
 * from the caller, then opens LineActivity with it.
 */
package com.syrorio.garage.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.HotBrandAdapter;
import com.syrorio.garage.mine.model.BrandInfo;
import com.syrorio.garage.mine.model.BrandListAdapter;
import com.syrorio.garage.mine.model.CarBrandBean;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.mine.view.SideBar;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.PageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 车品牌
 */
public class BrandActivity extends BaseActivity {

    @BindView(R.id.rv_brandList)
    RecyclerView rvBrandList;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    /**
     * Both lists are created once and handed to the adapters, so the response handler refills them
     * in place and only needs notifyDataSetChanged; assigning new lists would leave the adapters
     * showing the old ones.
     */
    private List<CarBrandBean> hotList;
    private List<CarBrandBean> brandList;

    private HotBrandAdapter hotBrandAdapter;
    private BrandListAdapter brandListAdapter;

    /**
     * Received through the "carCreate" extra and changed in place on each brand tap before being
     * sent on.
     */
    private CarCreate carCreate;
    /**
     * Set together with mToPosition when a target lies below the last visible row; the scroll
     * listener then finishes the move once.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Constant.modelActivityList.add(this);
        setToolBarTitle(getString(R.string.brand_select_brand));

        // Order matters: initData creates the lists that the adapters in initView wrap, and
        // setListener needs both adapters to exist.
        initData();
        initView();
        setListener();
    }

    public void initData() {
        hotList = new ArrayList<>();
        brandList = new ArrayList<>();

        carCreate = (CarCreate) getIntent().getSerializableExtra("carCreate");
        //请求数据
        getBrandData();
    }

    public void initView() {
        View brandHeaderView = View.inflate(this, R.layout.brand_header, null);
        RecyclerView mHotView = brandHeaderView.findViewById(R.id.rv_carBrand_hot);

        hotBrandAdapter = new HotBrandAdapter(this, R.layout.item_car_brand_hot, hotList);
        // The hot grid lives inside the header view, so it scrolls with the main list and takes
        // adapter position 0 there.
        mHotView.setLayoutManager(new GridLayoutManager(this, 5));
        mHotView.setAdapter(hotBrandAdapter);

        brandListAdapter = new BrandListAdapter(this, R.layout.item_car_brand_common, brandList);
        brandListAdapter.addHeaderView(brandHeaderView);
        rvBrandList.setLayoutManager(new LinearLayoutManager(this));
        rvBrandList.setAdapter(brandListAdapter);
    }

    private void setListener() {
        rvBrandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll only brought the target into view; calling again now lands in
                // the visible-range case and aligns it to the top. The flag is cleared first so
                // this follow-up runs only once.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rvBrandList, mToPosition);
                }
            }
        });

        hotBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpLineActivity(adapter, position);
            }
        });

        brandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpLineActivity(adapter, position);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = brandListAdapter.getPositionForSection(s);
                // -1 is treated as no brand for that letter. The +1 steps over the header view, so
                // data index 0 becomes layout position 1.
                if (position != -1) {
                    smoothMoveToPosition(rvBrandList, position + 1);
                }
            }
        });
    }

    //对RecyclerView进行平滑滚动
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Worked case: with rows 10 to 18 visible, target 4 jumps directly, target 14 scrolls by
        // the top of child 4, and target 30 is jumped into view and then aligned in onScrolled.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt, which returns null for an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // Scrolling by the child's top offset moves that row flush with the list's top
                // edge.
                mRecyclerView.scrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.scrollToPosition(position);
            // scrollToPosition only makes the row visible, not aligned to the top, so the target
            // is stored for the follow-up pass.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * 进入车型车系页面
     */
    private void jumpLineActivity(BaseQuickAdapter adapter, int position) {
        // The position indexes the tapped adapter's own data list, so one handler serves both the
        // hot grid and the main list.
        CarBrandBean carBrandBean = (CarBrandBean) adapter.getData().get(position);
        Intent intent = new Intent(this, LineActivity.class);
        // The same CarCreate object is updated for every tap, so the next screen always sees the
        // last chosen brand.
        carCreate.setBrandId(carBrandBean.getId());
        carCreate.setBrandName(carBrandBean.getName());
        carCreate.setCarLogoUrl(carBrandBean.getLogoUrl());
        intent.putExtra("carCreate", carCreate);
        startActivity(intent);
    }

    public void getBrandData() {
        PageManager.showLoading(this, true);
        Call<ObjectResult<BrandInfo>> brandData = HttpManager.getHttpService().getBrandData();
        HttpManager.enqueue(brandData, new HttpManager.OnResultListener<ObjectResult<BrandInfo>>() {
            @Override
            public void onSuccess(Call<ObjectResult<BrandInfo>> call, Response<ObjectResult<BrandInfo>> response) throws IOException {
                PageManager.showLoading(BrandActivity.this, false);
                ObjectResult<BrandInfo> body = response.body();
                // Only a result code of 0 refreshes the lists; any other code leaves them as they
                // were, with the loading indicator already hidden.
                if (body.getResult() == 0) {
                    BrandInfo brandInfo = body.getData();
                    List<String> keyList = brandInfo.getKeyList();

                    // Clearing before adding keeps a repeated request from duplicating entries.
                    hotList.clear();
                    brandList.clear();
                    hotList.addAll(brandInfo.getBrandMap().get("hot"));
                    // The side bar letters come straight from keyList in the server's order, while
                    // the main list below is re-sorted.
                    sideBar.setAlphabet(keyList.toArray(new String[keyList.size()]));
                    for (String key : brandInfo.getKeyList()) {
                        List<CarBrandBean> ls = brandInfo.getBrandMap().get(key);
                        for (final CarBrandBean bean : ls) {
                            // Copies are tagged with their key as category, which the sort below
                            // compares.
                            CarBrandBean cb = new CarBrandBean();
                            cb.setCategory(key);
                            cb.setName(bean.getName());
                            cb.setLogoUrl(bean.getLogoUrl());
                            cb.setId(bean.getId());
                            brandList.add(cb);
                        }
                    }

                    // Collections.sort is stable and equal keys compare as 0, so brands keep their
                    // server order within a key. For example, categories B, #, A, @ sort to @, A,
                    // B, #. Other keys use String.compareTo, so uppercase letters come before
                    // lowercase ones.
                    Collections.sort(brandList, new Comparator<CarBrandBean>() {
                        @Override
                        public int compare(CarBrandBean lhs, CarBrandBean rhs) {
                            if (lhs.getCategory().equals(rhs.getCategory())) {
                                return 0;
                            }
                            if ("@".equals(lhs.getCategory()) || "#".equals(rhs.getCategory())) {
                                return -1;
                            } else if ("#".equals(lhs.getCategory()) || "@".equals(rhs.getCategory())) {
                                return 1;
                            }
                            return lhs.getCategory().compareTo(rhs.getCategory());
                        }
                    });

                    hotBrandAdapter.notifyDataSetChanged();
                    brandListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the loading indicator is hidden; the lists stay empty or keep
                // their earlier data.
                PageManager.showLoading(BrandActivity.this, false);
            }
        });
    }
}
