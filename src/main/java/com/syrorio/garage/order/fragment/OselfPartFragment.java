/*
 * Shows the self-purchased parts loaded from the server as a list grouped by letter, and lets the
 * user add parts to or remove them from an order kept in the shared Constant.orderPartList. init
 * builds the adapter, loads the data and then wires the listeners. Add and remove taps, and
 * EventBus events, update both the shared order list and the running totals in Constant (cart
 * amount, confirmed amount and item count), then refresh the rows. The sidebar maps a letter to an
 * adapter position, and smoothMoveToPosition scrolls there, sometimes in two steps that the scroll
 * listener finishes.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.mine.view.SideBar;
import com.syrorio.garage.order.adapter.OselfPartAdapter;
import com.syrorio.garage.order.bean.PartEntity;
import com.syrorio.garage.order.bean.SelfPartModel;
import com.syrorio.garage.order.bean.TransmitID;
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

public class OselfPartFragment extends BaseFragment {
    @BindView(R.id.rv_self_part)
    RecyclerView rvSelfPart;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    /**
     * Holds the parts of every group, flattened in server order. It is changed in place and
     * followed by adapter notify calls, and row positions from the click listener index into it.
     */
    private List<PartEntity> selfPartList = new ArrayList<>();
    private OselfPartAdapter selfPartAdapter;
    /**
     * Set when a jump target lies below the last visible row; the scroll listener then reruns
     * smoothMoveToPosition with mToPosition to finish aligning it.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private int insertPosition = 0;//插入索引
    private View inflateView;

    public OselfPartFragment() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_self_part, container, false);
        return inflateView;
    }

    /**
     * Order matters: setListener registers a click listener on selfPartAdapter, which initView
     * creates, so calling it first would hit a null adapter.
     */
    @Override
    public void init(View view, Bundle savedInstanceState) {
        //初始化uI
        initView();
        //加载数据
        getSelfList();
        //监听事件
        setListener();
    }

    private void initView() {
        // Registration here is paired with the unregister in onDestroy; events arrive at
        // receiveEventBusEvent.
        EventBusUtil.register(this);
        selfPartAdapter = new OselfPartAdapter(getActivity(), R.layout.item_order_self_part, selfPartList, 1);
        DefaultItemAnimator animator = (DefaultItemAnimator) rvSelfPart.getItemAnimator();
        // Turning off change animations keeps a row from cross-fading each time notifyItemChanged
        // redraws its count after an add or remove.
        animator.setSupportsChangeAnimations(false);
        selfPartAdapter.openLoadAnimation(1);
        rvSelfPart.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSelfPart.setAdapter(selfPartAdapter);
    }

    private void getSelfList() {
        // Created on each call and captured by the callback, so keys from an earlier load never
        // leak into a retry.
        List<String> letterList = new ArrayList<>();
        PageManager.showLoading(getActivity(), true);
        // Hides any empty page left by a previous load before the new request goes out.
        PageManager.showEmpty(inflateView, R.mipmap.ic_empty_part, "您尚未采购自采件", false);
        HashMap<String, String> paramsMap = new HashMap<>();
        // The request body is the JSON object {"type":"1"}.
        paramsMap.put("type", "1");
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<SelfPartModel>> selfPartListCall = HttpManager.getHttpService().getSelfPartList(requestBody);
        HttpManager.enqueue(selfPartListCall, new HttpManager.OnResultListener<ListResult<SelfPartModel>>() {
            @Override
            public void onSuccess(Call<ListResult<SelfPartModel>> call, Response<ListResult<SelfPartModel>> response) throws IOException {
                PageManager.showLoading(getActivity(), false);
                ListResult<SelfPartModel> body = response.body();
                List<SelfPartModel> data = body.getData();
                // An empty result leaves selfPartList as it was; only a non-empty one replaces it.
                if (data.size() > 0) {
                    selfPartList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        SelfPartModel selfPartModel = data.get(i);
                        String key = selfPartModel.getKey();
                        letterList.add(key);
                        List<PartEntity> productList = selfPartModel.getProductList();
                        selfPartList.addAll(productList);
                    }
                    // Keeps the first occurrence of each key, in order; for example, keys A, B, A
                    // become the sidebar alphabet [A, B].
                    List<String> newLetterList = new ArrayList<>();
                    for (String letter : letterList) {
                        if (!newLetterList.contains(letter)) {
                            newLetterList.add(letter);
                        }
                    }
                    sidebar.setAlphabet(newLetterList.toArray(new String[newLetterList.size()]));
                    selfPartAdapter.notifyDataSetChanged();
                }
                // The empty page is shown only when the server returned no groups.
                PageManager.showEmpty(inflateView, R.mipmap.ic_empty_part, "您尚未采购自采件", data.size() < 1);
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(getActivity(), false);
                // The error page retries with a tap.
                PageManager.showError(inflateView, true, new PageManager.OnPagerListener() {
                    @Override
                    public void onClick() {
                        PageManager.showError(inflateView, false, null);
                        getSelfList();
                    }
                });
            }
        });

    }

    private void setListener() {
        rvSelfPart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Clearing the flag before the call keeps the second step from repeating on every
                // later scroll event.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rvSelfPart, mToPosition);
                }
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (selfPartAdapter != null) {
                    int position = selfPartAdapter.getPositionForLetterName(s);
                    // A value of -1 means no row matches that letter, so the list stays where it
                    // is.
                    if (position != -1) {
                        smoothMoveToPosition(rvSelfPart, position);
                    }
                }
            }
        });
        selfPartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartEntity partEntity = selfPartList.get(position);
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Caps a part at 999 units. The check reads the row's own count, and a tap
                        // at 999 only shows a toast.
                        if (partEntity.getPartCount() < 999) {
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
     * Adds count units of partEntity to the shared order, matching existing entries by productId,
     * and raises the three totals in Constant by the same units. For example, a sale price of 12.5
     * and a count of 2 add 25.0 to cartPartTotalMoney and 2 to cartTotalCount, while
     * confirmPartTotalMoney grows by the modify price times 2.
     */
    public void addPart(PartEntity partEntity, int count) {
        partEntity.setType(1);
        // With an empty order there is nothing to look up, and the steps match the not-found
        // branch below: the list entity itself is stored, its modify price starts at the sale
        // price and its count is set to count.
        if (Constant.orderPartList.size() < 1) {//如果此时订单列表中没有添加过配件所以添加新的元素
            Constant.orderPartList.add(partEntity);
            partEntity.setModifyPrice(partEntity.getProductSalePrice());
            Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(count);
        } else {
            if (isExitSelfPart(partEntity)) {//如果此时订单列表中已含有这个配件所以更新已有的元素
                for (int i = 0; i < Constant.orderPartList.size(); i++) {
                    if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                        // When the order holds a different object for this product, partEntity
                        // takes that entry's sale price as its modify price, which the confirmed
                        // total below uses. When it is the same object, its own count is raised
                        // directly.
                        if (Constant.orderPartList.get(i) != partEntity) {
                            partEntity.setModifyPrice(Constant.orderPartList.get(i).getProductSalePrice());
                        }
                        Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() + count);
                    }
                }
            } else {//没有则直接添加
                Constant.orderPartList.add(partEntity);
                partEntity.setModifyPrice(partEntity.getProductSalePrice());
                Constant.orderPartList.get(Constant.orderPartList.size() - 1).setPartCount(count);
            }
        }
        // The totals are raised after the list update because confirmPartTotalMoney reads the
        // modify price set above.
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney + ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0) * count;
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney + ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) * count;
        Constant.cartTotalCount = Constant.cartTotalCount + count;
    }

    /**
     * Takes one unit of partEntity out of the order. At a count of 0 or 1, the first matching
     * entry is removed and the row count is set to 0; otherwise every matching entry loses one
     * unit. In both cases partEntity first copies the entry's modify price, so the confirmed total
     * drops by the price the order used.
     */
    private void removePart(PartEntity partEntity) {
        if (partEntity.getPartCount() < 2) {
            partEntity.setPartCount(0);
            for (int i = 0; i < Constant.orderPartList.size(); i++) {//先遍历找到位置
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    //更新数据源的原始价格
                    partEntity.setModifyPrice(Constant.orderPartList.get(i).getModifyPrice());
                    Constant.orderPartList.remove(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < Constant.orderPartList.size(); i++) {//先遍历找到位置
                if (partEntity.getProductId() == Constant.orderPartList.get(i).getProductId()) {
                    //更新数据源的原始价格
                    partEntity.setModifyPrice(Constant.orderPartList.get(i).getModifyPrice());
                    //将其中对应的集合数量减少1
                    Constant.orderPartList.get(i).setPartCount(Constant.orderPartList.get(i).getPartCount() - 1);
                }
            }
        }

        // Each total drops by one unit and is clamped at zero; for example, a cartPartTotalMoney
        // of 10.0 with a sale price of 12.5 becomes 0 rather than -2.5.
        Constant.cartTotalCount = Constant.cartTotalCount - 1 < 1 ? 0 : Constant.cartTotalCount - 1;
        Constant.cartPartTotalMoney = Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0) < 0 ? 0 : Constant.cartPartTotalMoney - ToolUtil.convertToDouble(partEntity.getProductSalePrice(), 0);
        Constant.confirmPartTotalMoney = Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0) < 0 ? 0 : Constant.confirmPartTotalMoney - ToolUtil.convertToDouble(partEntity.getModifyPrice(), 0);

    }

    /**
     * 判断订单集合中是否有这个配件
     */
    public boolean isExitSelfPart(PartEntity partEntity) {
        // Stops at the first entry with the same productId; an empty order gives false.
        boolean isExit = false;
        for (int i = 0; i < Constant.orderPartList.size(); i++) {
            if (Constant.orderPartList.get(i).getProductId() == partEntity.getProductId()) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    /**
     * Events are delivered on the main thread, so the adapter can be redrawn directly. Code 3 sets
     * one product's count through the adapter, 4 zeroes every row, 12 adds an incoming part to
     * both the order and the list, and 13 only redraws; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean event) {
        if (event != null) {
            switch (event.getCode()) {
                case 3:
                    TransmitID transmitID = (TransmitID) event.getData();
                    selfPartAdapter.refreshCount(transmitID.getId(), transmitID.getPartCount());
                    break;
                case 4:
                    for (int i = 0; i < selfPartList.size(); i++) {
                        selfPartList.get(i).setPartCount(0);
                    }
                    if (selfPartAdapter != null) {
                        selfPartAdapter.notifyDataSetChanged();
                    }
                    break;
                case 12:
                    PartEntity data = (PartEntity) event.getData();
                    // The part's own count is passed, so the totals rise by all of its units at
                    // once.
                    addPart(data, data.getPartCount());
                    // Parts from code 12 are inserted at the front in arrival order; insertPosition
                    // counts them and is reset in onDestroy.
                    selfPartList.add(insertPosition, data);
                    insertPosition++;
                    selfPartAdapter.notifyDataSetChanged();
                    break;
                case 13:
                    if (selfPartAdapter != null) {
                        selfPartAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Tapping the empty page reloads the list.
     */
    @OnClick({R.id.empty_page})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.empty_page:
                getSelfList();
                break;
        }
    }

    //将item移动到顶部可见
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example: with rows 5 to 12 visible, position 8 gives movePosition 3, and scrollBy moves
        // child 3's top to the top edge. Position 20 takes the last branch and is aligned on the
        // next onScrolled.
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就用scrollToPosition直接跳转
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // 此时调用scrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.scrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrolled控制再次调用当前函数，此时就会执行上面的else if分支
            mRecyclerView.scrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the front-insert counter used by event code 12; the unregister pairs with the
        // register in initView.
        insertPosition = 0;
        EventBusUtil.unregister(this);
    }
}
