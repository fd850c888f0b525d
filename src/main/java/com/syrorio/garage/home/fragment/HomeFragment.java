/*
 * Drives the home screen of a garage app. It shows this month's and yesterday's order counts and
 * revenue from the server. It builds a plate number from a province prefix, picked in a
 * bottom-sheet grid, plus typed characters, and looks that plate up to open a new work order. It
 * can also send a camera or gallery photo to a recognition service that fills in the prefix and
 * number. init, receiveEventBus and the picker dialog share state through the SpUtil keys
 * "personalDetail", "homePreviousPosition", "firstPosition" and "firstCome". The EventBus
 * registration made in init is paired with the unregister in onDestroy, and the photo path
 * survives recreation through onSaveInstanceState and init.
 */
package com.syrorio.garage.home.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.base.BaseFragment;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.base.MainActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.home.activity.DayIncomeActivity;
import com.syrorio.garage.home.model.DataTimeBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.HttpService;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.adapter.CarNumAdapter;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.order.activity.OselectService;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.DiscernCarBean;
import com.syrorio.garage.order.bean.DiscernResultBean;
import com.syrorio.garage.utils.A2AChange;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.RecyclerViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnLayoutChangeListener {

    @BindView(R.id.et_car_num)
    EditText mCarNum;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_open_order)
    TextView mOpenOrder;
    @BindView(R.id.tv_car_place)
    TextView mCarPlace;
    @BindView(R.id.tv_scar)
    ImageView mScar;
    @BindView(R.id.rl_new_order)
    RelativeLayout mRlNewOrder;
    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.ll_car_place)
    LinearLayout mPlace;
    @BindView(R.id.iv_scar_hint_img)
    ImageView mScarHintImg;
    @BindView(R.id.ll_hint_content)
    LinearLayout mHintContent;
    @BindView(R.id.tv_yesterday_income)
    TextView mYesterdayIncome;
    @BindView(R.id.tv_month_order_monty)
    TextView mMonthOrderMonty;
    @BindView(R.id.tv_yesterday_order_num)
    TextView mYesterdayOrderNum;
    @BindView(R.id.tv_month_order_num)
    TextView mMonthOrderNum;
    @BindView(R.id.ll_statement)
    LinearLayout mStatement;
    /**
     * Province picker, built once in initLocationDialog; showBottomDialog uses its own local
     * dialog of the same name instead.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Fixed-size list over Constant.LOCATION; an index into it is the "position" stored under the
     * homePreviousPosition and firstPosition keys.
     */
    private List<String> locationList;
    /**
     * Recomputed on every onLayoutChange as one third of the display height and used as the order
     * bar's bottom margin when the window is covered.
     */
    private int keyHeight;
    /**
     * Reassigned by spData and event code 18 with the index of the shown prefix; the picker grid
     * itself uses a separate local adapter.
     */
    private CarNumAdapter carAdapter;
    /**
     * Current month as four-digit year, dash, two-digit month, fixed when init runs and sent with
     * every statistics request.
     */
    private String date;
    /**
     * Image to upload: set by takePhoto before the camera starts or by the gallery result, and
     * saved in onSaveInstanceState so a camera result arriving after recreation can still find it.
     */
    private File sdcardTempFile;
    private int screenHeight;
    private int HuaweiHeight;
    /**
     * Hidden height at the bottom of the window measured on the previous global layout pass;
     * controlKeyboardLayout compares against it to react only to jumps larger than 200 px.
     */
    private int recordVisibleRec = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * Created once in initDiaLog, shown by uploadImage and dismissed in both of that request's
     * callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment's own container is not used to resolve the
        // root layout params.
        return inflater.inflate(R.layout.fragment_home_financial, null);
    }

    @Override
    public void init(View view, Bundle savedInstanceState) {
        // Installs the keyboard listener that scrolls the root so the new-order bar stays above
        // the soft keyboard.
        controlKeyboardLayout(rootView, mRlNewOrder);
        // Restores the path written by onSaveInstanceState, so a camera result delivered to a
        // recreated fragment still points at the intended file.
        if (savedInstanceState != null && savedInstanceState.getString("sdcardTempFile") != null) {
            sdcardTempFile = new File(savedInstanceState.getString("sdcardTempFile"));
        }
        EventBusUtil.register(this);
        // Must be set before initLocationDialog and the delayed spData, both of which index into
        // this list.
        locationList = Arrays.asList(Constant.LOCATION);
        // Month key for the statistics request; interGetData is called right after it is set and
        // again for event codes 25 and 35 with the same value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        date = sdf.format(new Date());
        initDiaLog();
        interGetData(date);
        initLocationDialog();
        mCarNum.setTransformationMethod(new A2AChange());
        // hintSear writes "yes" once the user dismisses the guide, so on later launches the guide
        // overlay and hint image start hidden.
        String firstCome = SpUtil.getString("firstCome");
        if (!TextUtils.isEmpty(firstCome) && "yes".equals(firstCome)) {
            firstJoin(false);
        }

        // One-shot 400 ms timer that ticks every 100 ms with an empty onTick; spData runs once, on
        // finish, to fill the prefix and the stored positions.
        CountDownTimer timerSp = new CountDownTimer(400, 100) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                spData();
            }
        };
        timerSp.start();


    }

    private void initDiaLog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.neworder_descerning));
    }

    /**
     * Chooses the shown prefix from the stored store detail's province code, falling back to the
     * hard-coded default when the detail or code is missing. It then finds that text in
     * locationList and stores its index as both the current and the first position. For example, a
     * match at index 3 writes 3 to both keys. With no match nothing is written and older values
     * stay.
     */
    private void spData() {
        StoreDetailBean personalDetail;
        personalDetail = SpUtil.getData("personalDetail", StoreDetailBean.class);
        if (personalDetail != null) {
            mCarPlace.setText(TextUtils.isEmpty(personalDetail.getProvinceCode()) ? "沪" : personalDetail.getProvinceCode());
        } else {
            mCarPlace.setText("沪");
        }
        for (int x = 0; x < locationList.size(); x++) {
            String oldPlace = mCarPlace.getText().toString();
            if (locationList.get(x).equals(oldPlace)) {
                carAdapter = new CarNumAdapter(R.layout.item_car_number, locationList, x, getActivity());
                SpUtil.putInt("homePreviousPosition", x);
                SpUtil.putInt("firstPosition", x);
                break;
            }
        }
    }

    /**
     * Does nothing unless the input method is active and some view in the activity holds focus.
     */
    public void hideInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (inputMethodManager.isActive() && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * true shows the first-use guide overlay and its hint image; false hides both.
     */
    public void firstJoin(boolean status) {
        if (status) {
            mHintContent.setVisibility(View.VISIBLE);
            mScarHintImg.setVisibility(View.VISIBLE);
        } else {
            mHintContent.setVisibility(View.GONE);
            mScarHintImg.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.ll_car_place, R.id.fl_open_order, R.id.tv_scar, R.id.ll_statement, R.id.tv_hint_know, R.id.iv_scar_hint_img, R.id.tv_yesterday_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the per-day income screen.
            case R.id.tv_yesterday_income://昨日收入
                startActivity(new Intent(getContext(), DayIncomeActivity.class));
                break;
            case R.id.iv_scar_hint_img:
            case R.id.tv_hint_know:
                hintSear();
                break;
            // The keyboard is hidden first and the picker is shown 200 ms later; the isShowing
            // check keeps a repeated tap inside that delay from calling show again.
            case R.id.ll_car_place:
                hideInputFromWindow();
                CountDownTimer timer = new CountDownTimer(200, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.show();
                        }
                    }
                };
                timer.start();
                break;
            // Joins the prefix with the upper-cased suffix, so a typed "a12345" becomes prefix +
            // "A12345". An empty suffix or a plate rejected by ToolUtil.isCarNum only shows a
            // toast, and nothing is requested.
            case R.id.fl_open_order://开启新工单
                String prefix = mCarPlace.getText().toString();
                String postfix = mCarNum.getText().toString();
                String carData = prefix + postfix.toUpperCase();

                if (TextUtils.isEmpty(postfix)) {
                    ToastUtils.showToast(getContext(), getString(R.string.hint_carNum_please));
                } else if (!ToolUtil.isCarNum(carData)) {
                    ToastUtils.showToast(getContext(), getString(R.string.newcar_verify_carnum));
                } else {
                    getCarInfo(null, carData);
                }
                break;
            // Checks camera permission, then storage permission, in sequence, and offers the
            // photo-source sheet only when both are granted; the cast requires this fragment to be
            // hosted by MainActivity.
            case R.id.tv_scar://识别车牌
                final MainActivity activity = (MainActivity) getActivity();
                activity.checkCameraPression(new BaseActivity.OnCheckCameraPermission() {
                    @Override
                    public void onCheckCameraPression(boolean hasCameraPermission) {
                        if (hasCameraPermission) {
                            activity.checkStoragePression(new BaseActivity.OnCheckStoragePermission() {
                                @Override
                                public void onCheckStoragePression(boolean hasStorePermission) {
                                    if (hasStorePermission) {
                                        showBottomDialog();
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.ll_statement://报表
                startActivity(new Intent(getContext(), StatementActivity.class));
                break;
        }
    }

    /**
     * Persists the "firstCome" flag read by init and hides the guide right away.
     */
    private void hintSear() {
        SpUtil.putString("firstCome", "yes");
        mHintContent.setVisibility(View.GONE);
        mScarHintImg.setVisibility(View.GONE);
    }


    /**
     * Hides the button text and spins the loading icon while the plate is looked up with likeName
     * always passed as null from this screen. On result 0 it opens OselectService with the first
     * matching CarInfo and existCarId true, or with the raw plate and existCarId false when no car
     * matches, and "from" set to "1". Any other result, or an error, only restores the button.
     */
    public void getCarInfo(String likeName, String code) {
        mOpenOrder.setVisibility(View.INVISIBLE);
        loadingAnimator(ivLoading);
        Call<ObjectResult<DiscernCarBean>> carforCarNumCall = HttpManager.getHttpService().getCarforCarNum(likeName, code);
        HttpManager.enqueue(carforCarNumCall, new HttpManager.OnResultListener<ObjectResult<DiscernCarBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<DiscernCarBean>> call, Response<ObjectResult<DiscernCarBean>> response) throws IOException {
                ObjectResult<DiscernCarBean> body = response.body();
                int result = body.getResult();
                // Restores the button before the result check, so a non-zero result leaves the
                // screen usable without opening anything.
                ivLoading.setVisibility(View.INVISIBLE);
                mOpenOrder.setVisibility(View.VISIBLE);
                if (result == 0) {
                    DiscernCarBean data = body.getData();
                    List<CarInfo> carList = data.getCarList();
                    Intent intent = new Intent(getContext(), OselectService.class);
                    if (carList != null && carList.size() > 0) {
                        CarInfo carInfo = carList.get(0);
                        intent.putExtra("existCarId", true);
                        intent.putExtra("carInfo", carInfo);
                    } else {
                        intent.putExtra("existCarId", false);
                        intent.putExtra("carNum", code);
                    }
                    intent.putExtra("from", "1");
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable t) {
                ivLoading.setVisibility(View.INVISIBLE);
                mOpenOrder.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Rotates 0 to 270 and back to 0 once over one second; the icon stays visible until a
     * getCarInfo callback hides it.
     */
    private void loadingAnimator(ImageView view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 270f, 0f);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Runs on the main thread so it can touch views directly; null events and unknown codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                case 25://刷新工单数据
                    interGetData(date);
                    break;
                // Refreshes the statistics, resets the prefix from the stored store detail, clears
                // the typed number and moves the picker highlight back to the firstPosition
                // recorded by spData.
                case 35:
                    interGetData(date);
                    StoreDetailBean personal = SpUtil.getData("personalDetail", StoreDetailBean.class);
                    if (personal != null) {
                        mCarPlace.setText(TextUtils.isEmpty(personal.getProvinceCode()) ? "沪" : personal.getProvinceCode());
                    } else {
                        mCarPlace.setText("沪");
                    }
                    mCarNum.setText("");
                    int firstPosition = SpUtil.getInt("firstPosition");
                    SpUtil.putInt("homePreviousPosition", firstPosition);
                    break;
                // Recomputes the prefix and its index like spData but updates only
                // homePreviousPosition, leaving firstPosition unchanged, then clears the typed
                // number.
                case 18:
                    StoreDetailBean personalDetail = SpUtil.getData("personalDetail", StoreDetailBean.class);
                    if (personalDetail != null) {
                        mCarPlace.setText(TextUtils.isEmpty(personalDetail.getProvinceCode()) ? "沪" : personalDetail.getProvinceCode());
                    } else {
                        mCarPlace.setText("沪");
                    }
                    for (int x = 0; x < locationList.size(); x++) {
                        String oldPlace = mCarPlace.getText().toString();
                        if (locationList.get(x).equals(oldPlace)) {
                            carAdapter = new CarNumAdapter(R.layout.item_car_number, locationList, x, getActivity());
                            SpUtil.putInt("homePreviousPosition", x);
                            break;
                        }
                    }
                    mCarNum.setText("");
                    break;
            }
        }
    }

    /**
     * Builds an 8-column grid over locationList whose initial highlight is the stored position,
     * with negative values clamped to 0. A tap sets the prefix text, and stores the position and
     * dismisses only while the dialog is showing. On each show the highlight is re-read from
     * preferences, so positions written by spData or events are reflected.
     */
    private void initLocationDialog() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_car_create, null);
        RecyclerView mRv = dialogView.findViewById(R.id.rv_add_carPlace);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 8);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewDivider(getActivity()));
        int previousPosition = SpUtil.getInt("homePreviousPosition");
        previousPosition = previousPosition < 0 ? 0 : previousPosition;
        final CarNumAdapter carAdapter = new CarNumAdapter(R.layout.item_car_number, locationList, previousPosition, getActivity());
        mRv.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is locationList, so position maps directly to the same index
                // used in the stored keys.
                List<String> data = adapter.getData();
                mCarPlace.setText(data.get(position));
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    SpUtil.putInt("homePreviousPosition", position);
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                carAdapter.setPreviousPosition(SpUtil.getInt("homePreviousPosition") < 0 ? 0 : SpUtil.getInt("homePreviousPosition"));
            }
        });
    }

    /**
     * Fetches the month statistics for the given "yyyy-MM" string. Empty counts fall back to "0"
     * and empty revenues to "0.00", while non-empty revenues go through ToolUtil.formatMoney. On
     * error only a log line is written and the views keep their previous text.
     */
    void interGetData(String time) {
        Call<ObjectResult<DataTimeBean>> resultCall = HttpManager.getHttpService().dateTime(time);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<DataTimeBean>>() {
            @Override
            public void onSuccess(Call<ObjectResult<DataTimeBean>> call, Response<ObjectResult<DataTimeBean>> response) throws IOException {
                DataTimeBean data = response.body().getData();
                mMonthOrderNum.setText(TextUtils.isEmpty(data.getCount()) ? "0" : "" + data.getCount());
                // Yesterday's count is embedded in a fixed sentence, falling back to zero when
                // empty.
                mYesterdayOrderNum.setText(TextUtils.isEmpty(data.getYesterdayCount()) ? "昨日工单数 0 单" : "昨日工单数 " + "" + data.getYesterdayCount() + " 单");
                String revenue = data.getRevenue();
                String yesterdayRevenue = data.getYesterdayRevenue();
                String mRevenue;
                if (!TextUtils.isEmpty(revenue)) {
                    mRevenue = ToolUtil.formatMoney(revenue);
                    mMonthOrderMonty.setText(mRevenue);
                } else {
                    mMonthOrderMonty.setText("0.00");
                }
                if (!TextUtils.isEmpty(yesterdayRevenue)) {
                    mRevenue = ToolUtil.formatMoney(yesterdayRevenue);
                    mYesterdayIncome.setText(mRevenue);
                } else {
                    mYesterdayIncome.setText("0.00");
                }
            }

            @Override
            public void onError(Throwable t) {
                TlogUtils.e("失败");
            }
        });
    }


    /**
     * Creates a new sheet on each call with take-photo, gallery and cancel options; each option
     * dismisses the sheet before starting its action.
     */
    public void showBottomDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.bsd_new_order, null);

        dialogView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                takePhoto();
            }
        });
        dialogView.findViewById(R.id.tv_select_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                selectFromGallery();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
    }

    private void takePhoto() {
        // Names the file in the app-specific external "dow_pic" folder using
        // SystemClock.currentThreadTimeMillis, the calling thread's CPU time in milliseconds.
        String dowPic = GarageApp.getAppContext().getExternalFilesDir("dow_pic").getPath() + "/picture_dow_" + SystemClock.currentThreadTimeMillis() + ".jpg";
        sdcardTempFile = new File(dowPic);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri photoUri = FileProvider.getUriForFile(getActivity(), "com.syrorio.garage.fileprovider", sdcardTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(sdcardTempFile));
        }
        // Request code 101 is matched in onActivityResult to upload sdcardTempFile.
        startActivityForResult(intent, 101);
    }

    private void selectFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 102 is matched in onActivityResult to resolve the picked image to a file
        // path.
        startActivityForResult(intent, 102);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first so results for child fragments are still dispatched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Uploads only when the camera actually wrote the file that takePhoto named.
                    if (sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
            case 102:
                ContentResolver contentResolver = getActivity().getContentResolver();
                // Data is null when nothing was picked, so the method returns before resolving a
                // URI.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String path = ToolUtil.getFilePathFromContentUri(uri, contentResolver);
                // Replaces any camera file, so a later onSaveInstanceState stores the gallery path
                // instead.
                sdcardTempFile = new File(path);
                if (resultCode == Activity.RESULT_OK) {
                    if (sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sdcardTempFile != null) {
            // Read back in init so a camera result delivered after recreation still has its target
            // file.
            outState.putString("sdcardTempFile", sdcardTempFile.getPath());
        }
    }

    /**
     * Shows the progress dialog, compresses the image and sends it as multipart part "file" under
     * the original file name. The request goes through a separate Retrofit instance with a Gson
     * converter, built for HttpUrl.DISCERN_URL on every call. Both callbacks dismiss the dialog
     * first and then return early if the fragment is no longer added, so getString and the views
     * are not used after detach.
     */
    public void uploadImage(File file) {
        progressDialog.show();
        File compressedFile = ToolUtil.compressFile(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.DISCERN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HttpService httpService = retrofit.create(HttpService.class);
        Call<DiscernResultBean> discernResult = httpService.getDiscernResult("YOUR_OCR_KEY", "YOUR_OCR_SECRET", 19, "json", body);
        discernResult.enqueue(new Callback<DiscernResultBean>() {
            @Override
            public void onResponse(Call<DiscernResultBean> call, Response<DiscernResultBean> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                DiscernResultBean discernResultBean = response.body();
                if (discernResultBean != null) {
                    DiscernResultBean.MessageBean message = discernResultBean.getMessage();
                    // Requires status 0 and at least one card with at least one item; only the
                    // first item of the first card is used.
                    if (message.getStatus() == 0 && !discernResultBean.getCardsinfo().isEmpty()
                            && !discernResultBean.getCardsinfo().get(0).getItems().isEmpty()) {
                        String content = discernResultBean.getCardsinfo().get(0).getItems().get(0).getContent();
                        TlogUtils.e("车牌 =" + content);
                        if (!TextUtils.isEmpty(content)) {
                            // The first character becomes the prefix and the rest the typed
                            // number, so a 7-character result gives a 1-character prefix and a
                            // 6-character number.
                            String place = content.substring(0, 1);
                            String num = content.substring(1, content.length());
                            mCarPlace.setText(place);
                            mCarNum.setText(num);
                        } else {
                            ToastUtils.shortShow(getString(R.string.carnum_discern_failure));
                        }
                    } else {
                        // A null response body falls through this block with no toast, leaving
                        // only the dismissed dialog.
                        ToastUtils.shortShow(getString(R.string.carnum_discern_failure));
                    }
                }
            }

            @Override
            public void onFailure(Call<DiscernResultBean> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getString(R.string.newOrder_discern_failure));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so events stop reaching this fragment once it is
        // destroyed.
        EventBusUtil.unregister(this);
    }

    /**
     * Compares the view's new bottom with the bottom of the window's visible frame. If the view is
     * laid out and not covered, the order bar margin becomes 2. Otherwise the margin becomes one
     * third of the display height; for example, a 1920 px display gives 640.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        keyHeight = screenHeight / 3;//虚拟键盘高度
        HuaweiHeight = screenHeight / 2;

        // Both bottoms must be non-zero, meaning the view had already been laid out, and the new
        // bottom must not reach below the visible frame for the small margin to be used.
        if (bottom != 0 && oldBottom != 0 && bottom - rect.bottom <= 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlNewOrder.getLayoutParams();
            params.bottomMargin = 2;
            mRlNewOrder.setLayoutParams(params);
        } else {
            Handler handler = new Handler();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlNewOrder.getLayoutParams();

            params.bottomMargin = keyHeight;
            handler.postDelayed(runnable, 100);
            TlogUtils.e("键盘弹出keyHeight =" + keyHeight);
            mRlNewOrder.setLayoutParams(params);
        }
    }


    /**
     * On every global layout pass it measures how much of the root lies below the visible frame.
     * For example, a root height of 1920 and a visible bottom of 1100 give 820. It acts only when
     * that value differs from the previous pass by more than 200 px. Above 200 it scrolls the root
     * up just enough to bring scrollToView's bottom to the visible bottom, for example 200 px when
     * that bottom sits at 1300, and otherwise it scrolls back to 0.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (Math.abs(rootInvisibleHeight - recordVisibleRec) > 200) {
                    if (rootInvisibleHeight > 200) {
                        int[] location = new int[2];
                        scrollToView.getLocationInWindow(location);
                        int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                        // Clamped at 0, so a view already above the keyboard is never scrolled
                        // downward.
                        scrollHeight = scrollHeight < 0 ? 0 : scrollHeight;
                        root.scrollTo(0, scrollHeight);
                    } else {
                        root.scrollTo(0, 0);
                    }
                }
                // Recorded on every pass, so each comparison is against the previous layout only,
                // not against the last state that triggered a scroll.
                recordVisibleRec = rootInvisibleHeight;
            }
        });
    }
}
