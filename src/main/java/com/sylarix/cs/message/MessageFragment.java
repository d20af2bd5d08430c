/*
 * Shows a paged message list with pull-to-refresh and load-more on scroll. onActivityCreated
 * builds the adapter, MainHandler and MessageLogic, shows a progress dialog and requests page "0"
 * with the current timestamp. Replies arrive at MainHandler as what codes: 1000 passes a JSONArray
 * into setResult, 2000, 3000 and 4000 show an error dialog, 2301 shows the end marker, and 1010
 * opens the info fragment. The field page and the scroll listener's own counter both restart at 0
 * on refresh, and setResult replaces the list for page 0 and appends otherwise. The MainActivity
 * tabs are disabled in initCtrl and re-enabled by the first reply handled.
 */
package com.sylarix.cs.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.cs.R;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.utils.SinoLog;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private List<MessageData> mList = new ArrayList<>();
    private RecyclerView recyclerView;

    private MessageListAdapter refreshAdapter;
    private Context mContext;
    private MessageLogic logic;
    private MainHandler handler;
    private JSONArray result;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so it is shared by every instance; onDestroy nulls it and the next onActivityCreated
     * builds a new one.
     */
    private static ProgressDialog progressDialog = null;
    private EndlessRecyclerOnScrollListener scrollListener;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date nowDate;
    /**
     * Timestamp set on first load and on each refresh; loadMoreData sends the same value, so every
     * later page of one listing uses the same time.
     */
    private String date;
    /**
     * Count of pages received since the last reset; 0 means the next result replaces the list.
     */
    private int page = 0;
    private LinearLayout ll_content;

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initCtrl(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the dialog and the request below, since it sets mContext and creates
        // logic.
        initData();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext).setCancellable(false).setLabel("正在初始化，请稍后。。。").show();
        else
            progressDialog.show();
        nowDate = new Date();
        date = format.format(nowDate);
        // The first request always asks for page "0", so its result replaces the list.
        logic.getAllMessage("0", date);
    }

    private void initCtrl(View view) {
        // Tab switching is blocked while the first load runs; MainHandler re-enables the tabs on
        // any reply it handles.
        MainActivity.btn_main.setClickable(false);
        MainActivity.btn_watch.setClickable(false);
        MainActivity.btn_message.setClickable(false);
        MainActivity.btn_guide.setClickable(false);
        MainActivity.btn_me.setClickable(false);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_recyclerView);
        //设置RecyclerView 布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Page numbers for load-more come from this listener's counter, not from the page field.
        scrollListener = new EndlessRecyclerOnScrollListener(recyclerView.getLayoutManager()) {

            @Override
            public void onLoadMore(int currentPage) {
                loadMoreData(currentPage);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.grey,
                R.color.red, R.color.orange);
        // 设置下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(this);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager by reflection on detach; if the
            // field is absent or inaccessible, detaching fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the handler before MessageLogic, which is given it for posting replies, then resets
     * the list and page and starts with footer and end marker hidden.
     */
    private void initData() {
        mContext = getActivity();
        handler = new MainHandler(this);
        logic = new MessageLogic(mContext, handler);
        mList.clear();
        page = 0;
        refreshAdapter = new MessageListAdapter(mList, mContext, logic);
        refreshAdapter.hideFooter();
        refreshAdapter.hidEnd();
        recyclerView.setAdapter(refreshAdapter);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 and the timestamp makes setResult replace the list rather than
        // append.
        page = 0;
        nowDate = new Date();
        date = format.format(nowDate);
        logic.getAllMessage("" + page, date);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("shenshenshen", "onStop");
        // Closes the dialog when the fragment stops so it is not left showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Turns each object in result into a MessageData; an object missing any of the read keys is
     * logged and skipped, not added. For example, with page 0 ten items replace the list and page
     * becomes 1; the next load-more appends and page becomes 2.
     */
    private void setResult() {
        List<MessageData> list = new ArrayList<>();
        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject object = result.getJSONObject(i);
                MessageData ctrl = new MessageData();
                ctrl.setTime(object.getString("makeDate"));
                ctrl.setTitle(object.getString("title"));
                ctrl.setContent(object.getString("message"));
                ctrl.setType(object.getString("type"));
                ctrl.setIcon(object.getString("type"));
                ctrl.setContID(object.getString("contNo"));
                list.add(ctrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (page == 0) {
            // mList now points to a new list, so the adapter built in initData would still show
            // the old one; a new adapter is created and set.
            mList = list;
            refreshAdapter = new MessageListAdapter(mList, mContext, logic);
            recyclerView.setAdapter(refreshAdapter);
            // Resets the scroll listener so its page counter and loading flag restart together
            // with page.
            scrollListener.refreshState();
        } else {
            mList.addAll(list);
        }
        page++;
        swipeRefreshLayout.setRefreshing(false);
        refreshAdapter.hideFooter();
        refreshAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("shenshenshen", "onDestroy");
        // Drops pending messages and any delayed load-more runnable, so neither runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // Clears the static dialog so the next instance does not reuse one built on this
        // instance's context.
        progressDialog = null;
    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed fragment alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<MessageFragment> mFragment;

        public MainHandler(MessageFragment fragment) {
            mFragment = new WeakReference<MessageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the fragment check, so it closes even when the
            // message is then dropped.
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            MessageFragment fragment = null == mFragment ? null : mFragment.get();

            // Messages are ignored once the fragment is collected or its activity is gone or
            // finishing.
            if (null == fragment || null == fragment.getActivity() || fragment.getActivity().isFinishing())
                return;
            super.handleMessage(msg);
            // Any reply (1000, 2000/3000/4000, 2301, 1010) ends the load, so the tabs work again.
            MainActivity.btn_main.setClickable(true);
            MainActivity.btn_watch.setClickable(true);
            MainActivity.btn_message.setClickable(true);
            MainActivity.btn_guide.setClickable(true);
            MainActivity.btn_me.setClickable(true);
            switch (msg.what) {
                case 1000:
                    // For code 1000, obj must be a JSONArray, or the cast throws
                    // ClassCastException.
                    fragment.result = (JSONArray) msg.obj;
                    fragment.setResult();
                    break;
                case 2000:
                case 3000:
                case 4000:
                    // On any error the footer and end marker are hidden and the refresh spinner
                    // stops before the dialog shows obj's text.
                    fragment.refreshAdapter.hidEnd();
                    fragment.refreshAdapter.hideFooter();
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
                    builder.setTitle("错误")
                            .setMessage(msg.obj.toString())
                            .setPositiveButton("确定", null)
                            .create();
                    builder.show();
                    break;
                case 2301:
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    // Marks the end of data and refreshes the position just past the last message,
                    // e.g. 25 for 25 items.
                    fragment.refreshAdapter.showEnd();
                    fragment.refreshAdapter.notifyItemChanged(fragment.mList.size());
                    break;
                case 1010:
                    // Opens the info fragment over the message list in this fragment's manager.
                    FragmentManager fg = fragment.getFragmentManager();
                    FragmentTransaction transaction = fg.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    SharedPreferences preferences = fragment.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                    // Only with the "video" preference set to "tencent" is a new InfoFragment put
                    // in the map; otherwise the entry already stored under "watch_info" is used.
                    if (preferences.getString("video", "").equals("tencent")) {
                        // the info page is already open, nothing to do
                        if (Constants.fragmentMap.containsKey("watch_info") && Constants.fragmentMap.get("watch_info").isVisible()) {
                            // Breaking here leaves the switch; the transaction begun above is
                            // never committed.
                            break;
                        }
                        Constants.fragmentMap.put("watch_info", new InfoFragment());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FINISH_OR_NOT", true);
                    bundle.putString("DAI_OR_YI", "Y");
                    Constants.fragmentMap.get("watch_info").setArguments(bundle);
                    transaction.hide(Constants.fragmentMap.get("message"));
                    // Records the hidden message fragment under "watch_info_back" before the info
                    // fragment is added.
                    Constants.fragmentMap.put("watch_info_back", Constants.fragmentMap.get("message"));
                    transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch_info"), "watch_info");
                    transaction.commit();

                    break;
            }
        }
    }

    /**
     * Shows the footer at once, then asks for currentPage after one second through the handler,
     * reusing the saved timestamp.
     */
    private void loadMoreData(final int currentPage) {
        refreshAdapter.showFooter();
        refreshAdapter.notifyItemChanged(mList.size());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logic.getAllMessage("" + currentPage, date);
            }
        }, 1000);
    }

    /**
     * Calls onLoadMore when the list is scrolled to its end; the loading flag blocks repeat calls
     * until the item count grows.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private int previousTotal = 0; // 上次的item总数
        int visibleItemCount;
        int totalItemCount = 0;
        int firstVisibleItem;
        private boolean loading = false;// 判定标志，当前是否正在检索数据
        private LinearLayoutManager mLinearLayoutManager;
        private int currentPage = 0;

        public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
            // The manager must be a LinearLayoutManager, or the cast throws ClassCastException.
            this.mLinearLayoutManager = (LinearLayoutManager) layoutManager;

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            SinoLog.i("visibleItemCount-----" + visibleItemCount);
            SinoLog.i("previousTotal-----" + previousTotal);
            SinoLog.i("firstVisibleItem-----" + firstVisibleItem);
            // Example: with previousTotal 10 and 20 items after an append, loading clears and
            // previousTotal becomes 20; if the count does not grow, loading stays true until
            // refreshState.
            if (loading) {// 加载完成
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // At the bottom when the items above the visible ones do not exceed the first visible
            // index: 10 total, 6 visible, first 4 gives 4 <= 4, so page currentPage+1 is
            // requested.
            if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem) {//这是滑动到底部要做的事情
                SinoLog.i("showfooter");
                previousTotal = totalItemCount;
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);

        /**
         * Called from setResult on a page-0 result so paging starts again from the first page.
         */
        public void refreshState() {
            previousTotal = 0; // 上次的item总数
            loading = false;// 判定标志，当前是否正在检索数据
            totalItemCount = 0;
            firstVisibleItem = 0;
            visibleItemCount = 0;
            currentPage = 0;
        }
    }

}
