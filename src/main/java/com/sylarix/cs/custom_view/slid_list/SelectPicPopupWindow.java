/*
 * Builds a full-width popup from the popup_select_pic layout and wires both buttons to the one
 * listener passed in, so that listener has to tell the two apart by the clicked view.
 */
package com.sylarix.cs.custom_view.slid_list;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sylarix.cs.R;

/**
 * 选择图片来源的弹出菜单：拍照（btn_take_photo）或从相册选择（btn_pick_photo），
 * 两个按钮的点击交给调用者的监听器处理；点击窗口外部关闭。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = context.getLayoutInflater().inflate(R.layout.popup_select_pic, null);
        Button btn_take_photo = (Button) menuView.findViewById(R.id.btn_take_photo);
        Button btn_pick_photo = (Button) menuView.findViewById(R.id.btn_pick_photo);
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss the popup on older
        // Android versions; a fully transparent ColorDrawable meets that need without drawing
        // anything.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
