/*
 * Collects feedback text and submits it together with the company id of the stored personal
 * details. init builds a progress dialog and a toolbar commit button. The button rejects blank
 * text; otherwise it reads "personalDetail" through SpUtil and calls interFeed. interFeed posts
 * the JSON body and leaves the page when the call succeeds.
 */
package com.syrorio.garage.mine.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.syrorio.garage.R;
import com.syrorio.garage.base.BaseActivity;
import com.syrorio.garage.http.HttpManager;
import com.syrorio.garage.http.ObjectResult;
import com.syrorio.garage.mine.model.StoreDetailBean;
import com.syrorio.garage.utils.SpUtil;
import com.syrorio.garage.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mContent;

    /**
     * Created in init, shown just before the request is queued and dismissed in both callbacks.
     */
    private ProgressDialog progressDialog;
    private TextView rightBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("反馈中...");
        setToolBarTitle(getString(R.string.title_feedback));
        rightBar = getTextRight();
        rightBar.setVisibility(View.VISIBLE);
        rightBar.setText(R.string.dis_commit);
        rightBar.setTextColor(ContextCompat.getColor(this, R.color.black1));
        rightBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input counts as empty and only shows a
                // toast. The same trimmed text is what gets sent.
                if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
                    ToastUtils.shortShow("提交内容不可为空");
                } else {
                    // The saved "personalDetail" record supplies the id that is sent as companyId.
                    StoreDetailBean personalDetail = SpUtil.getData("personalDetail", StoreDetailBean.class);
                    interFeed(personalDetail.getId(), mContent.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 提交反馈
     */
    private void interFeed(int companyId, String remark) {
        // The map holds Objects, so companyId is written as a JSON number, for example
        // {"companyId":12,"remark":"text"}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("remark", remark);
        String jsonParams = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        Call<ObjectResult> feedbackCall = HttpManager.getHttpService().sendFeedback(body);
        progressDialog.show();
        HttpManager.enqueue(feedbackCall, new HttpManager.OnResultListener<ObjectResult>() {

            @Override
            public void onSuccess(Call<ObjectResult> call, Response<ObjectResult> response) throws IOException {
                // Dismisses the dialog, shows a toast and leaves the page without reading the
                // response body.
                progressDialog.dismiss();
                ToastUtils.shortShow("提交成功");
                onBackPressed();
            }

            @Override
            public void onError(Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after the normal back handling, using the decor view's window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
