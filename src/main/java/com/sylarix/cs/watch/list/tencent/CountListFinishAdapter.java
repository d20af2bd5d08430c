/*
 * Fills each row of the finished-task list with a record's number, date and state name, and puts a
 * detail button on the row. Rows are disabled, so only the button reacts. A click routes on the
 * record's state flag: S or R shows an archived message, L or Z opens InfoFragment in place of the
 * fragment stored as "watch", and any other flag shows a not-yet-submitted message. Opening a
 * detail writes to the static Constants.fragmentMap and to the Constants fields, which other code
 * also reads.
 */
package com.sylarix.cs.watch.list.tencent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;

import java.util.List;

public class CountListFinishAdapter extends BaseAdapter {
    //上下文环境
    private Context context;

    private List<ListItemFinishBean> mList;

    private FragmentManager fm;
    private FragmentTransaction transaction;

    private LayoutInflater inflater;

    /**
     * The Context must be an AppCompatActivity because of the cast below. The raw List is read
     * later as ListItemFinishBean elements.
     */
    public CountListFinishAdapter(Context context, List mList) {
        inflater = LayoutInflater.from(context);
        this.mList = mList;
        fm = ((AppCompatActivity) context).getSupportFragmentManager();
        this.context = context;
    }

    /**
     * Returning false for every position stops whole rows from taking clicks or selection; the
     * detail button still works.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        final ListItemFinishBean bean = mList.get(position);

        // A new row is inflated only when no recycled view exists; recycled rows reuse the cached
        // holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_uploaded, null);
            holder.tv_businum = (TextView) convertView.findViewById(R.id.tv_businum);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_businum.setText(bean.getBusiNum());
        holder.tv_date.setText(bean.getMakeDate());
        holder.tv_state.setText(bean.getStateName());

        //跳转详情界面
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags S and R stop navigation and show a message; L and Z open the detail
                // screen; any other flag shows a different message.
                if (bean.getStateFlag().equals("S") || bean.getStateFlag().equals("R")) {
                    Toast.makeText(context, "该单视频已经归档，不可再查看。", Toast.LENGTH_LONG).show();
                } else if (bean.getStateFlag().equals("L") || bean.getStateFlag().equals("Z")) {
                    //执行跳转操作
                    transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                    Fragment infoFragment = null;

                    // InfoFragment is created only when the "video" entry in the "config"
                    // preferences equals "tencent"; otherwise infoFragment stays null.
                    if (sharedPreferences.getString("video", "").equals("tencent")) {
                        infoFragment = new InfoFragment();
                    }

                    // This replaces any earlier "watch_info" entry in the shared map.
                    Constants.fragmentMap.put("watch_info", infoFragment);

                    // The row's contract id and state flag go into static Constants fields, so
                    // they are shared app-wide rather than passed in the bundle.
                    Constants.CONTID = bean.getContId();
                    Constants.STATECODE = bean.getStateFlag();
                    Constants.CONTID = bean.getContId();
                    //传递详情界面参数
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FINISH_OR_NOT", true);

                    // RELOAD is true only for Z; L gets false.
                    if (bean.getStateFlag().equals("Z")) {
                        bundle.putBoolean("RELOAD", true);
                    } else {
                        bundle.putBoolean("RELOAD", false);
                    }

                    Constants.fragmentMap.get("watch_info").setArguments(bundle);
                    // The "watch" fragment is hidden, and it is also kept under "watch_info_back"
                    // in the map. This step needs "watch" to be present in the map already.
                    transaction.hide(Constants.fragmentMap.get("watch"));
                    Constants.fragmentMap.put("watch_info_back", Constants.fragmentMap.get("watch"));

                    // The detail fragment is added to ll_fragment_content with the tag
                    // "watch_info", and the transaction commits with a fade transition.
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch_info"), "watch_info");
                    transaction.commit();
                } else {
                    Toast.makeText(context, "该单还没有提交到审核区，请稍后再试。", Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_businum;
        TextView tv_date;
        TextView tv_state;
        Button btn_detail;
    }
}
