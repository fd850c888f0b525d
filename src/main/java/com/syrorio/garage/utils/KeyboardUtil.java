/*
 * Runs an on-screen numeric keypad that types into one EditText at a time. The constructor
 * inflates the key layout into a container of the activity and points every Button in it at the
 * shared keyListener. attachTo chooses the target field and keeps the system keyboard away. Key
 * clicks then edit the target's text at its selection, while OK and cancel hide the keys and
 * notify their listeners. Until attachTo is called, only OK and cancel do anything. Subclasses
 * supply another container and layout through the protected constructor.
 */
package com.syrorio.garage.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.syrorio.garage.R;

/**
 * On-screen number keyboard for the part count and price (digits and '.'). Its keys
 * (layout_part_keyboard) are added to the activity's R.id.part_keyboard container; the activity
 * shows and hides that container. OK and cancel hide the keys and call their listeners.
 */
public class KeyboardUtil {
    private final Activity activity;
    private final View keyboardView;
    /**
     * Null until attachTo; digit and delete keys do nothing while it is null.
     */
    private EditText editText;
    private OnOkClick onOkClick;
    private onCancelClick onCancelClick;

    public KeyboardUtil(Activity activity) {
        this(activity, R.id.part_keyboard, R.layout.layout_part_keyboard);
    }

    /**
     * A keyboard of the given layout in the activity's container of the given id.
     */
    protected KeyboardUtil(Activity activity, int containerId, int layoutId) {
        this.activity = activity;
        // The container must exist in the activity's layout, or addView fails on null.
        ViewGroup container = activity.findViewById(containerId);
        // Inflating without attaching gives the keys the container's layout params; addView then
        // attaches them once.
        keyboardView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(keyboardView);
        // keyListener is a field initializer, so it is already set when this constructor body
        // runs.
        bindKeys(keyboardView);
    }

    /**
     * Types into editText from now on, with the system keyboard kept away from it.
     */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // The method exists from API 21; on older devices only showKeyboard's hide call keeps the
        // system keyboard away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        editText.requestFocus();
        showKeyboard();
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the attached field's window token when there is one, otherwise whatever view has
        // focus.
        View focus = editText != null ? editText : activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    /**
     * Walks the whole view tree, so buttons in nested groups get the listener too; other leaf
     * views are left alone.
     */
    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        } else if (view instanceof Button) {
            view.setOnClickListener(keyListener);
        }
    }

    private final View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.keyboard_ok) {
                hideKeyboard();
                if (onOkClick != null) {
                    onOkClick.onOkClick();
                }
            } else if (id == R.id.keyboard_cancel) {
                hideKeyboard();
                if (onCancelClick != null) {
                    onCancelClick.onCancellClick();
                }
            } else if (editText != null) {
                Editable text = editText.getText();
                // Selection ends can be -1 or reversed; a selection dragged from 5 back to 2 gives
                // start 2 and end 5.
                int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
                int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
                if (id == R.id.keyboard_delete) {
                    // A range is deleted whole; with a bare caret the character before it goes,
                    // and at position 0 nothing happens.
                    if (start != end) {
                        text.delete(start, end);
                    } else if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    // The button's label is the text typed, so a key labelled "7" inserts "7".
                    String key = ((Button) v).getText().toString();
                    // A number has at most one '.'.
                    if (".".equals(key) && text.toString().contains(".")) {
                        return;
                    }
                    // With start equal to end this inserts at the caret; otherwise it overwrites
                    // the selection.
                    text.replace(start, end, key);
                }
            }
        }
    };

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }
}
