/*
 * Binds each pending-upload entry to a row inflated from cont_list_no_upload, showing its business
 * number, date, policyholder name and video duration. The base adapter supplies the data list, the
 * context and the view holder, and calls bindDataForView for each position.
 */
package com.sylarix.cs.watch.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.base.RecyclerBaseAdapter;
import com.sylarix.cs.custom_view.base.ViewHolder;
import com.sylarix.cs.watch.list.tencent.ListItemBean;

import java.util.List;

public class NouploadAdapter extends RecyclerBaseAdapter<ListItemBean> {

    /**
     * Label prefixes put in front of the duration and name values when a row is bound.
     */
    String filesize = "视频时长：";
    String appntName = "投保人姓名：";

    public NouploadAdapter(@NonNull Context context, @NonNull List<ListItemBean> mDataList) {
        super(context, mDataList);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, final ListItemBean itemBean, int position) {

        TextView tv_businum = holder.getView(R.id.tv_businum);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_practOrder = holder.getView(R.id.tv_pract_order);
        TextView filesizetv = holder.getView(R.id.tv_file_size);
        TextView appntname = holder.getView(R.id.tv_appnt_name);

        tv_businum.setText(itemBean.getBusiNum());
        tv_date.setText(itemBean.getMakeDate());
        appntname.setText(appntName + itemBean.getAppntName());

        // A null duration shows as the label followed by 0分 rather than the word null.
        filesizetv.setText(filesize + (itemBean.getVideoDuration() == null ? "0分" : itemBean.getVideoDuration()));


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent view, so it is not attached here; the returned holder
        // only wraps it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cont_list_no_upload, null);
        return new ViewHolder(inflate);
    }
}
