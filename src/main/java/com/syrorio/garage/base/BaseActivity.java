/*
 * Each screen supplies a layout id and an init hook, and onCreate runs them in a fixed order so
 * that bound fields exist before init reads them. It also registers the screen with
 * ActivityCollector until onDestroy. The permission helpers answer at once when the permission is
 * already held. Otherwise they park the callback in a field and answer it later from
 * onRequestPermissionsResult, matched by request code. Most title-bar helpers use the view they
 * look up, so the layout must include the matching bar.
 */
package com.syrorio.garage.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrorio.garage.R;

/**
 * Base of every screen: inflates getLayoutId(), binds the views, then calls init(). It also drives
 * the two title bars that the layouts include (layout_toolbar and layout_search_bar) and the camera
 * and storage permission checks.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The two request codes must differ so that onRequestPermissionsResult can tell which callback
     * to answer.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;

    private Unbinder unbinder;
    /**
     * These are set only when a request has to be sent. A second request of the same kind before
     * the answer replaces the callback, so only the latest caller hears the result.
     */
    private OnCheckCameraPermission cameraCallback;
    private OnCheckStoragePermission storageCallback;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because the binder looks the views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        // The back arrow is optional. Layouts without layout_toolbar get null here and skip the
        // listener.
        View back = findViewById(R.id.iv_toolbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // init runs last, so it sees bound views and an already registered screen.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Unbinding nulls the bound fields, so code that runs after this must not touch them.
        unbinder.unbind();
    }

    protected void setToolBarTitle(String title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    /**
     * The toolbar's right text button, hidden until the caller shows it.
     */
    protected TextView getTextRight() {
        // Unlike getIconTextRight, this leaves visibility alone and returns null when the layout
        // has no such view.
        return findViewById(R.id.tv_toolbar_right);
    }

    /**
     * The toolbar's right icon, shown once a screen asks for it.
     */
    protected View getIconTextRight() {
        // Every call forces the icon visible. This fails if the layout lacks iv_toolbar_right.
        View icon = findViewById(R.id.iv_toolbar_right);
        icon.setVisibility(View.VISIBLE);
        return icon;
    }

    /**
     * The arrow calls back on the given activity, which need not be this one.
     */
    protected void setBack(final Activity activity) {
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    protected void setHintText(String hint) {
        ((TextView) findViewById(R.id.tv_search_hint)).setText(hint);
    }

    protected void setSearchClick(final SearchListen listen) {
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.onClick();
            }
        });
    }

    protected void setSearchCreate(final SearchListen listen) {
        findViewById(R.id.ll_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.onClick();
            }
        });
    }

    /**
     * The context only serves to build the explicit intent.
     */
    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void checkCameraPression(OnCheckCameraPermission callback) {
        // When the permission is already held, the callback runs synchronously, before this method
        // returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onCheckCameraPression(true);
        } else {
            cameraCallback = callback;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    public void checkStoragePression(OnCheckStoragePermission callback) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions must be held. If either is missing, both are requested
        // together.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            callback.onCheckStoragePression(true);
        } else {
            storageCallback = callback;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted starts false for an empty result array, so an interrupted request counts as
        // denied. For example, [GRANTED, DENIED] gives true, then true, then false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Results for other request codes, or with no stored callback, are ignored here.
        if (requestCode == REQUEST_CAMERA && cameraCallback != null) {
            cameraCallback.onCheckCameraPression(granted);
        } else if (requestCode == REQUEST_STORAGE && storageCallback != null) {
            storageCallback.onCheckStoragePression(granted);
        }
    }

    public interface SearchListen {
        void onClick();
    }

    public interface OnCheckCameraPermission {
        void onCheckCameraPression(boolean hasCameraPermission);
    }

    public interface OnCheckStoragePermission {
        void onCheckStoragePression(boolean hasStorePermission);
    }
}
