/*
 * Shows one vehicle's details, lets the user edit owner name, phone, VIN and registration date,
 * and saves them to the server. On open it reads the intent extras. It then fills the views either
 * from a passed CarInfo or from a bare plate number, and registers for EventBus events. The car
 * model can arrive three ways, and each path writes its fields into the shared carInfo that the
 * save button later sends: a code-30 event, a VIN lookup, or a VIN read from a photo by an OCR
 * service. Saving updates an existing car or creates a new one, posts a code-17 event carrying
 * carInfo, and closes the screen.
 */
package com.syrorio.garage.mine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.base.GarageApp;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.HttpService;
import com.syrorio.garage.http.HttpUrl;
import com.syrorio.garage.http.ListResult;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.http.ResultException;
import com.syrorio.garage.mine.listener.DateListener;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.CardsinfoBean;
import com.syrorio.garage.order.bean.DiscernResultBean;
import com.syrorio.garage.order.bean.ItemsBean;
import com.syrorio.garage.order.bean.ShortCarInformation;
import com.syrorio.garage.utils.CompressUtil;
import com.syrorio.garage.utils.DateUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 车辆详情页面 */
public class CarDetailActivity extends BaseActivity {

    @BindView(R.id.tv_car_num)
    TextView mCarNum;
    @BindView(R.id.tv_car_model)
    TextView mCarModel;
    @BindView(R.id.et_phone_num)
    EditText mOwnerPhone;
    @BindView(R.id.et_owner_name)
    EditText mOwnerName;

    @BindView(R.id.tv_date_select)
    TextView mRegisterDate;
    @BindView(R.id.et_vincode)
    EditText mVinCode;

    @BindView(R.id.tv_match_car_model)
    TextView mTvMatchModel;

    /**
     * Toolbar's right-hand text view; initToolBar turns it into the save button.
     */
    private TextView rightBar;
    //来源页面
    private String from;
    //是否存在车辆ID 存在的情况不需要调用新建车辆接口
    private boolean existCarId;


    //传入的车辆信息
    private CarInfo carInfo;

    /**
     * Plate number from the intent; shown and sent as "code" only when there is no existing car
     * id.
     */
    private String carNum;

    private String id;

    /**
     * Built in getValue, before any upload can run; uploadImage shows it and both upload callbacks
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    /**
     * The order matters. getValue must fill carInfo and carNum before setCarInfo uses them.
     * setCarInfo writes the VIN before initToolBar reads it to enable the match button.
     * setListener comes last, so the initial VIN fill does not run the upper-casing watcher.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it receiveEventBusEvent would never get
        // the code-30 model selection.
        EventBusUtil.register(this);
        // Restores the camera output file when the activity was recreated while the camera app was
        // open; otherwise the camera result could not be found in onActivityResult.
        if (savedInstanceState != null) {
            sdcardTempFile = (File) savedInstanceState.getSerializable("sdcardTempFile");
        }
        getValue();
        setCarInfo(carInfo);

        initToolBar();
        setListener();
    }

    /**
     * Only reads state; every field it sets is used later by setCarInfo, the save button and
     * uploadImage.
     */
    private void getValue() {
        progressDialog = new ProgressDialog(CarDetailActivity.this);
        progressDialog.setMessage(getString(R.string.neworder_descerning));

        Intent intent = getIntent();
        // Defaults to false, so a missing extra sends the save button to createCar unless from is
        // "2".
        existCarId = intent.getBooleanExtra("existCarId", false);
        from = intent.getStringExtra("from");
        carInfo = (CarInfo) intent.getSerializableExtra("carInfo");
        carNum = intent.getStringExtra("carNum");
    }

    /**
     * With existCarId set, carInfo is dereferenced directly, so callers passing existCarId=true
     * must also pass a non-null carInfo extra.
     */
    private void setCarInfo(CarInfo carInfo) {

        if (existCarId) {
            mCarNum.setText(carInfo.getCode());
            // The placeholder hint in gray is used only when brand, line and model are all empty;
            // one non-empty part is enough to show the formatted model in black.
            if (ToolUtil.isStringNull(carInfo.getBrandName()) && ToolUtil.isStringNull(carInfo.getLineName()) && ToolUtil.isStringNull(carInfo.getModelName())) {
                mCarModel.setTextColor(ContextCompat.getColor(this, R.color.gray3));
                mCarModel.setText(getString(R.string.newcar_select_carmodel));
            } else {
                mCarModel.setTextColor(ContextCompat.getColor(this, R.color.black1));
                // Five space-separated parts: brand, line, model, displacement and production year
                // plus the 年款 suffix; empty parts still leave their separating spaces.
                mCarModel.setText(String.format("%s %s %s %s %s"
                        , ToolUtil.removeNull(carInfo.getBrandName())
                        , ToolUtil.removeNull(carInfo.getLineName())
                        , ToolUtil.removeNull(carInfo.getModelName())
                        , ToolUtil.removeNull(carInfo.getDisplacement())
                        , TextUtils.isEmpty(carInfo.getProduceYear()) ? "" : carInfo.getProduceYear() + "年款"));
            }
            mOwnerName.setText(carInfo.getName());
            mOwnerPhone.setText(carInfo.getPhone());
            // Moves the cursor to the end so further typing appends.
            if (!ToolUtil.isStringNull(carInfo.getVinCode())){
                mVinCode.setText(carInfo.getVinCode());
                mVinCode.setSelection(carInfo.getVinCode().length());
            }
            // The stored date may equal the hint text itself, because the save button reads the
            // date view's text even when nothing was picked.
            String registerDate = carInfo.getRegisterDate();
            String registerDateHint = getResources().getString(R.string.newcar_select_regist_date);
            // An empty date and a stored hint both fall back to the gray hint, so the hint text is
            // never shown in black as if it were a real date.
            if (ToolUtil.isStringNull(registerDate) || registerDateHint.equals(registerDate)) {
                mRegisterDate.setText(registerDateHint);
                mRegisterDate.setTextColor(ContextCompat.getColor(this, R.color.gray3));
            } else {
                // Keeps only the first ten characters; this assumes any real stored value is at
                // least ten long, or substring throws.
                mRegisterDate.setText(registerDate.substring(0, 10));
                mRegisterDate.setTextColor(ContextCompat.getColor(this, R.color.black1));
            }
        } else {
            // New car: only the plate is known, so the model and date rows show their gray hints.
            mCarNum.setText(carNum);
            mCarModel.setTextColor(ContextCompat.getColor(this, R.color.gray3));
            mCarModel.setText(getString(R.string.newcar_select_carmodel));

            mRegisterDate.setText(getResources().getString(R.string.newcar_select_regist_date));
            mRegisterDate.setTextColor(ContextCompat.getColor(this, R.color.gray3));
        }
    }

    /*
     设置标题和保存按钮 */
    private void initToolBar() {

        // Initial state enables matching for any non-empty VIN; after the first edit the watcher
        // narrows this to exactly 17 characters.
        mTvMatchModel.setSelected(!ToolUtil.isStringNull(mVinCode.getText().toString()));
        mTvMatchModel.setEnabled(!ToolUtil.isStringNull(mVinCode.getText().toString()));


        // from为1时标题显示“完善资料”   其他显示车辆详情
        setToolBarTitle("1".equals(from) ? getString(R.string.dis_complete_infor) : getString(R.string.dis_car_detail));
        // getTextRight comes from BaseActivity; it is made visible here and repurposed as the save
        // action.
        rightBar = getTextRight();
        rightBar.setVisibility(View.VISIBLE);
        rightBar.setText(getString(R.string.newcar_save));
        rightBar.setTextColor(ContextCompat.getColor(this, R.color.black1));
        // Reads all editable fields at click time, so the latest edits are saved.
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eVinCode = ToolUtil.getText(mVinCode);
                // An empty VIN is allowed and saves normally; a non-empty VIN of 1 to 16
                // characters is rejected with a toast. For example "ABC" (length 3) is blocked,
                // while "" goes on to save.
                if (!ToolUtil.isStringNull(eVinCode) && eVinCode.length() < 17) {
                    ToastUtils.shortShow(getString(R.string.newcar_verify_vin));
                } else {
                    String eName = ToolUtil.getText(mOwnerName);
                    String ePhone = ToolUtil.getText(mOwnerPhone);
                    String eRegisterDate = ToolUtil.getText(mRegisterDate);

                    // carInfo is null for a new car with no model chosen yet; the createCar path
                    // reads the views directly, so it does not need these values.
                    if (carInfo != null) {
                        carInfo.setName(eName);
                        carInfo.setPhone(ePhone);
                        carInfo.setRegisterDate(eRegisterDate);
                        carInfo.setVinCode(eVinCode);
                    }

                    // from "2" and an existing car id both update through interSave; every other
                    // case creates a new car from the plate number.
                    if ("2".equals(from)) {
                        interSave(carInfo);
                    } else if (existCarId) {
                        interSave(carInfo);
                    } else {
                        // Passes the plate from the intent, not the text in mCarNum.
                        createCar(carNum);
                    }
                }
            }
        });
    }


    /**
     * Keeps the VIN upper-case and gates the match button on its length.
     */
    private void setListener() {

        mVinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires onTextChanged again, so the watcher detaches itself first to
                // avoid endless recursion, then reattaches.
                mVinCode.removeTextChangedListener(this); //解除文字改变事件
                mVinCode.setText(s.toString().toUpperCase());
                mVinCode.setSelection(s.toString().length());
                mVinCode.addTextChangedListener(this);//重新绑定

                // The match button is enabled only at exactly 17 characters: typing the 17th
                // enables it, and an 18th disables it again.
                mTvMatchModel.setSelected(s.toString().length() == 17);
                mTvMatchModel.setEnabled(s.toString().length() == 17);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }

        // Only code 30 is handled; any other code is ignored.
        switch (eventBusBean.getCode()) {
            case 30:
                // For code 30 the payload is expected to be a CarCreate; any other type would fail
                // this cast.
                CarCreate carCreate = (CarCreate) eventBusBean.getData();
                mCarModel.setText(String.format("%s %s %s %s %s"
                        , ToolUtil.removeNull(carCreate.getBrandName())
                        , ToolUtil.removeNull(carCreate.getLineName())
                        , ToolUtil.removeNull(carCreate.getModelName())
                        , ToolUtil.removeNull(carCreate.getDisplacement())
                        , TextUtils.isEmpty(carCreate.getYear()) ? "" : carCreate.getYear() + getString(R.string.newcar_year)));
                mCarModel.setTextColor(ContextCompat.getColor(this, R.color.gray7));
                // Creates carInfo when none was passed, so a model chosen for a new car still
                // reaches createCar.
                if (carInfo == null) {
                    carInfo = new CarInfo();
                }
                carInfo.setBrandId(carCreate.getBrandId());
                carInfo.setBrandName(carCreate.getBrandName());
                carInfo.setLineId(carCreate.getLineId());
                carInfo.setLineName(carCreate.getLineName());
                carInfo.setModelName(carCreate.getModelName());
                carInfo.setDisplacement(carCreate.getDisplacement());
                carInfo.setProduceYear(carCreate.getYear());
                carInfo.setUrl(carCreate.getCarLogoUrl());

                break;
            default:
                break;
        }
    }

    /*
     保存车辆信息 */
    void interSave(final CarInfo carInfo) {
        // The loading overlay is cleared in both callbacks.
        PageManager.showLoading(this, "保存中...", true);

        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns the id into text whatever its type; with a null carInfo this method
        // would throw before any request is sent.
        map.put("id", String.valueOf(carInfo.getId()));
        map.put("brandId", carInfo.getBrandId());
        map.put("brandName", carInfo.getBrandName());
        map.put("lineId", carInfo.getLineId());
        map.put("lineName", carInfo.getLineName());
        map.put("modelName", carInfo.getModelName());
        map.put("displacement", carInfo.getDisplacement());
        map.put("productionYear", carInfo.getProduceYear());
        map.put("userName", carInfo.getName());
        map.put("userPhone", carInfo.getPhone());
        map.put("vinCode", carInfo.getVinCode());
        // Leaves registerDate out when the field still shows the hint text, so the placeholder is
        // never sent as a date.
        if (!getResources().getString(R.string.newcar_select_regist_date).equals(carInfo.getRegisterDate())) {
            map.put("registerDate", carInfo.getRegisterDate());
        }
        String jsonParams = JSON.toJSONString(map);
        TlogUtils.e("jsonParams =" + jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        // The JSON map goes out as a raw UTF-8 application/json body, not as form fields.
        Call<ObjectResult<ObjectResult>> resultCall = HttpManager.getHttpService().saveCarDeatil(body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<ObjectResult>>() {
            @Override
            public void onSuccess(Call<ObjectResult<ObjectResult>> call, Response<ObjectResult<ObjectResult>> response) throws IOException {
                // No result code is checked here; reaching onSuccess is treated as a successful
                // save.
                PageManager.showLoading(CarDetailActivity.this, getString(R.string.dis_holding), false);
                // Event code 17 hands the updated carInfo to subscribers before this screen
                // finishes.
                EventBusUtil.postEvent(new EventBusBean<CarInfo>(17, carInfo));
                ToastUtils.shortShow("保存成功");
                finish();
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(CarDetailActivity.this, getString(R.string.dis_holding), false);
            }
        });
    }

    /**
     * Builds the create request from the views plus any model already in carInfo, and on result 0
     * copies the server's car into carInfo.
     */
    public void createCar(String carNum) {
        PageManager.showLoading(this, true);
        HashMap<String, String> map = new HashMap<>();
        // The plate number is always sent; the model fields are added only when a model was chosen
        // or matched.
        map.put("code", carNum);

        if (carInfo != null) {
            map.put("brandId", carInfo.getBrandId());
            map.put("brandName", carInfo.getBrandName());
            map.put("lineId", carInfo.getLineId());
            map.put("lineName", carInfo.getLineName());
            map.put("modelName", carInfo.getModelName());
            map.put("displacement", carInfo.getDisplacement());
            map.put("productionYear", carInfo.getProduceYear());
        }
        // Owner and VIN values come straight from the views here, not from carInfo.
        map.put("userName", mOwnerName.getText().toString());
        map.put("userPhone", mOwnerPhone.getText().toString());
        map.put("vinCode", mVinCode.getText().toString());
        // Same hint check as interSave: registerDate is sent only when a real date was picked.
        if (!getString(R.string.newcar_select_regist_date).equals(mRegisterDate.getText().toString())) {
            map.put("registerDate", mRegisterDate.getText().toString());
        }
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);

        Call<ObjectResult<ShortCarInformation>> listResultCall = HttpManager.getHttpService().newCar(body);
        HttpManager.enqueue(listResultCall, new HttpManager.OnResultListener<ObjectResult<ShortCarInformation>>() {
            @Override
            public void onSuccess(Call<ObjectResult<ShortCarInformation>> call, Response<ObjectResult<ShortCarInformation>> response) throws IOException {
                PageManager.showLoading(CarDetailActivity.this, false);
                ObjectResult<ShortCarInformation> body = response.body();
                // Only result 0 fills carInfo and closes the page; any other result just clears
                // the loading overlay and keeps the screen open.
                if (body.getResult() == 0) {
                    ShortCarInformation data = body.getData();

                    // Replaces the local fields with the server's values, including the newly
                    // assigned id, so subscribers get the stored record.
                    if (carInfo == null) {
                        carInfo = new CarInfo();
                    }
                    carInfo.setId(data.getId());
                    carInfo.setCode(data.getCode());
                    carInfo.setName(data.getUserName());
                    carInfo.setPhone(data.getUserPhone());

                    carInfo.setBrandId(data.getBrandId());
                    carInfo.setBrandName(data.getBrandName());
                    carInfo.setLineId(data.getLineId());
                    carInfo.setLineName(data.getLineName());
                    carInfo.setModelName(data.getModelName());
                    carInfo.setDisplacement(data.getDisplacement());
                    carInfo.setProduceYear(data.getProductionYear());

                    carInfo.setVinCode(data.getVinCode());
                    carInfo.setRegisterDate(data.getRegisterDate());
                    // Keeps any logo URL already set from the model selection when the server
                    // returns none.
                    if (!ToolUtil.isStringNull(data.getUrl())) {
                        carInfo.setUrl(data.getUrl());
                    }
                    // Same code-17 event as interSave, so the receivers handle created and updated
                    // cars alike.
                    EventBusUtil.postEvent(new EventBusBean<CarInfo>(17, carInfo));
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(CarDetailActivity.this, false);
                // Only a ResultException with code 406 shows the server's message; other errors
                // just clear the overlay.
                if (t instanceof ResultException) {
                    ResultException resultException = (ResultException) t;
                    if (resultException.getCode() == 406) {
                        ToastUtils.showToast(CarDetailActivity.this, resultException.getMsg());
                    }
                }
            }
        });
    }


    /**
     * ButterKnife sends the clicks of all six views here; the switch routes them by view id.
     */
    @OnClick({R.id.rl_select_date, R.id.iv_question_mark, R.id.rl_car_model, R.id.ll_car_message
            , R.id.tv_match_car_model, R.id.ll_car_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_question_mark:
                // Full-screen popup that explains the VIN; it is anchored to the root view at the
                // center.
                final View contentView = LayoutInflater.from(this).inflate(R.layout.car_vin_question, null);
                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.findViewById(R.id.iv_closed);
                // The listener is on the whole content view, so a tap anywhere in the popup closes
                // it.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                popupWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
                break;
            // The plate row is read-only; tapping it only shows a toast.
            case R.id.ll_car_message:
                ToastUtils.shortShow(getString(R.string.dis_no_edit));
                break;
            case R.id.ll_car_take_photo:
                // Checks camera permission, then storage permission; the photo source sheet opens
                // only when both are granted.
                checkCameraPression(new OnCheckCameraPermission() {
                    @Override
                    public void onCheckCameraPression(boolean hasCameraPermission) {
                        if (hasCameraPermission){
                            checkStoragePression(new OnCheckStoragePermission() {
                                @Override
                                public void onCheckStoragePression(boolean hasStorePermission) {
                                    if (hasStorePermission){
                                        showBottomDialog();

                                    }
                                }
                            });

                        }
                    }
                });


                break;
            // Opens brand selection with an empty CarCreate; the chosen model comes back later as
            // a code-30 event, not as an activity result.
            case R.id.rl_car_model:
                // 车型选择页面
                CarCreate create = new CarCreate();
                Intent intent = new Intent(this, BrandActivity.class);
                intent.putExtra("carCreate", create);
                startActivity(intent);
                break;
            // Only the full year-month-day callback is used; the other DateListener callbacks are
            // left empty.
            case R.id.rl_select_date:
                DateUtil.setYearDate(this, new DateListener() {
                    @Override
                    public void setYear(String year) {

                    }

                    @Override
                    public void setMonth(String month) {

                    }

                    @Override
                    public void setDay(String day) {

                    }

                    @Override
                    public void setMonthDate(String year, String month) {

                    }


                    @Override
                    public void setYearDate(String year, String month, String day) {
                        // Writes year-month-day joined by hyphens in black, which takes the field
                        // off the hint text so that save paths send it.
                        mRegisterDate.setText(String.format("%s-%s-%s", year, month, day));
                        mRegisterDate.setTextColor(ContextCompat.getColor(CarDetailActivity.this, R.color.black3));
                    }
                });
                break;

            case R.id.tv_match_car_model:
                String vinCodeString = mVinCode.getText().toString();
                // Repeats the length check, since the button's enabled state is only a UI hint.
                if (ToolUtil.isStringNull(vinCodeString) || vinCodeString.length() < 17) {
                    ToastUtils.shortShow("请输入正确的车架号");

                } else {
                    matchCarModel(vinCodeString);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Looks up the model for a 17-character VIN and copies the first match into carInfo; the id
     * and owner fields are not touched.
     */
    private void matchCarModel(String vinCode) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The VIN is sent under the JSON key "key".
        paramsMap.put("key", vinCode);
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<CarInfo>> call = HttpManager.getHttpService().matchCarModel(requestBody);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ListResult<CarInfo>>() {
            @Override
            public void onSuccess(Call<ListResult<CarInfo>> call, Response<ListResult<CarInfo>> response) throws IOException {
                ListResult<CarInfo> body = response.body();
                int result = body.getResult();
                if (result == 0) {
                    List<CarInfo> data = body.getData();
                    // An empty list, a non-zero result and a network error all end in the same
                    // failure toast.
                    if (data != null && data.size() > 0) {
                        CarInfo info = data.get(0);
                        String produceYearText = ToolUtil.isStringNull(info.getProduceYear()) ? ""
                                : (info.getProduceYear() + "年款");

                        // Same five-part layout as setCarInfo, shown in black because it is a
                        // confirmed model.
                        String carModel = String.format("%s %s %s %s %s"
                                , ToolUtil.removeNull(info.getBrandName())
                                , ToolUtil.removeNull(info.getLineName())
                                , ToolUtil.removeNull(info.getModelName())
                                , ToolUtil.removeNull(info.getDisplacement())
                                , produceYearText);
                        mCarModel.setText(carModel);
                        mCarModel.setTextColor(ContextCompat.getColor(CarDetailActivity.this, R.color.black1));
                        // Creates carInfo for a new car so that createCar later includes the
                        // matched model.
                        if (carInfo == null) {
                            carInfo = new CarInfo();
                        }
                        carInfo.setBrandId(info.getBrandId());
                        carInfo.setBrandName(info.getBrandName());
                        carInfo.setLineId(info.getLineId());
                        carInfo.setLineName(info.getLineName());
                        carInfo.setModelName(info.getModelName());
                        carInfo.setDisplacement(info.getDisplacement());
                        carInfo.setProduceYear(info.getProduceYear());
                        ToastUtils.shortShow("匹配成功");
                    } else {
                        ToastUtils.shortShow("匹配失败");
                    }
                } else {
                    ToastUtils.shortShow("匹配失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.shortShow("匹配失败");
            }
        });
    }


    // 拍照和文字识别

    public void showBottomDialog() {
        // Bottom sheet with camera, gallery and cancel options; each option dismisses the sheet
        // before acting.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bsd_new_order, null);
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                takePhoto();
            }
        });
        contentView.findViewById(R.id.tv_select_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                selectFromGallery();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }
    private final int CODE_CAMERA_REQUEST = 101;//相机调用
    private final int CODE_GALLERY_REQUEST = 102;//本地相册调用

    /**
     * Image to upload for VIN recognition; set by takePhoto before the camera starts, or by the
     * gallery result, and kept across recreation via onSaveInstanceState.
     */
    private File sdcardTempFile;

    /**
     * 启动相机拍照
     */
    private void takePhoto() {
        // Goes into the app-specific external "dow_pic" directory; the name uses
        // SystemClock.currentThreadTimeMillis, the calling thread's running time in milliseconds.
        String dowPic = GarageApp.getAppContext().getExternalFilesDir("dow_pic").getPath() + "/picture_dow_" + SystemClock.currentThreadTimeMillis() + ".jpg";
        sdcardTempFile = new File(dowPic);

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 参数二：fileprovider 的 authority
            Uri imageURI = FileProvider.getUriForFile(this, "com.syrorio.garage.fileprovider", sdcardTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        }
        // The path is already in sdcardTempFile, because the camera writes to EXTRA_OUTPUT and
        // returns no path.
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * 从相册中选择要从相册找照片,那么就说逻辑应该是从图库中选择。
     * 因为这个Android本身给定了一个图库程序,当调用系统的图库程序时,
     * 会返回一个Uri,我们可以通过这个Uri找到这个图片文件，上传即可。
     */
    private void selectFromGallery() {
        // ACTION_PICK with an image type lets the user choose an existing picture; the result
        // comes back under CODE_GALLERY_REQUEST.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * Both branches end in uploadImage with sdcardTempFile set; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 系统相册返回的结果
            case CODE_GALLERY_REQUEST:
                ContentResolver resolver = getContentResolver();
                // The picked URI is turned into a file path and stored in sdcardTempFile; the
                // upload runs only on RESULT_OK and when that file exists.
                if (data != null) {
                    Uri pictureUri = data.getData();
                    String path = ToolUtil.getFilePathFromContentUri(pictureUri, resolver);
                    sdcardTempFile = new File(path);
                    if (resultCode == Activity.RESULT_OK && sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
            // 拍照返回的结果
            case CODE_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Checks that the camera actually wrote the file before uploading.
                    if (sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
        }
    }
    /**
     * 上传图片进行车架号识别
     */
    public void uploadImage(File file) {
        // Compresses the image, posts it as multipart to the recognition service, and on success
        // writes the recognised text into the VIN field.
        progressDialog.show();
        // 压缩图片并创建 RequestBody
        File compressedFile = CompressUtil.compressFile(file, 1000, 1000);
        // The part's content is the compressed file, while its filename, set just below, is the
        // original file's name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);

        // MultipartBody.Part，partName 为 file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // 创建识别服务
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.DISCERN_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();

        // A separate Retrofit instance with Gson, pointed at DISCERN_URL, so the recognition call
        // does not go through HttpManager's service.
        HttpService httpService = retrofit.create(HttpService.class);

        // Credentials, model id and response format go to getDiscernResult along with the image
        // part.
        String user_id = "YOUR_USER_ID";
        String user_key = "YOUR_USER_KEY";
        int model_id = 2007;
        String format = "json";
        // 执行请求
        Call<DiscernResultBean> discernResult = httpService.getDiscernResult(user_id, user_key, model_id, format, body);
        // Plain Retrofit enqueue; both callbacks dismiss the progress dialog first.
        discernResult.enqueue(new retrofit2.Callback<DiscernResultBean>() {
            @Override
            public void onResponse(Call<DiscernResultBean> call, Response<DiscernResultBean> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                DiscernResultBean discernResultBean = response.body();
                // A null body gives no toast; only the dialog is dismissed.
                if (discernResultBean != null) {
                    DiscernResultBean.MessageBean message = discernResultBean.getMessage();
                    // Status 0 marks a successful recognition; any other status shows the failure
                    // toast.
                    if (message.getStatus() == 0) {
                        List<CardsinfoBean> cardsinfoBeans = discernResultBean.getCardsinfo();
                        // Walks the first card's first item, stopping at the first null or empty
                        // list, so a partial response gives null content rather than an exception.
                        CardsinfoBean cardsinfoBean = cardsinfoBeans == null || cardsinfoBeans.isEmpty() ? null : cardsinfoBeans.get(0);
                        List<ItemsBean> items = cardsinfoBean == null ? null : cardsinfoBean.getItems();
                        ItemsBean itemsBean = items == null || items.isEmpty() ? null : items.get(0);
                        String content = itemsBean == null ? null : itemsBean.getContent();
                        // Setting the text runs the VIN watcher, which upper-cases it and updates
                        // the match button for the new length.
                        if (!TextUtils.isEmpty(content)) {
                            mVinCode.setText(content);
                            mVinCode.setSelection(content.length());
                        } else {
                            ToastUtils.shortShow("识别失败");
                        }
                    } else {
                        ToastUtils.shortShow("识别失败");
                    }
                }
            }

            // A network failure only dismisses the dialog; no toast is shown.
            @Override
            public void onFailure(Call<DiscernResultBean> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera file so init can restore it after recreation.
        outState.putSerializable("sdcardTempFile", sdcardTempFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus; without it the bus would still hold this finished activity.
        EventBusUtil.unregister(this);
    }
}
