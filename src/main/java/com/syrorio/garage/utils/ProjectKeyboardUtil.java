package com.syrorio.garage.utils;

import android.app.Activity;

import com.syrorio.garage.R;

/**
 * On-screen number keyboard for the work item fee (digits and '.'), the same keyboard as
 * KeyboardUtil with its keys (layout_project_keyboard) in the activity's R.id.project_keyboard
 * container. Its listeners are KeyboardUtil's OnOkClick and onCancelClick.
 */
public class ProjectKeyboardUtil extends KeyboardUtil {

    public ProjectKeyboardUtil(Activity activity) {
        super(activity, R.id.project_keyboard, R.layout.layout_project_keyboard);
    }
}
