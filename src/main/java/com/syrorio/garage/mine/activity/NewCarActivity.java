/*
 * Collects a new vehicle's plate, owner name, phone, model, VIN and registration date, and submits
 * them to the backend to create a car record. The plate prefix is picked from a bottom-sheet grid
 * of region codes, and the last chosen index is kept in SpUtil under "previousPosition". The model
 * arrives either from BrandActivity as an EventBus event with code 30 or from a VIN match request;
 * both fill the shared carCreate field that createCar later reads. A VIN can also be read from a
 * photo: permission checks lead to a camera or gallery choice, onActivityResult hands the file to
 * uploadImage, and the recognised text is written into the VIN field. The save button runs
 * verifyData and then createCar, which on success posts event 17, opens CarManageActivity and
 * finishes.
 */
package com.syrorio.garage.mine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.syrorio.garage.mine.adapter.CarNumAdapter;
import com.syrorio.garage.mine.listener.DateListener;
import com.syrorio.garage.mine.model.CarCreate;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.order.bean.CarInfo;
import com.syrorio.garage.order.bean.CardsinfoBean;
import com.syrorio.garage.order.bean.DiscernResultBean;
import com.syrorio.garage.order.bean.ShortCarInformation;
import com.syrorio.garage.utils.CompressUtil;
import com.syrorio.garage.utils.Constant;
import com.syrorio.garage.utils.DateUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.PageManager;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.RecyclerViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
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

public class NewCarActivity extends BaseActivity {

    @BindView(R.id.et_car_num)
    EditText etCarNum;
    @BindView(R.id.et_owner_name)
    EditText mOwnerName;
    @BindView(R.id.et_phone_num)
    EditText mPhoneNum;
    @BindView(R.id.tv_car_model)
    TextView mCarModel;
    @BindView(R.id.et_vincode)
    EditText mVinCode;
    @BindView(R.id.tv_car_place)
    TextView mCarPlace;
    @BindView(R.id.tv_date_select)
    TextView mDate;
    /**
     * Starts selected and enabled when the VIN field is not empty; after that the VIN watcher
     * enables it only at exactly 17 characters.
     */
    @BindView(R.id.tv_match_car_model)
    TextView mTvMatchModel;    //匹配车型


    private BottomSheetDialog bottomSheetDialog;
    /**
     * Built with the stored previous position so the grid highlights the prefix chosen last time.
     */
    private CarNumAdapter carAdapter;
    /**
     * Fixed-size list backed by Constant.LOCATION through Arrays.asList, so elements cannot be
     * added or removed.
     */
    private List<String> locationList;
    /**
     * Holds either the file the camera writes into or the gallery image resolved to a path. It is
     * saved in onSaveInstanceState so it is still set when the camera returns to a recreated
     * activity.
     */
    private File sdcardTempFile;
    private ProgressDialog progressDialog;
    /**
     * Null until a model is chosen or matched; createCar sends the model fields only when it is
     * non-null.
     */
    private CarCreate carCreate;
    /**
     * Read from the "source" intent extra and forwarded to BrandActivity inside the CarCreate it
     * opens with.
     */
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered before the view is set up so event 30 can reach receiveEventBusEvent;
        // onDestroy unregisters it.
        EventBusUtil.register(this);
        if (savedInstanceState != null) {
            // Without this restore, request code 101 in onActivityResult would find no temp file
            // after the activity was recreated while the camera was open.
            sdcardTempFile = (File) savedInstanceState.getSerializable("sdcardTempFile");
        }
        // initData must run before initView, because initView reads locationList and the prefix
        // text that initData sets.
        initData();
        initView();
        setListener();
    }

    public void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.neworder_descerning));
        mTvMatchModel.setSelected(!ToolUtil.isStringNull(mVinCode.getText().toString()));
        mTvMatchModel.setEnabled(!ToolUtil.isStringNull(mVinCode.getText().toString()));
        // The region codes used both for the dialog grid and for finding the index of the current
        // prefix.
        locationList = Arrays.asList(Constant.LOCATION);
        source = getIntent().getStringExtra("source");

        String followCarnum = getIntent().getStringExtra("carnum");
        // A "carnum" extra is split after its first character: for "A12345" the prefix becomes "A"
        // and the plate field "12345". This text is set before setListener attaches the
        // uppercasing watcher, so it is shown as given.
        if (!ToolUtil.isStringNull(followCarnum)) {
            mCarPlace.setText(followCarnum.substring(0, 1));
            etCarNum.setText(followCarnum.substring(1, followCarnum.length()));
        }

        else {
            // Without a plate extra, the prefix defaults to the province code of the stored
            // "personalDetail" profile.
            StoreDetailBean personalDetail = SpUtil.getData("personalDetail", StoreDetailBean.class);
            mCarPlace.setText(personalDetail.getProvinceCode());
        }

    }

    private void initView() {

        setToolBarTitle(getString(R.string.newcar_carcreate));
        // The toolbar's right text acts as the save button.
        TextView rightBar = getTextRight();
        rightBar.setVisibility(View.VISIBLE);
        rightBar.setText(R.string.newcar_save);
        rightBar.setTextColor(Color.BLACK);
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyData();
            }
        });

        initLocationDialog();

        // Stores the index of the current prefix as "previousPosition" so the dialog opens with it
        // highlighted. If the prefix is not in the list, the value stored earlier is kept.
        for (int x = 0; x < locationList.size(); x++) {
            String oldPlace = mCarPlace.getText().toString();
            if (locationList.get(x).equals(oldPlace)) {
                SpUtil.putInt("previousPosition", x);
                break;
            }
        }
    }

    private void setListener() {

        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The listener is removed while setText runs; otherwise setText would call
                // onTextChanged again and recurse without end.
                etCarNum.removeTextChangedListener(this);
                etCarNum.setText(s.toString().toUpperCase());
                // setText resets the cursor, so it is moved back to the end of the text.
                etCarNum.setSelection(s.toString().length());
                etCarNum.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mVinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mVinCode.removeTextChangedListener(this);
                mVinCode.setText(s.toString().toUpperCase());
                mVinCode.setSelection(s.toString().length());
                mVinCode.addTextChangedListener(this);

                // Matching is allowed at exactly 17 characters only: 16 or 18 characters leave the
                // button disabled, even though verifyData accepts 18.
                mTvMatchModel.setSelected(s.toString().length()==17);
                mTvMatchModel.setEnabled(s.toString().length()==17);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initLocationDialog() {

        bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_car_create, null);
        RecyclerView mRv = dialogView.findViewById(R.id.rv_add_carPlace);
        // The region codes are laid out eight per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 8);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewDivider(this));
        // A negative stored index is treated as 0, the first region code.
        int previousPosition = SpUtil.getInt("previousPosition");
        if (previousPosition < 0) {
            previousPosition = 0;
        }
        carAdapter = new CarNumAdapter(R.layout.item_car_number, locationList, previousPosition, this);
        mRv.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> data = adapter.getData();
                // The prefix is set on every tap, but the index is stored only when the tap also
                // closes a showing dialog.
                mCarPlace.setText(data.get(position));
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    SpUtil.putInt("previousPosition", position);
                    bottomSheetDialog.dismiss();
                }
            }
        });

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each time the dialog opens, the highlight is refreshed from the stored index,
                // which initView or an earlier tap may have changed; a negative value again
                // becomes 0.
                carAdapter.setPreviousPosition((SpUtil.getInt("previousPosition") < 0 ? 0 : SpUtil.getInt("previousPosition")));
            }
        });

    }

    /**
     * 校验数据
     */
    public void verifyData() {
        // Checks run in order: the plate first, then the VIN, and only when both pass is createCar
        // called.
        String prefix = mCarPlace.getText().toString();
        String postfix = etCarNum.getText().toString();

        // The plate needs a non-empty prefix and suffix, and their concatenation must pass
        // ToolUtil.isCarNum.
        if (ToolUtil.isStringNull(prefix) || ToolUtil.isStringNull(postfix) || !ToolUtil.isCarNum(prefix + postfix)) {
            ToastUtils.showToast(NewCarActivity.this, getString(R.string.newcar_verify_carnum));
        }

        else if (!ToolUtil.isStringNull(mVinCode.getText().toString()) && !(mVinCode.getText().toString().length()  >= 17)) {
            ToastUtils.shortShow(getString(R.string.newcar_verify_vin));
        }
        else {
            // createCar receives the full plate, prefix followed by suffix.
            createCar(prefix + postfix);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            switch (eventBusBean.getCode()) {
                case 30: {
                    //返回车型信息
                    carCreate = (CarCreate) eventBusBean.getData();
                    // Empty year or displacement values are left out of the label rather than
                    // shown as blanks; a year gets the localized year suffix and a displacement
                    // gets a trailing space.
                    String finalYear = ToolUtil.isStringNull(carCreate.getYear()) ? "" : carCreate.getYear() + getString(R.string.newcar_year);
                    //排量
                    String finalDisplacement = ToolUtil.isStringNull(carCreate.getDisplacement()) ? "" : carCreate.getDisplacement() + " ";
                    mCarModel.setText(carCreate == null ? "" : carCreate.getBrandName() + " " +
                            carCreate.getLineName() + " " + carCreate.getModelName() + " "
                            + finalDisplacement + finalYear);
                    mCarModel.setTextColor(ContextCompat.getColor(this, R.color.gray7));
                    break;
                }
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.ll_car_place, R.id.rl_car_model, R.id.ll_car_take_photo, R.id.rl_select_date, R.id.iv_question_mark,
    R.id.tv_match_car_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_car_place: {
                // Opens the region dialog only when it is not already showing.
                if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
                break;
            }

            case R.id.rl_car_model: {
                // A fresh CarCreate carrying only the source is passed on; the chosen model comes
                // back through event 30, not through an activity result.
                CarCreate create = new CarCreate();
                create.setSource(source);
                Intent intent = new Intent(NewCarActivity.this, BrandActivity.class);
                intent.putExtra("carCreate", create);
                startActivity(intent);
                break;
            }

            case R.id.ll_car_take_photo: {

                /** 检测照相机权限 **/
                checkCameraPression(new OnCheckCameraPermission() {
                    @Override
                    public void onCheckCameraPression(boolean hasCameraPermission) {
                        if (hasCameraPermission) {

                            checkStoragePression(new OnCheckStoragePermission() {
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
            }

            case R.id.rl_select_date: {

                // Of the listener callbacks, only the full year-month-day one acts.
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
                        // The inputs "a", "b", "c" give "a-b-c". createCar compares this text with
                        // the placeholder string to decide whether to send a date.
                        mDate.setText(String.format("%s-%s-%s", year, month, day));
                        mDate.setTextColor(ContextCompat.getColor(NewCarActivity.this, R.color.gray5));
                    }
                });
                break;
            }

            case R.id.iv_question_mark: {
                ///找车架号 弹框
                View contentView = LayoutInflater.from(this).inflate(R.layout.car_vin_question, null);
                // Full-screen popup explaining where to find the VIN; a tap anywhere on its
                // content closes it.
                final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                contentView.findViewById(R.id.iv_closed);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });

                // Shown centred over the root_view layout.
                popupWindow.showAtLocation((View) findViewById(R.id.root_view), Gravity.CENTER, 0, 0);


                break;
            }


            case R.id.tv_match_car_model:{

                String vinCodeString = mVinCode.getText().toString();
                // Rechecks the length here: under 17 characters shows a toast and returns without
                // a request.
                if (ToolUtil.isStringNull(vinCodeString) || vinCodeString.length()<17){
                    ToastUtils.shortShow("车架号不正确");
                    return;
                }
                matchCarModel(vinCodeString);
                break;
            }

            default:
                break;
        }
    }

    private void matchCarModel(String vinCode) {

        // The request body is the JSON object {"key": vin}.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("key", vinCode);
        String jsonParams = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ListResult<CarInfo>> call = HttpManager.getHttpService().matchCarModel(requestBody);
        HttpManager.enqueue(call, new HttpManager.OnResultListener<ListResult<CarInfo>>() {
            @Override
            public void onSuccess(Call<ListResult<CarInfo>> call, Response<ListResult<CarInfo>> response) throws IOException {
                ListResult<CarInfo> body = response.body();
                int result = body.getResult();
                // Only result 0 with a non-empty list counts as a match. Any other result, an
                // empty list or an error all show the same failure toast.
                if (result==0){
                    List<CarInfo> data = body.getData();
                    if (data!=null&&data.size()>0){
                        // Only the first candidate is used.
                        CarInfo carInfo = data.get(0);
                        // An existing carCreate is updated in place; otherwise one is created so
                        // createCar sends the matched model.
                        if (carCreate==null){
                            carCreate = new CarCreate();
                        }
                        carCreate.setBrandId(carInfo.getBrandId());
                        carCreate.setBrandName(carInfo.getBrandName());
                        carCreate.setLineId(carInfo.getLineId());
                        carCreate.setLineName(carInfo.getLineName());
                        carCreate.setModelName(carInfo.getModelName());
                        carCreate.setDisplacement(carInfo.getDisplacement());
                        carCreate.setYear(carInfo.getProduceYear());
                        String produceYearText = ToolUtil.isStringNull(carInfo.getProduceYear()) ? "" : carInfo.getProduceYear() + "年款";
                        // Each field passes through ToolUtil.removeNull and the five parts are
                        // joined with single spaces. A missing field therefore becomes an empty
                        // part between the spaces.
                        String carModel = String.format("%s %s %s %s %s", ToolUtil.removeNull(carInfo.getBrandName()), ToolUtil.removeNull(carInfo.getLineName()), ToolUtil.removeNull(carInfo.getModelName()),
                                ToolUtil.removeNull(carInfo.getDisplacement()), produceYearText);
                        mCarModel.setText(carModel);
                        mCarModel.setTextColor(ContextCompat.getColor(NewCarActivity.this, R.color.black1));
                        ToastUtils.shortShow("匹配成功");
                    }else {
                        ToastUtils.shortShow("匹配失败");
                    }
                }else {
                    ToastUtils.shortShow("匹配失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.shortShow("匹配失败");
            }
        });
    }

    /**
     * 在这里处理拍照选项
     */
    public void showBottomDialog() {

        // A new local dialog is built on each call; it shadows the region dialog field of the same
        // name.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bsd_new_order, null);
        dialogView.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the camera or gallery is launched.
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

    /**
     * 启动相机，开始拍照
     */
    private void takePhoto() {

        // The photo goes into the app-specific external "dow_pic" directory, named with a
        // SystemClock.currentThreadTimeMillis() suffix.
        String dowPic = GarageApp.getAppContext().getExternalFilesDir("dow_pic").getPath() + "/picture_dow_" + SystemClock.currentThreadTimeMillis() + ".jpg";
        sdcardTempFile = new File(dowPic);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //Android 7.0跳转到相机
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.syrorio.garage.fileprovider", sdcardTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        }
        // Request code 101 is matched in onActivityResult, which reads the file written to
        // sdcardTempFile.
        startActivityForResult(intent, 101);
    }

    /**
     * 从相册选择照片
     */
    private void selectFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 102 is matched in onActivityResult, which reads the picked image from the
        // returned intent.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //选择相机图片
            case 101: {
                // The camera returns no image data here; the upload goes ahead only when RESULT_OK
                // comes back and the file at sdcardTempFile exists.
                if (resultCode == Activity.RESULT_OK) {
                    if (sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
            }
            //相册图片
            case 102: {

                ContentResolver resolver = getContentResolver();
                if (data != null) {
                    Uri originalUri = data.getData();        //获得图片的uri
                    // The picked content URI is turned into a file path so the same upload path as
                    // the camera can be used.
                    String filePathFromContentUri = ToolUtil.getFilePathFromContentUri(originalUri, resolver);
                    sdcardTempFile = new File(filePathFromContentUri);
                    // The upload runs only when the pick succeeded and the resolved file exists.
                    if (resultCode == Activity.RESULT_OK) {
                        if (sdcardTempFile.exists()) {
                            uploadImage(sdcardTempFile);
                        }
                    }

                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(File file) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // The image is compressed with the arguments 1000 and 1000 before upload, but the form
        // part keeps the original file's name.
        File compressedFile = CompressUtil.compressFile(file,1000,1000);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // A separate Retrofit instance points at DISCERN_URL with a Gson converter, instead of the
        // shared HttpManager service.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.DISCERN_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HttpService service = retrofit.create(HttpService.class);

        // Sends two fixed strings, the number 2007 and the format "json" along with the image
        // part.
        Call<DiscernResultBean> discernResult = service.getDiscernResult("YOUR_OCR_KEY", "YOUR_OCR_SECRET",
                2007, "json", body);

        discernResult.enqueue(new Callback<DiscernResultBean>() {
            @Override
            public void onResponse(Call<DiscernResultBean> call, Response<DiscernResultBean> response) {

                // The progress dialog is closed on both the response and the failure path.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                DiscernResultBean discernResultBean = response.body();
                // A null body only closes the progress dialog and shows no message.
                if (discernResultBean != null) {

                    DiscernResultBean.MessageBean message = discernResultBean.getMessage();
                    if (message.getStatus() == 0) {
                        List<CardsinfoBean> cardsinfo = discernResultBean.getCardsinfo();
                        // The VIN is the content of the first item of the first card; any missing
                        // or empty level yields null and the failure toast.
                        String vinCode = cardsinfo == null || cardsinfo.isEmpty() || cardsinfo.get(0).getItems() == null
                                || cardsinfo.get(0).getItems().isEmpty() ? null : cardsinfo.get(0).getItems().get(0).getContent();
                        if (!TextUtils.isEmpty(vinCode)) {
                            // Setting the text triggers the VIN watcher, which uppercases it and
                            // enables matching when it has 17 characters.
                            mVinCode.setText(vinCode);
                            mVinCode.setSelection(vinCode.length());
                        }

                        else {
                            ToastUtils.showToast(NewCarActivity.this, getString(R.string.newOrder_discern_failure));
                        }
                    }

                    else {
                        ToastUtils.showToast(NewCarActivity.this, getString(R.string.newOrder_discern_failure));
                    }
                }

            }

            @Override
            public void onFailure(Call<DiscernResultBean> call, Throwable t) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast(NewCarActivity.this, getString(R.string.newOrder_discern_failure));
            }
        });
    }

    /**
     * 创建车辆
     */
    public void createCar(String carNum) {

        // The loading overlay is hidden again in both callbacks.
        PageManager.showLoading(this, true);
        HashMap<String, String> map = new HashMap<>();
        map.put("code", carNum);
        map.put("userName", mOwnerName.getText().toString());
        map.put("userPhone", mPhoneNum.getText().toString());
        // Model fields are sent only after a model has been chosen or matched.
        if (carCreate != null) {
            map.put("brandId", carCreate.getBrandId());
            map.put("brandName", carCreate.getBrandName());
            map.put("lineId", carCreate.getLineId());
            map.put("lineName", carCreate.getLineName());
            map.put("modelName", carCreate.getModelName());
            map.put("displacement", carCreate.getDisplacement());
            map.put("productionYear", carCreate.getYear());
        }
        map.put("vinCode", mVinCode.getText().toString());
        // registerDate is sent only when the date text differs from the placeholder, that is, when
        // a date was picked.
        if (!getString(R.string.newcar_select_regist_date).equals(mDate.getText().toString())){
            map.put("registerDate", mDate.getText().toString());
        }
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult<ShortCarInformation>> listResultCall = HttpManager.getHttpService().newCar(body);
        HttpManager.enqueue(listResultCall, new HttpManager.OnResultListener<ObjectResult<ShortCarInformation>>() {
            @Override
            public void onSuccess(Call<ObjectResult<ShortCarInformation>> call, Response<ObjectResult<ShortCarInformation>> response) throws IOException {
                PageManager.showLoading(NewCarActivity.this, false);
                ObjectResult<ShortCarInformation> body = response.body();
                // A non-zero result only hides the loading overlay.
                if (body.getResult() == 0) {
                    ShortCarInformation data = body.getData();
                    Intent intent = new Intent();
                    intent.setClass(NewCarActivity.this, CarManageActivity.class);
                    //更新车辆列表
                    EventBusUtil.postEvent(new EventBusBean(17));
                    //启动编辑界面
                    intent.putExtra("carNum", data.getCode());
                    startActivity(intent);

                    // Finishing removes this form, so going back from CarManageActivity does not
                    // return to it.
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                PageManager.showLoading(NewCarActivity.this, false);
                // The error is cast to ResultException; only code 406 shows its message, and any
                // other code ends silently.
                ResultException re = (ResultException) t;
                if (re.getCode() == 406){
                    ToastUtils.showToast(NewCarActivity.this, re.getMsg());
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the temp file so the restore in init can find it after recreation.
        outState.putSerializable("sdcardTempFile", sdcardTempFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so events stop reaching a destroyed activity.
        EventBusUtil.unregister(this);
    }
}
