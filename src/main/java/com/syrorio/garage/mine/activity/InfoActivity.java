/*
 * Shows the store profile cached under "personalDetail" and lets the user replace the store logo.
 * init fills the text views from that cached StoreDetailBean. A tap on the photo row checks camera
 * permission, then storage permission, then offers camera or gallery in a bottom sheet. Either
 * choice comes back to onActivityResult as a File, uploadImage sends it as multipart, and on
 * success interRepair saves the returned value as the logo and posts event 211. sdcardTempFile is
 * shared by takePhoto and onActivityResult and is kept across instance-state saves. progressDialog
 * covers both requests and is dismissed by whichever step ends the chain.
 */
package com.syrorio.garage.mine.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.common.EventBusBean;
import com.syrorio.garage.http.BaseResult;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.DialogUtil;
import com.syrorio.garage.utils.EventBusUtil;
import com.syrorio.garage.utils.ImageLoader;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.TlogUtils;
import com.syrorio.garage.utils.ToastUtils;
import com.syrorio.garage.utils.ToolUtil;
import com.syrorio.garage.widget.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class InfoActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_type)
    TextView mType;
    @BindView(R.id.tv_dealer)
    TextView mDealer;
    @BindView(R.id.tv_manager)
    TextView mManager;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.iv_info_icon)
    CircleImageView mIcon;
    @BindView(R.id.tv_province)
    TextView mProvince;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.tv_district)
    TextView mDistrict;
    @BindView(R.id.ll_photo)
    LinearLayout mPhoto;
    @BindView(R.id.ll_store_type)
    LinearLayout mLlStore;

    /**
     * The image file awaiting upload. For the camera it is set before the capture intent starts,
     * so it must outlive the activity being recreated while the camera app is in front.
     */
    private File sdcardTempFile;
    /**
     * Created in uploadImage and dismissed by the upload's error path or by either outcome of
     * interRepair.
     */
    private ProgressDialog progressDialog;
    private BaseResult baseResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restores the pending camera file after recreation, so a photo taken while the activity
        // was destroyed can still be found in onActivityResult.
        if (savedInstanceState != null) {
            sdcardTempFile = (File) savedInstanceState.getSerializable("sdcardTempFile");
        }
        setToolBarTitle(getString(R.string.title_store_info));
        StoreDetailBean data = SpUtil.getData("personalDetail", StoreDetailBean.class);

        // Empty or null fields show as blank for the address parts; the supplier, manager, phone
        // and type fields show placeholder text instead.
        mName.setText(!TextUtils.isEmpty(data.getName()) ? data.getName() : "");
        mProvince.setText(!TextUtils.isEmpty(data.getProvince()) ? data.getProvince() : "");
        mCity.setText(!TextUtils.isEmpty(data.getCity()) ? data.getCity() : "");
        mDistrict.setText(!TextUtils.isEmpty(data.getDistrict()) ? data.getDistrict() : "");
        mAddress.setText(!TextUtils.isEmpty(data.getAddress()) ? data.getAddress().trim() : "");
        mDealer.setText(!TextUtils.isEmpty(data.getSupplierName()) ? data.getSupplierName() : "暂无所属供应商");
        mManager.setText(!TextUtils.isEmpty(data.getManagerName()) ? data.getManagerName() : "暂无客户经理");
        mPhone.setText(!TextUtils.isEmpty(data.getManagerUserPhone()) ? data.getManagerUserPhone() : "暂无经理电话");
        mType.setText(!TextUtils.isEmpty(data.getType()) ? data.getType() : "暂无门店类型");
        // The logo address is a fixed host prefix plus the stored URL, and ic_store_logo is the
        // fallback image passed to ImageLoader.
        ImageLoader.showImage(this, "https://garage.example/" + data.getUrl(), mIcon, R.mipmap.ic_store_logo);


    }

    @OnClick({R.id.ll_photo, R.id.ll_store_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_photo:        //上传图片
                // Storage permission is checked only after camera permission is granted, and the
                // bottom sheet opens only when both are granted; a denial at either step does
                // nothing further.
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
            case R.id.ll_store_phone:
                // The phone row dials only a real number. When the text is the "暂无经理电话"
                // placeholder, a toast appears instead.
                if (!TextUtils.isEmpty(ToolUtil.getText(mPhone))) {
                    if (!"暂无经理电话".equals(ToolUtil.getText(mPhone))) {
                        DialogUtil.showDialDialog(this, !TextUtils.isEmpty(ToolUtil.getText(mPhone)) ? ToolUtil.getText(mPhone) : "暂无经理电话");
                    } else {
                        ToastUtils.shortShow("暂无经理电话");
                    }
                }
                break;
        }
    }

    public void showBottomDialog() {
        // Declared final so the three click listeners below can dismiss the same sheet before
        // running their action.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bsd_new_order, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();

                takePhoto();
            }
        });
        view.findViewById(R.id.tv_select_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();

                selectFromGallery();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null)
                    bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    private void takePhoto() {
        // The file goes in the root of external storage, and its name includes
        // SystemClock.currentThreadTimeMillis() to tell separate captures apart.
        String path = Environment.getExternalStorageDirectory().getPath() + "/picture_dow_" + SystemClock.currentThreadTimeMillis() + ".jpg";

        sdcardTempFile = new File(path);

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.syrorio.garage.fileprovider", sdcardTempFile));

        } else {
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        }
        // Request code 101 marks a camera capture and 102 marks a gallery pick; onActivityResult
        // switches on these values.
        startActivityForResult(imageCaptureIntent, 101);
    }

    private void selectFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ContentResolver cr = null;
        Uri uri = null;
        switch (requestCode) {
            // The camera writes straight into sdcardTempFile, so the upload happens only when the
            // result is OK and the file actually exists.
            case 101:
                if (resultCode == RESULT_OK) {
                    if (sdcardTempFile.exists()) {
                        uploadImage(sdcardTempFile);
                    }
                }
                break;
            case 102:
                cr = getContentResolver();
                if (data != null) {
                    uri = data.getData();
                    // The picked content URI is turned into a file path. The upload then needs
                    // both RESULT_OK and an existing file; a cancelled pick with no data is
                    // skipped.
                    String path = ToolUtil.getFilePathFromContentUri(uri, cr);
                    sdcardTempFile = new File(path);
                    if (resultCode == RESULT_OK) {
                        if (sdcardTempFile.exists()) {
                            uploadImage(sdcardTempFile);
                        }
                    }
                }

                break;
        }
    }

    public void uploadImage(final File file) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中...");
        progressDialog.show();

        // The compressed copy becomes the request body, but the multipart part keeps the original
        // file's name, and the log prints the original size.
        File compressedFile = ToolUtil.compressFile(file);
        TlogUtils.e("文件大小" + file.length());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile);
        // The form field name is "logo"; the server response's data string is the value that
        // interRepair saves next.
        MultipartBody.Part body = MultipartBody.Part.createFormData("logo", file.getName(), requestFile);
        Call<ObjectResult<String>> resultCall = HttpManager.getHttpService().upLoad(body);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult<String>>() {
            @Override
            public void onSuccess(Call<ObjectResult<String>> call, Response<ObjectResult<String>> response) throws IOException {
                String data = response.body().getData();
                TlogUtils.e("data =" + data);
                // Shows the local image at once; the dialog stays up until interRepair finishes.
                ImageLoader.showImage(InfoActivity.this, file.getPath(), mIcon, R.mipmap.ic_store_logo);
                interRepair(data);
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ToastUtils.shortShow("保存失败，请重新上传");
            }
        });
    }

    /**
     * 保存门店logo
     */
    void interRepair(String logo) {
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("logo", logo);
        String jsonParams = JSON.toJSONString(paramsMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> resultCall = HttpManager.getHttpService().updataRepair(requestBody);
        HttpManager.enqueue(resultCall, new HttpManager.OnResultListener<ObjectResult>() {
            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                ToastUtils.shortShow("保存成功");
                progressDialog.dismiss();
                // Event code 211 tells any subscribers that the logo has been saved, so they can
                // refresh.
                EventBusUtil.postEvent(new EventBusBean<>(211));
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
                ToastUtils.shortShow("保存失败，请重新上传");

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending file so init can restore it if the activity is recreated before the
        // camera returns.
        outState.putSerializable("sdcardTempFile", sdcardTempFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views after the content
        // is set by super.onCreate.
        ButterKnife.bind(this);
    }
}
