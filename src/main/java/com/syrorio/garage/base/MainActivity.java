/*
 * The three tabs are created only on the first successful store-detail reply. If that first fetch
 * fails, the screen has no tabs until a later fetch succeeds, through onRestart or event 211.
 * Switching keeps all three fragments added and only hides and shows them, so each keeps its
 * state. currentTab indexes both the fragments and the tabs arrays, which share the order Home,
 * Order, Mine.
 */
package com.syrorio.garage.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.fragment.HomeFragment;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.fragment.MineFragment;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.order.fragment.OrderFragment;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.SpUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen, host of the tabs. It keeps the store detail under "personalDetail" before the
 * tabs, which read it, are added, and fetches it again when the store's logo changed (event 211)
 * or the main screen comes back into view, telling the tabs with events 212 and 35 (the Home tab
 * reloads its figures and clears the plate).
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_tab_home)
    TextView mTabHome;
    @BindView(R.id.tv_tab_order)
    TextView mTabOrder;
    @BindView(R.id.tv_tab_mine)
    TextView mTabMine;

    /**
     * This is null until the first successful fetch, and onTabClicked ignores clicks until then.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * It starts at 0, so Home is shown first.
     */
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration is needed for receiveEvent, and onDestroy undoes it.
        EventBusUtil.register(this);
        tabs = new TextView[]{mTabHome, mTabOrder, mTabMine};
        getStoreDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The detail is fetched again whenever the screen returns from being stopped.
        getStoreDetail();
    }

    private void getStoreDetail() {
        Call<ObjectResult<StoreDetailBean>> call = HttpManager.getHttpService().getStoreDetail();
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ObjectResult<StoreDetailBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<StoreDetailBean>> call, Response<ObjectResult<StoreDetailBean>> response) throws IOException {
                // The detail is stored before addTabs, so the tabs can read it while they set up.
                SpUtil.putData("personalDetail", response.body().getData());
                // Later replies only refresh the stored detail and post events. They never add the
                // tabs a second time.
                if (fragments == null) {
                    addTabs();
                }
                // These are posted on every success, including the first one right after the tabs
                // are added.
                EventBusUtil.postEvent(new EventBusBean(212));
                EventBusUtil.postEvent(new EventBusBean(35));
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    private void addTabs() {
        // This order must match the tabs array built in init.
        fragments = new Fragment[]{new HomeFragment(), new OrderFragment(), new MineFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Each fragment is added hidden, and then only the current one is shown.
            transaction.add(R.id.fl_main_content, fragment).hide(fragment);
        }
        // Allowing state loss lets the commit go through even when the reply arrives after the
        // state was saved.
        transaction.show(fragments[currentTab]).commitAllowingStateLoss();
        selectTab(currentTab);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // For example, index 1 colors Order with blue1 and Home and Mine with gray1.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.blue1 : R.color.gray1));
        }
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_order, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        // The index is found by identity. The handler is wired only to the three tab views, so the
        // loop always stops within range.
        int index = 0;
        while (tabs[index] != view) {
            index++;
        }
        // Clicking the current tab does nothing.
        if (fragments == null || index == currentTab) {
            return;
        }
        if (fragments[currentTab] instanceof OrderFragment) {
            // Leaving the work orders cancels their search.
            EventBusUtil.postEvent(new EventBusBean(36));
        }
        getSupportFragmentManager().beginTransaction().hide(fragments[currentTab]).show(fragments[index]).commitAllowingStateLoss();
        currentTab = index;
        selectTab(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventBusBean eventBusBean) {
        // All other codes are ignored here.
        if (eventBusBean.getCode() == 211) {
            getStoreDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
