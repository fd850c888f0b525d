/*
 * Shows a swipeable intro of four full-screen images once per app version, then opens the main
 * screen or the login screen. init compares the version code stored under "versionCode" with the
 * installed one. On a match it routes at once and finishes; otherwise it fills the ViewPager, adds
 * one indicator dot per page and attaches touch and page listeners. The page listener keeps
 * currentPosition and the enabled dot in step with the visible page. onTouch uses currentPosition
 * to detect a left swipe on the last page, saves the version code so the intro is skipped next
 * time, and routes.
 */
package com.syrorio.garage.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.home.adapter.GuideAdapter;
import com.syrorio.garage.mine.activity.LoginActivity;
import com.syrorio.garage.utils.DeviceUtils;
import com.syrorio.garage.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnTouchListener {

    private int[] guideImages = new int[]{R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3, R.mipmap.ic_guide4};
    private List<View> viewList;
    /**
     * Index of the dot currently enabled; starts at 0 to match the first dot, which addIndicator
     * leaves enabled.
     */
    private int prePosition = 0;
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.indicator_container)
    LinearLayout indicatorContainer;

    private float startX;
    /**
     * Updated in onPageSelected; onTouch compares it with 3, the last index of guideImages.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewList = new ArrayList<>();
        String versionCode = SpUtil.getString("versionCode");
        if (DeviceUtils.getVersionCode(this).equals(versionCode)) {
            //直接进入应用
            enterPage();
            finish();
        } else {
            // 获取view集合
            getViewList();
            vpGuide.setAdapter(new GuideAdapter(viewList));// 填充VPAdapter
            addIndicator();// 给引导小圆点添加元素
            vpGuide.setOnTouchListener(this);// 给VP添加触摸监听事件
            vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // 把上一次选中的点取消掉
                    indicatorContainer.getChildAt(prePosition).setEnabled(false);
                    prePosition = position;// 更新位置
                    // 选中当前的这个对应的position
                    indicatorContainer.getChildAt(position).setEnabled(true);
                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPix) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * 获取页面
     */
    public void getViewList() {
        // Creates one stretched ImageView per entry in guideImages, so the page count and the dot
        // count both follow the array length.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 填充屏幕
            viewList.add(imageView);
        }
    }

    /**
     * 添加指示器
     */
    private void addIndicator() {
        for (int i = 0; i < viewList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            ImageView pointView = new ImageView(this);
            // Only the first dot starts enabled; the others get a 14 px left gap and are disabled,
            // so the drawable's enabled state marks the current page.
            if (i != 0) {
                params.leftMargin = 14;
                pointView.setEnabled(false);
            }
            pointView.setLayoutParams(params);
            pointView.setBackground(ContextCompat.getDrawable(GarageApp.getAppContext(), R.drawable.guide_indicator));
            indicatorContainer.addView(pointView);
        }
    }

    public void enterPage() {
        String token = SpUtil.getString("token");
        // A null or empty stored token means the user is not logged in, so the login screen opens
        // instead of MainActivity.
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 在最后一页向左滑动超过屏幕宽度的十分之一时进入应用
                float endX = event.getX();
                int screenWidth = DeviceUtils.deviceWidth(this);
                // Example: on a 1080 px wide screen the threshold is 1080 / 10 = 108 (integer
                // division). A press at x=900 released at x=700 moves 200 px left, so on page 3
                // the intro ends. The hard-coded 3 must match the last index of guideImages.
                if (currentPosition == 3 && startX - endX > screenWidth / 10) {
                    SpUtil.putString("versionCode", DeviceUtils.getVersionCode(this));
                    enterPage();
                    finish();
                }
                break;
        }
        // Returning false leaves the event to the ViewPager, so normal paging still works while
        // the swipe is watched here.
        return false;
    }
}
