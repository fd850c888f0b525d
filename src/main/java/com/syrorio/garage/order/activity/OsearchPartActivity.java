/*
 * Search screen for parts, with two tabs of fragments in a ViewPager. Typing toggles the clear
 * button, and the keyboard's search action hides the keyboard and posts the query as a sticky
 * event with code 5 inside an IdBean for the fragments to pick up. The confirm button posts codes
 * 28 and 26 before closing, and code 28 also closes OselectPartActivity. The activity registers
 * with the event bus in init and, in onDestroy, posts code 13 before unregistering.
 */
package com.syrorio.garage.order.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.order.adapter.SearchPartVpAdapter;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.IdBean;
import com.syrorio.garage.order.fragment.OsearchDowPartFragment;
import com.syrorio.garage.order.fragment.OsearchSelfPartFragment;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OsearchPartActivity extends BaseActivity {


    /**
     * contentLayout holds the results and starts hidden; it is shown only after a non-blank search
     * and hidden again when the field is emptied.
     */
    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.ll_delete)
    View llDelete;
    @BindView(R.id.et_search_part)
    EditText etSearchPart;
    @BindView(R.id.vp_search_part)
    ViewPager vpSearchPart;
    @BindView(R.id.tl_search_part)
    TabLayout tabLayout;

    /**
     * Tab titles in the same order as the fragment list, self-sourced parts first.
     */
    private String[] tabTitles = {"自采件", "达欧配件"};
    private CarInfo carInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_part;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration comes first, so the subscriber method is active for the activity's whole
        // life; onDestroy undoes it.
        EventBusUtil.register(this);
        initFragment();
        basicSetting();
        setListener();
    }


    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        OsearchSelfPartFragment osearchSelfPartFragment = new OsearchSelfPartFragment();
        OsearchDowPartFragment osearchDowPartFragment = new OsearchDowPartFragment();
        fragmentList.add(osearchSelfPartFragment);
        fragmentList.add(osearchDowPartFragment);
        // The adapter receives fragments and titles as parallel lists; setupWithViewPager then
        // builds the tabs from the adapter's titles.
        SearchPartVpAdapter searchPartVpAdapter = new SearchPartVpAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        vpSearchPart.setAdapter(searchPartVpAdapter);
        tabLayout.setupWithViewPager(vpSearchPart);
    }

    private void basicSetting() {
        contentLayout.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);
        // Car info passed in by OselectPartActivity under the key "carInfo".
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    private void setListener() {
        etSearchPart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows for any text; emptying the field also hides the results,
                // but typing alone never shows them.
                if (s.length() > 0) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etSearchPart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only the search action; other editor actions fall
                // through to default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden using the decor view's window token before
                        // searching, whatever view has focus.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    searchSomething();
                    flag = true;
                }
                return flag;
            }
        });
    }


    /**
     * Handles events on the main thread; null events are ignored.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (null != eventBusBean) {
            switch (eventBusBean.getCode()) {

            }
        }
    }


    private void searchSomething() {
        String searchPart = etSearchPart.getText().toString();
        // A blank query does nothing and leaves the visibility state unchanged.
        if (!ToolUtil.isStringNull(searchPart)) {
            TlogUtils.d("xtest", "OsearchPartActivity");
            contentLayout.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
            IdBean idBean = new IdBean();
            idBean.setId(searchPart);
            // Sticky posting keeps the last event of this type, so a fragment that subscribes
            // after this call still receives the query.
            EventBusUtil.postStickyEvent(new EventBusBean<>(5, idBean));
        }
    }


    @OnClick({R.id.ll_delete, R.id.ll_cancel, R.id.tv_sure})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                // Clearing the text also fires the watcher, which hides the same views.
                etSearchPart.setText("");
                contentLayout.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                break;
            case R.id.ll_cancel:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // Code 28 is posted before 26; OselectPartActivity finishes on 28, so both screens
                // close.
                EventBusUtil.postEvent(new EventBusBean<>(28));
                EventBusUtil.postEvent(new EventBusBean<>(26));
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 13 is posted before unregistering, so it also goes out when the screen is left by
        // back or cancel.
        EventBusUtil.postEvent(new EventBusBean<>(13));
        EventBusUtil.unregister(this);
    }
}
