/*
 * Shows a centred toast whose body is a freshly inflated layout_custom_toast view holding the
 * given text. Each constructor builds that view, installs it on the static shared toast with
 * centre gravity and shows it at once, so creating an instance is enough to display it. The static
 * factories only forward to the constructors.
 */
package com.syrorio.garage.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.garage.R;

/**
 * @desc : Toast
 **/
public class CustomToast {
    /**
     * One Toast is shared by all instances. A new message swaps the view of the shared toast
     * instead of queuing a second one. It and its views are made with the application context, so
     * it holds no activity.
     */
    private static Toast mToast;

    public CustomToast(Context context,CharSequence content,int duration){
        context = context.getApplicationContext();
        View view = LinearLayout.inflate(context, R.layout.layout_custom_toast,null);
        TextView mContent = view.findViewById(R.id.tv_custom_content);
        mContent.setText(content);
        if (mToast == null){
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
        show();
    }

    /**
     * content is a string resource id, resolved by TextView.setText(int).
     */
    public CustomToast(Context context, int content, int duration){
        context = context.getApplicationContext();
        View view = LinearLayout.inflate(context, R.layout.layout_custom_toast,null);
        TextView mContent = view.findViewById(R.id.tv_custom_content);
        mContent.setText(content);
        // Unlike the other constructors, this one always replaces the shared toast with a new one
        // instead of reusing it.
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
        show();
    }

    public CustomToast(Context context, CharSequence content){
        context = context.getApplicationContext();
        View view = LinearLayout.inflate(context, R.layout.layout_custom_toast,null);
        TextView mContent = view.findViewById(R.id.tv_custom_content);
        mContent.setText(content);
        if (mToast == null){
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // 13 is in scaled pixels, TextView's default unit; this constructor also fixes the
        // duration at LENGTH_LONG.
        mContent.setTextSize(13);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(view);
        show();
    }

    public static CustomToast makeToast(Context context, CharSequence content, int duration){
        return new CustomToast(context,content,duration);
    }

    public static CustomToast makeToast(Context context, int content, int duration){
        return new CustomToast(context,content,duration);
    }

    /**
     * Same as makeToast, since every constructor already centres the toast.
     */
    public static CustomToast centerToast(Context context, CharSequence content, int duration){
        return new CustomToast(context,content,duration);
    }

    public void show(){
        // Shows the shared toast, which holds the view of whichever instance was built most
        // recently.
        if (mToast != null){
            mToast.show();
        }
    }


}
