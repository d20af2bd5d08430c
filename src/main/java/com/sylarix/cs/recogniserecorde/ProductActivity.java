/*
 * Screen for choosing a risk from product tabs. onCreate asks MainLogic for the product list
 * behind a blocking progress dialog, and the reply arrives on the handler: code 1007 carries the
 * products for bindDatas, and the other handled codes show an error dialog or a toast. The search
 * button sends the same request with the typed keyword, and bindDatas then refills the existing
 * tabs instead of rebuilding them. Tapping a risk in any tab's fragment calls back onClick, which
 * returns the risk type and name as the activity result and closes the screen.
 */
package com.sylarix.cs.recogniserecorde;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.VpAdapter;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductActivity extends AppCompatActivity implements ProductListFragment.OnRiskItemClickListener {
	private EditText etSearch;
	private Button btnConfirm;
	private TabLayout tabTypes;
	private ViewPager vpLists;
	private Button btnBack;

	private List<ProductListBean> listBeans;
	private ArrayList<Fragment> fragments;
	private MainLogic mLogic;
    private ProgressDialog progressDialog;

	/**
	 * Created on the main thread along with the activity, so replies posted by MainLogic run here
	 * on the UI thread. Every message first hides the progress dialog; codes other than the four
	 * handled ones do nothing else.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			switch (msg.what) {
				case 1007:
					ArrayList<ProductListBean> list = (ArrayList<ProductListBean>) msg.obj;
					bindDatas(list);
					break;
				case 2000:
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mContext);
					builder.setTitle("错误").setMessage(msg.obj.toString())
							.setPositiveButton("确定", null).create();
					builder.show();
					break;
				case 3000:
					Toast.makeText(MainActivity.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				case 4000:
					Toast.makeText(MainActivity.mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	/**
	 * The first call builds one tab and fragment per product. Later calls (a search) give each
	 * tab the risks of the product with its title, or an empty list; tab titles are not changed.
	 */
	private void bindDatas(ArrayList<ProductListBean> list) {
		// The progress dialog is also dismissed in handleMessage for messages 2000, 3000 and
		// 4000.
		if(progressDialog != null&&progressDialog.isShowing())
			progressDialog.dismiss();
		listBeans = list;
		ArrayList<String> tabStrs = new ArrayList<>();
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < list.size(); i++) {
				tabStrs.add(list.get(i).getProductName());
				ProductListFragment fragment = new ProductListFragment();
				Bundle bundle = new Bundle();
				List<ProductListBean.RiskListBean> riskList = list.get(i).getRiskList();
				ArrayList<ProductListBean.RiskListBean> riskListBeans = new ArrayList<>();
				riskListBeans.addAll(riskList);
				bundle.putParcelableArrayList("list", riskListBeans);

				fragment.setClickListener(this);
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
			// The adapter takes the titles collected above, and setupWithViewPager makes the tab
			// layout build its tabs from those page titles, which the search branch later reads
			// back.
			vpLists.setAdapter(new VpAdapter(getSupportFragmentManager(), fragments, tabStrs));

			tabTypes.setupWithViewPager(vpLists);

		} else {
			// Tabs are matched to products by title. For example, with tabs A, B and C and a
			// search reply holding only B, tab B shows B's risks and A and C become empty. If two
			// products share a title, the last one wins, and products with no tab are not shown.
			for (int i = 0; i < fragments.size(); i++) {
				List<ProductListBean.RiskListBean> risks = new ArrayList<>();
				for (ProductListBean bean : list) {
					if (bean.getProductName().equals(String.valueOf(tabTypes.getTabAt(i).getText()))) {
						risks = bean.getRiskList();
					}
				}
				((ProductListFragment) fragments.get(i)).setListBeans(risks);
			}
		}
	}

	/**
	 * findMsg is the keyword for the first request and is not reassigned here; searches pass the
	 * trimmed text of the search field instead.
	 */
	private String findMsg = "";
	private String comCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product);
		findViews();
		// comCode comes from the starting intent and is sent with every request.
		comCode = getIntent().getStringExtra("comCode");
		progressDialog = new ProgressDialog(this);
		mLogic = new MainLogic(this, null, null);
		try {
            // Not cancellable, so the user waits until a reply message reaches the handler.
            progressDialog.setCancellable(false).setLabel("正在初始化，请稍后。。。").show();
            mLogic.getRiskTypeDropListData(handler, comCode, findMsg);

        } catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findViews() {

		etSearch = (EditText) findViewById(R.id.et_input_search);
		btnConfirm = (Button) findViewById(R.id.btn_confirm_search);
		tabTypes = (TabLayout) findViewById(R.id.tab_product_type);
		vpLists = (ViewPager) findViewById(R.id.vp_lists);
		btnBack = (Button) findViewById(R.id.btn_head_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		//  设置tablayout选中监听
		tabTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				vpLists.setCurrentItem(position);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// Keeps up to six pages on each side of the current one alive, so the fragments held in
		// the fragments list keep their views as the user pages.
		vpLists.setOffscreenPageLimit(6);
		vpLists.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String keyWord = etSearch.getText().toString().trim();
				try {
                    // The dialog keeps the non-cancellable setting from onCreate and is hidden
                    // again by the handler when the reply arrives.
                    progressDialog.show();
					mLogic.getRiskTypeDropListData(handler, comCode, keyWord);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onClick(int position, ProductListBean.RiskListBean bean) {
		Intent data = new Intent();
		data.putExtra("riskCode", bean.getRiskType());
		data.putExtra("riskName", bean.getRiskName());
		setResult(RESULT_OK, data);
		finish();
	}
}
