/*
 * Fragment page that lists the names of one product's risks, with an empty-data label when there
 * are none. onActivityCreated reads the risks from the arguments bundle under the key list and
 * builds the adapter, whose rows report taps to the listener set by the hosting screen.
 * setListBeans replaces the shown risks later, such as after a search, and needs the views from
 * onViewCreated to exist.
 */
package com.sylarix.cs.recogniserecorde;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.SpaceItemDecoration;
import com.sylarix.cs.custom_view.base.RecyclerBaseAdapter;
import com.sylarix.cs.custom_view.base.ViewHolder;
import com.sylarix.cs.utils.DensityUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends Fragment {
	private static final String TAG = ProductListFragment.class.getSimpleName();
	private SwipeMenuRecyclerView smrvList;
	private SwipeRefreshLayout swipeRefresh;
	private RecyclerBaseAdapter<ProductListBean.RiskListBean> adapter;
	private List<ProductListBean.RiskListBean> listBeans;
	private TextView tvEmpty;

	public List<ProductListBean.RiskListBean> getListBeans() {
		return listBeans;
	}

	/**
	 * Expects a non-null list and an already created view, since it reads the size and touches
	 * tvEmpty and smrvList. When an adapter exists it is handed the new list; otherwise a new
	 * adapter is built whose rows show names without a tap handler.
	 */
	public void setListBeans(List<ProductListBean.RiskListBean> listBeans) {
		Log.d(TAG, "setListBeans: ---" + listBeans.size());
		this.listBeans = listBeans;

		if (listBeans.size() == 0)
			tvEmpty.setVisibility(View.VISIBLE);
		else
			tvEmpty.setVisibility(View.GONE);

		if (adapter == null) {
			adapter = new RecyclerBaseAdapter<ProductListBean.RiskListBean>(getContext(), listBeans) {
				@Override
				public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.rv_product_item, parent, false);
					return new ViewHolder(inflate);
				}

				@Override
				protected void bindDataForView(ViewHolder holder, ProductListBean.RiskListBean o, int position) {
					Log.d(TAG, "bindDataForView: =---" + o.getRiskType());
					TextView view = (TextView) holder.getView(R.id.tv_product_item);
					view.setText(o.getRiskName());
				}
			};
			smrvList.setLayoutManager(new LinearLayoutManager(getContext()));

			smrvList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged(listBeans);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
	}

	private void findViews(View view) {
		smrvList = (SwipeMenuRecyclerView) view.findViewById(R.id.smrv_list);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		tvEmpty = (TextView) view.findViewById(R.id.tv_empty_data);
		swipeRefresh.setRefreshing(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_recycler_list, container, false);
		return inflate;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so the views found there are ready. The list here is the one
		// from the arguments, so a rebuilt view goes back to the risks given at creation rather
		// than to later search results.
		final ArrayList<ProductListBean.RiskListBean> list = getArguments().getParcelableArrayList("list");
		listBeans = list;
		// Pull-to-refresh is switched off; the refresh layout only wraps the list.
		swipeRefresh.setEnabled(false);
		if (list.size() == 0)
			tvEmpty.setVisibility(View.VISIBLE);
		else
			tvEmpty.setVisibility(View.GONE);
		if (adapter == null) {
			adapter = new RecyclerBaseAdapter<ProductListBean.RiskListBean>(getContext(), listBeans) {
				@Override
				public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.rv_product_item, parent, false);
					return new ViewHolder(inflate);
				}

				@Override
				protected void bindDataForView(ViewHolder holder, final ProductListBean.RiskListBean o, final int position) {
					Log.d(TAG, "bindDataForView: =---" + o.getRiskType());
					TextView view = (TextView) holder.getView(R.id.tv_product_item);
					view.setText(o.getRiskName());
					//  设置点击事件
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// position and o are the values captured when the row was bound, and
							// clickListener must be set before any row is tapped.
							clickListener.onClick(position, o);
						}
					});
				}
			};
		} else
			adapter.notifyDataSetChanged(list);
		// A view made again for the surviving fragment (a page the ViewPager dropped and brings
		// back) is a new, empty list, so it gets the layout manager and adapter each time.
		smrvList.setLayoutManager(new LinearLayoutManager(getContext()));
		// The decoration's 2 dp value is converted to pixels for the screen's density.
		smrvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DensityUtil.dp2px(getContext(), 2), true));
		smrvList.setAdapter(adapter);
	}

	/**
	 * Set by the host before the fragment is shown; rows call it with their position and risk.
	 */
	private OnRiskItemClickListener clickListener;

	public interface OnRiskItemClickListener {
		void onClick(int position, ProductListBean.RiskListBean data);
	}

	public OnRiskItemClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnRiskItemClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
