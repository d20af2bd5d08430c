/*
 * Binds a list of MessageData rows into a RecyclerView and adds one footer row after the items,
 * which shows a loading indicator, an end notice or nothing. Item rows show time, title, content
 * and an icon. A tap on a row body can pass the row's contract id to MessageLogic.getContState,
 * which reports its results through its own Handler. Two flags drive the footer's look, set
 * through showFooter, hideFooter, showEnd and hidEnd, and they reach the screen only when the
 * footer row is bound again.
 */
package com.sylarix.cs.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes come from getItemViewType, and both onCreateViewHolder and
     * onBindViewHolder switch on them; any other code would leave onCreateViewHolder returning
     * null.
     */
    private static final int TYPE_COMMON_VIEW = 100001;
    private static final int TYPE_FOOTER_VIEW = 100002;

    private List<MessageData> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Footer state flags; changing them alters nothing on screen until the footer row is next
     * bound.
     */
    private boolean isShowFooter = false;
    private boolean isShowEnd = false;
    /**
     * Shared by all rows: the last tapped position and the time of its last request, used to
     * ignore repeat taps on the same row within 3000 ms. The starting -1 matches no position, so
     * the first tap always sends a request.
     */
    private int clickItemPosition = -1;
    private long clickTime = 0;

    private MessageLogic mLogic;

    public MessageListAdapter(List<MessageData> list, Context context, MessageLogic logic){
        this.mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLogic = logic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case TYPE_COMMON_VIEW:
                View view = mInflater.inflate(R.layout.custom_ctrl_message_item, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
            case TYPE_FOOTER_VIEW:
                View footView = mInflater.inflate(R.layout.load_loading_layout, parent, false);
                viewHolder = new FooterViewHolder(footView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Final copy of the bind-time position, captured by the click listener; the listener keeps
        // this index until the row is bound again.
        final int p = position;
        switch (viewType){
            case TYPE_COMMON_VIEW:
                MessageViewHolder viewHolder = (MessageViewHolder)holder;
                viewHolder.setTime(mList.get(position).getTime());
                viewHolder.setContent(mList.get(position).getContent());
                viewHolder.setTitle(mList.get(position).getTitle());
                viewHolder.setType(mList.get(position).getType());
                // The tag is set to the icon value just before setIcon compares against it, so for
                // a non-null icon the comparison matches and the image depends only on whether the
                // value is ExamineTrue.
                viewHolder.iv_type.setTag(mList.get(position).getIcon());
                viewHolder.setIcon(mList.get(position).getIcon());
                viewHolder.setContID(mList.get(position).getContID());
                viewHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a tap on row 2 at 0 ms sends a request, a second tap on row 2
                        // at 2000 ms does nothing, and a tap at 3500 ms sends again and restarts
                        // the window. A tap on row 4 in between requests at once and moves the
                        // window to row 4.
                        long curClickTime = System.currentTimeMillis();
                        if (p == clickItemPosition){//当前点击的是上次点击过的
                            if (curClickTime - clickTime >= 3000L){//大于超时时间，重新请求
                                getContState(p);
                                clickTime = curClickTime;
                            }
                        } else {//点击了新的item：请求并记录当前item
                            getContState(p);
                            clickItemPosition = p;
                            clickTime = curClickTime;
                        }
                    }
                });
                break;
            case TYPE_FOOTER_VIEW:
                FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
                if (isShowFooter){
                    footerViewHolder.pb_progress.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_progress.setVisibility(View.VISIBLE);
                    footerViewHolder.tv_end.setVisibility(View.GONE);
                } else {
                    footerViewHolder.pb_progress.setVisibility(View.GONE);
                    footerViewHolder.tv_progress.setVisibility(View.GONE);
                }

                // This runs after the progress branch, so when both flags are set the end text is
                // shown and the progress views end up hidden.
                if (isShowEnd){
                    footerViewHolder.tv_end.setVisibility(View.VISIBLE);
                    footerViewHolder.pb_progress.setVisibility(View.GONE);
                    footerViewHolder.tv_progress.setVisibility(View.GONE);
                } else {
                    footerViewHolder.tv_end.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only messages typed ExamineUpdate or ExamineFalse trigger a lookup, and any other type is
     * ignored. Before calling MessageLogic it stores the contract id and a state code (L for
     * ExamineUpdate, R for ExamineFalse) in static Constants fields, so those fields already hold
     * this row when the Handler reply arrives.
     */
    private void getContState(int p){
        if (mList.get(p).getType().equals("ExamineUpdate")) {
            Constants.CONTID = mList.get(p).getContID();
            Constants.STATECODE = "L";
            mLogic.getContState(mList.get(p).getContID());
        } else if ("ExamineFalse".equals(mList.get(p).getType())) {
            Constants.CONTID = mList.get(p).getContID();
            Constants.STATECODE = "R";
            mLogic.getContState(mList.get(p).getContID());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer; given getItemCount, that is only
        // the single last position.
        if (position >= mList.size()){
            return TYPE_FOOTER_VIEW;
        } else {
            return TYPE_COMMON_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer. Otherwise one extra row is
        // added: for example, 5 messages give 6 rows, with the footer at position 5.
        return mList.size() == 0 ? 0 : mList.size()+1;
    }

    /**
     * Holds the footer's progress bar, progress text and end text, looked up once from
     * load_loading_layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_progress;
        private TextView tv_end;
        private ProgressBar pb_progress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_progress = (TextView)itemView.findViewById(R.id.tv_progress);
            tv_end = (TextView)itemView.findViewById(R.id.tv_end);
            pb_progress = (ProgressBar)itemView.findViewById(R.id.pb_progress);
        }
    }

    /**
     * Holds the views of one message row; the click listener is attached to ll_body alone.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;
        private ImageView iv_type;
        private LinearLayout ll_body;
        private String ContId;

        private String type;

        public MessageViewHolder(View itemView) {
            super(itemView);

            type = "";

            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_content = (TextView)itemView.findViewById(R.id.tv_content);
            iv_type = (ImageView)itemView.findViewById(R.id.iv_type);

            ll_body = (LinearLayout)itemView.findViewById(R.id.ll_body);
        }

        public void setType(String type){
            this.type = type;
        }

        public void setTime(String time){
            this.tv_time.setText(time);
        }

        public void setTitle(String title){
            this.tv_title.setText(title);
        }

        public void setContent(String content){
            this.tv_content.setText(content);
        }

        /**
         * The parameter is the row's icon value, not its type. ExamineTrue gives the timg image;
         * any other value, or a value that differs from the view's tag, gives the error image.
         */
        public void setIcon(String type){
            if(type.equals(iv_type.getTag())){
                if(type.equals("ExamineTrue")){
                    iv_type.setImageResource(R.mipmap.timg);
                } else {
                    iv_type.setImageResource(R.mipmap.error);
                }
            } else {
                iv_type.setImageResource(R.mipmap.error);
            }
        }

        public void setContID(String contid){
            this.ContId = contid;
        }

        public void setOnClickListener(View.OnClickListener listener){
            ll_body.setOnClickListener(listener);
        }
    }

    /**
     * Shows the loading footer and clears the end notice; the footer row must be rebound
     * afterwards for the change to appear.
     */
    public void showFooter(){
        hidEnd();
        isShowFooter = true;
    }

    public void hideFooter(){
        isShowFooter = false;
    }

    /**
     * Switches the footer to the end notice and turns off loading, again taking effect only on the
     * next bind.
     */
    public void showEnd(){
        hideFooter();
        isShowEnd = true;
    }

    public void hidEnd(){
        isShowEnd = false;
    }
}
