/*
 * Builds one list row by inflating custom_ctrl_word_item into this LinearLayout and keeping
 * references to its views: order number, title, collapsible content, spread text, divider,
 * dropdown arrow and a check image. The dropdown listener set in the constructor toggles the
 * content's visibility and swaps the arrow image. Selection is held in a private flag that only
 * changeSelectState flips, swapping the check image to match. Click listeners passed to
 * setOnClickListener go to the check image only, so callers learn of taps there and must call
 * changeSelectState themselves.
 */
package com.sylarix.cs.recogniserecorde;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.cs.R;

/**自定义Listview单个item控件*/
public class WordItemCustomCtrl extends LinearLayout {
    private static final String TAG = "WordItemCustomCtrl";

    private TextView tv_order;//序号
    private TextView tv_title;//标题
    /**
     * Shown and hidden together with iv_select by setCheckButtonVisibility.
     */
    private TextView tv_conception;

    private TextView   tv_content;
    private TextView   tv_spread;
    private View       last_line;
    private ImageView  btn_dropdown;

    /**
     * 是否被选中
     */
    private boolean selected = false;
    /**
     * The toggle listener stays on the image inflated in the constructor, but it sets the
     * background of whatever image this field holds when it runs.
     */
    public void setBtn_dropdown(ImageView btn_dropdown) {
        this.btn_dropdown = btn_dropdown;
    }

    /**
     * 命令/题目id
     */
    private String wordId;

    private String isReading;
    public void setCheckButtonVisibility(boolean visible) {
        if(visible) {
            iv_select.setVisibility(View.VISIBLE);
            tv_conception.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden views take no space in the row layout.
            iv_select.setVisibility(View.GONE);
            tv_conception.setVisibility(View.GONE);
        }
    }




    /**
     * 按钮（作为响应点击事件）
     */
    private ImageView iv_select;

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    /**
     * Reports the flag kept by changeSelectState, not View's own selected state, so setSelected on
     * this view does not change the result.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is attached to the check image rather than to the row, so taps elsewhere on
        // the row do not reach it.
        iv_select.setOnClickListener(l);
    }
    public WordItemCustomCtrl(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this layout, which is why the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.custom_ctrl_word_item, this);//加载布局
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView)findViewById(R.id.tv_content);
        iv_select = (ImageView)findViewById(R.id.iv_select);
        tv_conception =  (TextView)findViewById(R.id.tv_conception);
        btn_dropdown = (ImageView)findViewById(R.id.btn_dropdown);
        tv_spread = (TextView)findViewById(R.id.tv_spread);
        last_line = (View)findViewById(R.id.last_line);
        btn_dropdown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses when content is visible (arrow down) and expands otherwise (arrow up);
                // the first tap's effect depends on the layout's initial visibility.
                if(tv_content.getVisibility()==View.VISIBLE){
                    tv_content.setVisibility(View.GONE);
                    btn_dropdown.setBackgroundResource(R.mipmap.white_arrow_down);
                }else{
                    tv_content.setVisibility(View.VISIBLE);
                    btn_dropdown.setBackgroundResource(R.mipmap.white_arrow_up);
                }
            }
        });
    }

    /**
     * 设置序号
     *
     * @param order ：序号
     */
    public void setOrder(int order) {
        // Takes a zero-based position and shows it one-based: 0 becomes "1.".
        tv_order.setText((order + 1) + ".");
    }

    /**
     * 设置为最后一行
     */
    public void dropLastLine() {
        // No method in this class makes the divider visible again.
        last_line.setVisibility(View.GONE);
    }

    /**
     * 设置命令/题目
     *
     * @param title ： 命令/题目
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置内容
     *
     * @param flag
     */
    public void setContent(String flag) {
        tv_content.setText(flag);
    }

    /**
     * 设置 选择按钮 是否可用
     *
     * @param clickable
     */
    public void setIVClickable(boolean clickable) {
        // Only changes clickability; any listener already set on the check image stays attached.
        iv_select.setClickable(clickable);
    }




    /**
     * 点击按钮切换选择状态
     */
    public void changeSelectState() {
        // Flag and image are changed together so the picture always matches isSelected: false
        // becomes true with checkbutton_check, true becomes false with checkbutton_uncheck.
        if(!selected) {
            selected = true;
            iv_select.setBackgroundResource(R.mipmap.checkbutton_check);
        }

        else {
            selected = false;
            iv_select.setBackgroundResource(R.mipmap.checkbutton_uncheck);
        }
    }





    public String getIsReading() {
        return isReading;
    }

    /**
     * These getters hand out the row's inner views, so callers can change them directly without
     * going through the setters above.
     */
    public TextView getTv_order() {
        return tv_order;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public TextView getTv_conception() {
        return tv_conception;
    }

    public ImageView getIv_select() {
        return iv_select;
    }

    public String getWordId() {
        return wordId;
    }

    public ImageView getBtn_dropdown() {
        return btn_dropdown;
    }

    public TextView getTv_spread() {
        return tv_spread;
    }

    public View getLastLine() {
        return last_line;
    }

}
