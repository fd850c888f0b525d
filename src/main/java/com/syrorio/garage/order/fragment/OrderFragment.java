/*
 * Hosts the order screen: a fixed two-tab pager of not-paid and paid order pages under a search
 * bar. Submitting a search saves the query under "searchOrder" and posts event 26 with it;
 * clearing posts event 36. Codes 31 and 32 bring the two counts, and code 33 shows them in a hint
 * that a 3-second CountDownTimer hides again. onDestroy undoes both the EventBus registration and
 * the timer.
 */
package com.syrorio.garage.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.adapter.HomeAdapter;
import com.syrorio.garage.home.fragment.NotPaidFragment;
import com.syrorio.garage.home.fragment.PaidFragment;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.SpUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单
 */
public class OrderFragment extends BaseFragment implements TextView.OnEditorActionListener{


    @BindView(R.id.tab_order_state)
    TabLayout mTab;
    @BindView(R.id.vp_order_state)
    ViewPager mPager;
    @BindView(R.id.et_search_order)
    EditText mSearch;
    @BindView(R.id.iv_search_icon)
    ImageView mSearchIcon;
    @BindView(R.id.tv_search_clear)
    ImageView mClear;
    @BindView(R.id.ll_search_order)
    LinearLayout mSearchOrder;
    @BindView(R.id.tv_search_hint)
    TextView mSearchHint;
    private ArrayList<Fragment> pageLists;
    private ArrayList<String> tabLists;
    private String backDate;
    private CountDownTimer timer;
    private int notPaid;
    private int paid;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params set on the root in XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        initData();
        initListener();
        // initTimer must have run before any code-33 event arrives, since that case starts timer.
        initTimer();
    }

    private void initListener() {
        //搜索事件
        mSearch.setOnEditorActionListener(this);
        //焦点
        mSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focused, the field fills the bar with weight 1 and starts at the left; when
                // unfocused, it shrinks to its content and is centered.
                if (b) {   //有焦点变为居左
                    mSearchOrder.setGravity(Gravity.START);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    mSearch.setLayoutParams(layoutParams);
                } else {  //无焦点变为居中
                    mSearchOrder.setGravity(Gravity.CENTER);
                    mSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any change shows the clear button; afterTextChanged runs after this, so a change
            // that empties the field leaves it hidden.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //输入即显示
                mClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mClear.setVisibility(View.GONE);
                }
            }
        });
        //点击搜索栏也请求焦点
        mSearchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearch.requestFocus();
            }
        });
        //清除
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text passes through the watcher, which hides the button too; event
                // 36 then tells other listeners the search was cleared, and this fragment receives
                // it as well.
                mSearch.setText("");
                mClear.setVisibility(View.GONE);
                EventBusUtil.postEvent(new EventBusBean(36));
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only for the search action, so other IME actions keep their default
        // handling.
        boolean handleAction = true;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                //搜索事件
                hideKeyboard();
                // The query is saved before event 26 is posted, so a receiver reading
                // "searchOrder" during the event sees the new text.
                SpUtil.putString("searchOrder", mSearch.getText().toString());
                EventBusUtil.postEvent(new EventBusBean(26, mSearch.getText().toString()));
                break;
            default:
                handleAction = false;
                break;
        }
        return handleAction;
    }

    /**
     * 接收未付款和已付款工单数量*/
    @Subscribe
    public void receiveEventBus(EventBusBean eventBusBean) {
        // With no thread mode given, EventBus delivers on the posting thread, so case 33's view
        // changes expect that event to come from the main thread.
        if (null != eventBusBean) {
            switch (eventBusBean.getCode()) {
                case 31:
                    // Counts are only stored here and shown when code 33 arrives; a count not sent
                    // again keeps its previous value, 0 at first.
                    notPaid = (int) eventBusBean.getData();
                    break;
                case 32:
                    paid = (int) eventBusBean.getData();
                    break;
                case 33:
                    String notPaidText = notPaid + " ";
                    String paidText = paid + " ";
                    if (null != paidText && null != notPaidText) {
                        mSearchHint.setVisibility(View.VISIBLE);
                        // With notPaid 3 and paid 5, the hint reads "搜索到未付款工单3 条, 已付款工单5 条" until
                        // the timer hides it.
                        mSearchHint.setText("搜索到未付款工单" + notPaid + " 条, 已付款工单" + paid + " 条");
                        timer.start();
                    }
                    break;
                case 36:
                    mSearch.setText("");
                    break;
            }

        }

    }

    private void initData() {
        tabLists = new ArrayList<>();
        pageLists = new ArrayList<>();

        // Titles and pages are added in the same order, not-paid first, so index i of each list
        // belongs together.
        tabLists.add("未付款");
        tabLists.add("已付款");

        NotPaidFragment notPaidFragment = new NotPaidFragment();
        PaidFragment paidFragment = new PaidFragment();

        pageLists.add(notPaidFragment);
        pageLists.add(paidFragment);

        // The child fragment manager is used because the pages live inside this fragment;
        // MODE_FIXED spreads the two tabs across the width.
        mPager.setAdapter(new HomeAdapter(getChildFragmentManager(), tabLists, pageLists));
        mTab.setupWithViewPager(mPager);
        mTab.setTabMode(TabLayout.MODE_FIXED);
    }

    void initTimer() {
        // Runs 3000 ms with 1000 ms ticks that do nothing; only onFinish acts, hiding the hint.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mSearchHint.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Hides the soft keyboard only when the input method reports it active, using the window token
     * of the focused view.
     */
    void hideKeyboard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 如果 window 上 view 获取焦点 && view 提供 inputConnection 接口
        if (imm.isActive()) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from touching mSearchHint after destruction; the
        // null check covers destruction before initTimer ran.
        if (timer != null) {
            timer.cancel();
        }
        EventBusUtil.unregister(this);
    }
}
