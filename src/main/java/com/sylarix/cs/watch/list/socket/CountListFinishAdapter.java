/*
 * Shows a list of finished items, one row each from list_item_uploaded, with the business number,
 * date and state name. Each row's detail button opens a detail fragment in the host activity's
 * ll_fragment_content container. The adapter gets its FragmentManager by casting the given Context
 * to AppCompatActivity. Before each fragment swap, a click writes the chosen fragment, contract id
 * and state flag into static fields of Constants.
 */
package com.sylarix.cs.watch.list.socket;

import android.content.Context;
import android.content.SharedPreferences;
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
	// 填充数据的list
	private List<ListItemFinishBean> mList;
	// 用来导入布局
	private LayoutInflater inflater = null;

	/**
	 * Caches the four child views of one inflated row and is stored as that row's tag, so a
	 * recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView tv_businum;
		TextView tv_date;
		TextView tv_state;
		Button btn_detail;
	}

	private FragmentManager fm;
	private FragmentTransaction transaction;

	private Context context;

	/**
	 * The list is taken raw and read as ListItemFinishBean in getView, so any other element type
	 * fails there with a ClassCastException. A Context that is not an AppCompatActivity fails at
	 * the cast below.
	 */
	public CountListFinishAdapter(Context context, List list) {
		// 根据context获得对应的LayoutInflater
		inflater = LayoutInflater.from(context);
		this.mList = list;
		this.fm = ((AppCompatActivity)context).getSupportFragmentManager();
		this.context = context;
	}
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
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		final ListItemFinishBean bean = mList.get(position);
		// A null convertView means nothing can be recycled, so a new row is inflated and its
		// holder attached. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取list_item布局文件的视图
			convertView = inflater.inflate(R.layout.list_item_uploaded, null);
			
			// 获得控件对象 
			holder.tv_businum = (TextView) convertView.findViewById(R.id.tv_businum);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
			//设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_businum.setText(bean.getBusiNum());
		holder.tv_date.setText(bean.getMakeDate());
		holder.tv_state.setText(bean.getStateName());
		
		// A new listener is set on every bind because rows are recycled. The captured final bean
		// then always belongs to the row's current position, not to the one it was first built
		// for.
		holder.btn_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 状态A、F的单尚未进入审核区，不能查看详情
				if (bean.getStateFlag().equals("A") || bean.getStateFlag().equals("F")) {
					Toast.makeText(context,"该单还没有提交到审核区，请稍后再试。",Toast.LENGTH_LONG).show();
					return;
				}
				// Each click begins a fresh transaction, since a committed FragmentTransaction
				// cannot be reused. The field only keeps the latest one.
				transaction = fm.beginTransaction();
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				// The "video" value in the private "config" preferences picks the fragment, and
				// only the exact value "tencent" yields an InfoFragment.
				SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
				String video = sp.getString("video","");
				Fragment home = null ;
				if (video.equals("tencent")) {
					home = new InfoFragment();
				}
				// The "watch" entry and the CONTID and STATECODE fields are written before the
				// replace, so they already hold this row's values when the new fragment is
				// attached.
				Constants.fragmentMap.put("watch", home);
				Constants.CONTID = bean.getContId();
				Constants.STATECODE = bean.getStateFlag();
				// Replace drops whatever fragment sits in the container and tags the new one
				// "watch".
				transaction.replace(R.id.ll_fragment_content, Constants.fragmentMap.get("watch"), "watch");
				transaction.commit();
			}
		});
		return convertView;
	}
}
