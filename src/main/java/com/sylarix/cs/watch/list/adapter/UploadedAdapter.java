/*
 * Lists finished uploads, showing each entry's business number, date and state name, and opens a
 * detail screen when a row's button is clicked. The click first checks the entry's state flag. If
 * the flag passes, the click shows a cached or new InfoFragment in place of the fragment stored
 * under watch. It passes the contract ID and state through static fields in Constants and its
 * flags through a Bundle. Fragments are shared through Constants.fragmentMap under the keys watch,
 * watch_info and watch_info_back.
 */
package com.sylarix.cs.watch.list.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.custom_view.base.RecyclerBaseAdapter;
import com.sylarix.cs.custom_view.base.ViewHolder;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.tencent.ListItemFinishBean;

import java.util.List;

public class UploadedAdapter extends RecyclerBaseAdapter<ListItemFinishBean> {

    private final FragmentActivity mActivity;

    public UploadedAdapter(@NonNull Context context, @NonNull List<ListItemFinishBean> mDataList) {
        super(context, mDataList);
        // The context must be a FragmentActivity, because its support fragment manager runs the
        // detail transaction; any other context fails this cast.
        mActivity = (FragmentActivity) context;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, final ListItemFinishBean itemBean, int position) {
        Button button = holder.getView(R.id.btn_detail);
        TextView tv_businum = holder.getView(R.id.tv_businum);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tvState = holder.getView(R.id.tv_state);

        tv_businum.setText(itemBean.getBusiNum());
        tv_date.setText(itemBean.getMakeDate());
        tvState.setText(itemBean.getStateName());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stateFlag = itemBean.getStateFlag();
                // 已经归档不可再看
                if (stateFlag.equals("S")) {
                    Toast.makeText(getContext(), "该单视频已经归档，不可再查看。", Toast.LENGTH_LONG).show();
                    return;
                }
                // 理赔中是归档状态
                if (stateFlag.equals("L") || stateFlag.equals("Z") || ("R".equals(stateFlag))) {
                    // 退回修改状态不可直接查看，要提交后才可
                    if("R".equals(stateFlag)&&"I".equals(itemBean.getOperator())){
                        Toast.makeText(getContext(), "该单视频已经归档，不可再查看。", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    // 不等于理赔，就不可以查看，需要等视频提交到审核区才可查看
                    Toast.makeText(getContext(), "该单还没有提交到审核区，请稍后再试。", Toast.LENGTH_LONG).show();
                    return;
                }
                // The transaction is begun before the cache check, so the early return below
                // leaves it uncommitted and nothing is shown.
                FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                SharedPreferences config = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                String video = config.getString("video", "");
                // When the config value video is tencent, an already cached watch_info makes the
                // click do nothing, and otherwise a new InfoFragment is cached; other values reuse
                // whatever watch_info entry exists.
                if (video.equals("tencent")) {
                    if (Constants.fragmentMap.containsKey("watch_info")) { //判断是否缓存
                        return;
                    } else {
                        InfoFragment detailFragment = new InfoFragment();
                        Constants.fragmentMap.put("watch_info", detailFragment);
                    }

                }
                // These static fields carry the selected contract and its state flag to the detail
                // screen.
                Constants.CONTID = itemBean.getContId();
                Constants.STATECODE=stateFlag;
                Constants.CONTID = itemBean.getContId();

                Bundle bundle = new Bundle();
                bundle.putBoolean("FINISH_OR_NOT", true);
                bundle.putString("DAI_OR_YI", "Y");
                // RELOAD is true only for state Z; L and R pass false.
                if(stateFlag.equals("Z")){

                    bundle.putBoolean("RELOAD", true);
                }else{
                    bundle.putBoolean("RELOAD", false);
                }
                Constants.fragmentMap.get("watch_info").setArguments(bundle);
                // The list fragment is hidden, not removed, and kept under watch_info_back, so it
                // is still available after the detail fragment is added to ll_fragment_content.
                transaction.hide(Constants.fragmentMap.get("watch"));

                Constants.fragmentMap.put("watch_info_back", Constants.fragmentMap.get("watch"));
                transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch_info"), "watch_info");
                transaction.commit();
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.list_item_uploaded, null);

        return new ViewHolder(inflate);
    }


}
