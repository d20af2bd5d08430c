/*
 * Shows uploads in progress, one row per UploadItemBean, with business number, date, percentage,
 * progress bar, speed text and a failure label. Rows are keyed by each bean's index in a
 * SparseArray, so a row's position is the rank of its key. allHolder maps each key to the holder
 * last bound to it, which lets updateItem write progress straight into the visible views. When
 * that holder is missing or now shows another key, updateItem falls back to notifyItemChanged. Its
 * payload notification goes through the partial onBindViewHolder, which refreshes only the
 * progress views.
 */
package com.sylarix.cs.watch.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.watch.list.tencent.ListItemBean;
import com.sylarix.cs.watch.list.tencent.UploadItemBean;

import java.util.List;

public class UploadingAdapter extends RecyclerView.Adapter<UploadingAdapter.RvHolder> {

    private Context mContext;
    /**
     * Keys are the beans' index values, and positions follow ascending key order: with keys 3 and
     * 7, key 7 is position 1.
     */
    private SparseArray<UploadItemBean> data;
    private String TAG = "UploadingAdapter";
    /**
     * A recycled holder stays mapped under its old key after it is rebound, which is why
     * updateItem compares the holder's tag with the key.
     */
    public SparseArray<RvHolder> allHolder;

    public UploadingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // 传入一个数组,以及holder允许，在外面修改进度的时候可以很方便地拿到holder
    public UploadingAdapter(Context mContext, SparseArray<UploadItemBean> data) {
        this.mContext = mContext;
        this.data = data;
        allHolder = new SparseArray<>();
    }

    @Override
    public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.cont_list_uploading, parent, false);
        RvHolder holder = new RvHolder(v);
        return holder;
    }

    // 当只是改变一行的某些数据（进度）时，不必重新绑定整个view,改成只绑定改变了的某一个view
    @Override
    public void onBindViewHolder(RvHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; any payload refreshes only speed, percentage
        // and progress from the bean under holder.tag.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else { // payload
            UploadItemBean itemBean = data.get(holder.tag);
            holder.tvSpeend.setText(itemBean.speedTime == null ? "" : itemBean.speedTime);
            holder.tvPercentage.setText(itemBean.process + "%");
            holder.progressBar.setProgress(itemBean.process);
        }
    }

    @Override
    public void onBindViewHolder(RvHolder holder, int position) {
        UploadItemBean listInfo = data.valueAt(position);
        // The tag records which key this holder now shows; the partial bind and updateItem read it
        // back.
        holder.tag = data.keyAt(position);
        allHolder.append(data.keyAt(position), holder);
        ListItemBean item = listInfo.getListItemBean();
        holder.tvBusinum.setText(item.getBusiNum());
        holder.tvDate.setText(item.getMakeDate());
        holder.progressBar.setProgress(listInfo.process);
        holder.tvPercentage.setText(listInfo.process + "%");
        // A null speed shows a placeholder here, while the partial bind shows an empty string.
        holder.tvSpeend.setText(listInfo.speedTime == null ? "--:--:--" : listInfo.speedTime);
        // An isDone value of E marks a failed upload and shows the failure label.
        if ("E".equals(item.getIsDone())) {
            holder.tvFail.setVisibility(View.VISIBLE);
        } else {
            holder.tvFail.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    public UploadItemBean getItem(int position) {
        return data.valueAt(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void updateItem(UploadItemBean item) {
        // item.index is the key into data and allHolder; the row's position is its index in data.
        int index = item.index;
        int position = data.indexOfKey(index);
        RvHolder rvHolder = allHolder.get(index);
        // A removed row is skipped. A holder not bound yet, or rebound to another row, is not
        // written to; the row is rebound instead.
        if (position < 0) return;
        if (rvHolder == null || rvHolder.tag != index) {
            notifyItemChanged(position);
            return;
        }

        Log.d("aaaaaaaaaaaa", "updateItem: --index==" + index
                + "---contid---" + item.contId + "----rvholder--" + rvHolder.tag);
        // A stopped item is reset to zero directly in the views, without any notification.
        if (!item.running) {
            rvHolder.tvPercentage.setText("0%");
            rvHolder.progressBar.setProgress(0);
            rvHolder.tvSpeend.setText("--:--:--");
        } else {
            // In this branch running is true, so the failure label is always hidden.
            rvHolder.tvFail.setVisibility(item.running ? View.GONE : View.VISIBLE);
            rvHolder.tvSpeend.setText(item.speedTime == null ? "" : item.speedTime);
            rvHolder.tvPercentage.setText(item.process + "%");
            rvHolder.progressBar.setProgress(item.process);
            // The payload makes RecyclerView call the partial bind, which reads its values from
            // data rather than from this item.
            notifyItemChanged(position, 1);
        }


    }




    public void removeItem(UploadItemBean item) {
        int index = item.index;
        // Nothing is done when the list is empty or the index is negative. item.index is the key.
        if (data.size() == 0 || index <= -1) return;
        allHolder.remove(index);
        data.remove(index);
        // Removing a key shifts later rows down one position: with keys 3, 7 and 9, removing 7
        // leaves 9 at position 1, so the whole list is rebound.
        notifyDataSetChanged();
    }


    class RvHolder extends RecyclerView.ViewHolder {

        public TextView tvBusinum;
        public TextView tvDate;
        public TextView tvPercentage;
        public ProgressBar progressBar;
        public TextView tvSpeend;
        public TextView tvFail;
        public int tag;

        public RvHolder(View v) {
            super(v);
            tvBusinum = v.findViewById(R.id.tv_businum);
            tvDate = v.findViewById(R.id.tv_date);
            tvPercentage = v.findViewById(R.id.tv_percentage);
            progressBar = v.findViewById(R.id.pb_upload_percentage);
            tvSpeend = v.findViewById(R.id.tv_speed);
            tvFail = v.findViewById(R.id.tv_upload_fail);
        }

    }

}
