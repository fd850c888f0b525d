// Stand-in for the AndroidPicker library's OptionPicker, written for this app.
// It has only the members the app uses: the (Activity, String[]) constructor,
// setOnOptionPickListener, show and the OnOptionPickListener interface.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Lets the user pick one of a list of strings, shown in a dialog. */
public class OptionPicker {

    private final Activity mActivity;
    private final String[] mItems;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    /** Shows the options; picking one closes the dialog and reports its index and text. */
    public void show() {
        new AlertDialog.Builder(mActivity)
                .setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionPicked(which, mItems[which]);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
