/*
 * Wraps an ArrayAdapter of strings so that both the closed spinner item (getView) and each
 * drop-down row (getDropDownView) copy their text size and colors from styleView before being
 * shown.
 */
package com.sylarix.cs.regist;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 注册页下拉框的适配器。styleView 是表单上的文字控件（公司代码一栏），下拉框的文字取它的字号和颜色，
 * 与表单其它栏保持一致。
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
    private final TextView styleView;

    public SpinnerAdapter(Context context, int resource, List<String> objects, TextView styleView) {
        super(context, resource, objects);
        this.styleView = styleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return applyStyle(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return applyStyle(super.getDropDownView(position, convertView, parent));
    }

    private View applyStyle(View view) {
        TextView textView = (TextView) view;
        // getTextSize returns pixels, so the size must be set with COMPLEX_UNIT_PX; the default sp
        // unit would scale the value a second time. The cast on the previous line requires the row
        // layout's root view to be a TextView.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleView.getTextSize());
        textView.setTextColor(styleView.getTextColors());
        return view;
    }
}
