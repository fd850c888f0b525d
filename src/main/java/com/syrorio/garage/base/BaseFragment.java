package com.syrorio.garage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrorio.garage.R;

/**
 * Base of the tabs: createView() gives the view, the views are bound, then init() runs. The
 * bindings are cleared when the fragment is destroyed, after its view has left the window (the view
 * still calls listeners, such as a focus change, while it is taken down).
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        View back = view.findViewById(R.id.iv_toolbar_back);
        if (back != null) {
            back.setVisibility(isShowBacking() ? View.VISIBLE : View.GONE);
        }
        init(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Whether the title bar of the tab shows its back arrow.
     */
    protected boolean isShowBacking() {
        return true;
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }
}
