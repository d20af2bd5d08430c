/*
 * Compound list row for one message: it inflates its item layout into itself and exposes setters
 * that write time, title and content into the child TextViews and choose a status icon. Clicks are
 * routed to the inner body layout rather than the row as a whole.
 */
package com.sylarix.cs.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.cs.R;

public class MessageCustomCtrl extends LinearLayout{
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_type;
    private LinearLayout ll_body;
    private String type="";
    private String ContId;
    public MessageCustomCtrl(Context context){
        super(context);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children, so the findViewById lookups below
        // find them.
        inflater.inflate(R.layout.custom_ctrl_message_item,this);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_content=(TextView)findViewById(R.id.tv_content);
        iv_type=(ImageView)findViewById(R.id.iv_type);
        ll_body=(LinearLayout)findViewById(R.id.ll_body);
    }
    public void setType(String t){
        this.type=t;
    }
    public void setTime(String time){
        tv_time.setText(time);
    }
    public void setTitle(String title){
        tv_title.setText(title);
    }
    public void setContent(String content){
        tv_content.setText(content);
    }
    /**
     * Only "ExamineTrue" and "ExamineFalse" change the image; any other value keeps the layout's
     * default icon, and null throws NullPointerException.
     */
    public void setIcon(String type){
        if(type.equals("ExamineTrue")){
            iv_type.setImageResource(R.mipmap.timg);
        }else if(type.equals("ExamineFalse")){
            iv_type.setImageResource(R.mipmap.error);
        }
    }
    public void setContID(String contid){
        this.ContId=contid;
    }
    /**
     * Redirects the listener to the body layout, so taps outside ll_body do not reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener){
       ll_body.setOnClickListener(onClickListener);
    }
}
