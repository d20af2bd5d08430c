/*
 * Wraps a plain Dialog around a layout built in code: a spinning ProgressBar above a hidden label
 * on a dark translucent panel. Setters return this so calls chain, as in
 * setCancellable(false).setLabel(...).show(). show opens the dialog only when it is not already
 * showing.
 */
package com.sylarix.cs.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：转圈的进度条加一行文字，方法可链式调用。
 */
public class ProgressDialog {
    private final Dialog dialog;
    private final TextView labelView;

    public ProgressDialog(Context context) {
        // Converts 20 dp to pixels: at density 3.0 the panel gets 60 px of padding, and half of
        // that goes above the label.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setPadding(0, padding / 2, 0, 0);
        // The label takes no space until setLabel is called, so a dialog without text shows only
        // the spinner.
        labelView.setVisibility(View.GONE);
        layout.addView(labelView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background leaves the dark panel as the only visible box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ProgressDialog setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public ProgressDialog setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(View.VISIBLE);
        return this;
    }

    public ProgressDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
