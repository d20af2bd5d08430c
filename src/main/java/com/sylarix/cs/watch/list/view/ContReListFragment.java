/*
 * Shows one of three contract tabs: not uploaded, uploading or uploaded. The "listType" argument
 * picks the tab, and a tab binds its adapter once, on the first resume while visible. Rows come
 * from the local database through ContRePresenter and from ContListLogic network calls. Those
 * calls report back as MainHandler messages, and the handler updates lists, dialogs and the upload
 * flow. An upload runs in this order: insertUploading stages a job in addArray, ADDJOB makes
 * addItem start a ping, the ping result leads to uploadOne, message 1300 leads to praperUpload and
 * NewUploadTask, and 2700 carries the server's verdict. isPingNow and currentIndex mark the single
 * job between ping and task start, while progressDialog, countP and mContext are static and shared
 * by every instance.
 */
package com.sylarix.cs.watch.list.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.caught_exception.HandleExceptionLogic;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.common.model.net.LifeCycleEvent;
import com.sylarix.cs.custom_view.SpaceItemDecoration;
import com.sylarix.cs.event_handle.TabChange;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.recogniserecorde.ReBindActivity;
import com.sylarix.cs.utils.BuildSelector;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.DensityUtil;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.ToastUtils;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.watch.list.adapter.NouploadAdapter;
import com.sylarix.cs.watch.list.adapter.UploadedAdapter;
import com.sylarix.cs.watch.list.adapter.UploadingAdapter;
import com.sylarix.cs.watch.list.presenter.ContRePresenter;
import com.sylarix.cs.watch.list.presenter.iview.IContReListView;
import com.sylarix.cs.watch.list.tencent.ContListLogic;
import com.sylarix.cs.watch.list.tencent.ListItemBean;
import com.sylarix.cs.watch.list.tencent.ListItemFinishBean;
import com.sylarix.cs.watch.list.tencent.NewUploadTask;
import com.sylarix.cs.watch.list.tencent.UploadItemBean;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the IContReListView for ContRePresenter and as the owner of MainHandler, which calls
 * back into its package-private and private fields.
 */
public class ContReListFragment extends Fragment implements IContReListView {
    private static final String TAG = ContReListFragment.class.getSimpleName();
    /**
     * The tab ids index the rows of allMenu and select the branches of every listType switch.
     */
    public static final int PAGE_NOUPLOAD = 0;
    public static final int PAGE_UPLOADING = 1;
    public static final int PAGE_UPLOADED = 2;
    /**
     * ADDJOB and PROCESSDONE are "what" codes handled by MainHandler, and ADDJOB carries the
     * staged job key in arg1.
     */
    public static final int ADDJOB = 1001;                      //添加任务
    public static final int PROCESSADD = 1002;                  //添加上传
    public static final int PROCESSDONE = 1003;                 //上传完成
    public static final int ITEMBUTTON_CLICKED = 1004;
    private static final int TOAST = 100;                       //吐司
    /**
     * Request code for ReBindActivity; a RESULT_OK reply reloads the not-uploaded list from the
     * database.
     */
    private static final int REBIND_NUM_REQUEST_CODE = 0x111;
    /**
     * Throttle for progress repaints: message 1700 redraws a row only when more than 100 ms have
     * passed since lastupdatetime, and ADDJOB and PROCESSDONE push that time forward by 100 ms.
     */
    protected static final long REFRESH_INTERVAL = 100L;

    private SwipeMenuRecyclerView smrvList;
    NouploadAdapter nouploadAdapter;
    UploadingAdapter mUploadingAdapter;
    UploadedAdapter uploadedAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private MainHandler handler;
    /**
     * Swipe menu labels per tab, indexed by listType: rebind, upload and delete for not-uploaded;
     * resume and roll back for uploading; an empty row, so the uploaded tab gets no menu items.
     */
    private String[][] allMenu = new String[][]{{"重绑", "上传", "删除"}, {"续传", "回退"}, new String[]{}};
    /**
     * Indexed by menu item position, so no row of allMenu may have more than three entries.
     */
    private int[] menuColor = new int[]{R.color.orange, R.color.main_head_green, R.color.grey};

    /**
     * Stays -1 until onActivityCreated reads the arguments, and onResume skips the empty-label
     * logic while it is -1.
     */
    private int listType = -1;
    /**
     * Next free key for mUploading; changeBean, resumeUploading and addItem move it forward so new
     * jobs don't reuse a key.
     */
    int jobcounter = 0;         //任务计数器
    long lastupdatetime = 0L;   //最后一次adapter的刷新时间
    /**
     * Keys of jobs that are finished or rolled back; writers add under lock, and removeItem logs
     * and clears them.
     */
    List<Integer> delidlist = new ArrayList<>();

    /**
     * Upload jobs keyed by job index, shared with UploadingAdapter; SparseArray keeps keys sorted,
     * so adapter position i is the i-th smallest key.
     */
    SparseArray<UploadItemBean> mUploading;     //对象保存列表
    protected boolean mBusy = false;
    private TextView tvEmpty;
    /**
     * Set while a network check or signing request is pending, and menu clicks on the uploading
     * tab are refused while it is set.
     */
    private boolean isPingNow = false;          //标识位，主要用于同时唯一上传
    /**
     * Key in mUploading of the job that holds the upload slot, or -1; resetCurrentItem,
     * praperUpload and the 1300 and 2700 error paths put it back to -1.
     */
    private int currentIndex = -1;

    /**
     * Jobs confirmed in insertUploading but not yet shown; addItem moves them into mUploading
     * under lock.
     */
    SparseArray<UploadItemBean> addArray = new SparseArray<>();      //增加的任务
    Object lock = new Object();
    /**
     * Pending sign/upload requests: uploadOne adds one, and handler messages 3000, 4000 and 2700
     * each remove one.
     */
    public static int countP;
    /**
     * ProgressDialog
     */
    public static ProgressDialog progressDialog = null;
    /**
     * Static context set in onActivityCreated; used by toasts, and uploadError casts it to
     * Activity.
     */
    private static Context mContext;
    /**
     * Logic
     */
    private ContListLogic logic = new ContListLogic();
    /**
     * Formats the current time that is sent with each uploaded-list request.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ExeSQL exeSQL = new ExeSQL();
    FragmentTransaction transaction;


    List<ListItemFinishBean> uploaded = new ArrayList<>();
    List<ListItemBean> noUpload = new ArrayList<>();
    private boolean loadMore;
    /**
     * Zero-based page of the uploaded list: reset to 0 on bind and refresh, raised before each
     * load-more, and lowered again on messages 2000 and TOAST so a retry asks for the same page.
     */
    private int page = 0;
    private ContRePresenter contRePresenter;
    private HashMap<String, UploadItemBean> willBeUploadItems = new HashMap<>();
    /**
     * Database rows for the uploading tab, turned into jobs by changeBean.
     */
    List<ListItemBean> uploading = new ArrayList<>();
    /**
     * Exposed through getLifeSubject for the IContReListView contract.
     */
    public PublishSubject<LifeCycleEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        smrvList = view.findViewById(R.id.smrv_list);
        swipeRefresh = view.findViewById(R.id.refresh_layout);
        tvEmpty = view.findViewById(R.id.tv_empty_data);
        // Pull-to-refresh starts off, and onActivityCreated turns it on only for the tabs that
        // handle a refresh.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REBIND_NUM_REQUEST_CODE:
                    // Reload after a rebind and point noUpload at the new list, so menu clicks
                    // index the same list the adapter shows.
                    List<ListItemBean> list = contRePresenter.getNoUploadFromDb();
                    nouploadAdapter.notifyDataSetChanged(list);
                    noUpload = list;
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, before onResume, because each bind method reads through the presenter.
        contRePresenter = new ContRePresenter(this);

        mUploading = new SparseArray<>();

        // The handler is created on the main thread, so every handled message runs on the UI
        // thread.
        handler = new MainHandler(this);
        mContext = getContext();

        /**
         * RecyclerView
         */
        smrvList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Adds a 4 dp gap, converted to pixels, as item spacing.
        smrvList.addItemDecoration(new SpaceItemDecoration(0, 0, DensityUtil.dp2px(getContext(), 4), 0, true));

        /**
         * listType
         */
        listType = getArguments().getInt("listType");
        // The uploading tab keeps pull-to-refresh off, because its list is driven by upload
        // events.
        if (listType == PAGE_UPLOADED || listType == PAGE_NOUPLOAD) {
            swipeRefresh.setEnabled(true);
        }


        switchCurrentRefresh();


    }

    /**
     * 根据listtype来初始化刷新
     */
    private void switchCurrentRefresh() {
        // Only the not-uploaded and uploaded tabs get here with refresh turned on.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: ----" + listType);
                switch (listType) {
                    case PAGE_NOUPLOAD:
                        // The database read is synchronous, so the spinner can stop right away;
                        // the uploaded branch instead stops it in handler messages 1000, 2000 and
                        // TOAST.
                        refershNoupload();
                        swipeRefresh.setRefreshing(false);
                        break;
                    case PAGE_UPLOADED:
                        Date date = new Date();
                        String strDate = format.format(date);
                        // Back to the first page, so the handler replaces the list rather than
                        // appending to it.
                        page = 0;
                        Log.d(TAG, "onRefresh: ===" + page);
                        logic.getAllFinishOrderInf(page, strDate, handler, mContext);
                        break;
                }
            }
        });

    }

    /**
     * Rereads not-uploaded rows. An empty or null result clears noUpload in place, so an adapter
     * that holds the list sees it empty. Otherwise it builds an adapter if none exists, without
     * attaching it; bindNoUpload does the attaching.
     */
    private void refershNoupload() {
        List<ListItemBean> list = contRePresenter.getNoUploadFromDb();
        if (list == null || list.size() == 0) {
            noUpload.clear();
            if (nouploadAdapter != null) {
                nouploadAdapter.notifyDataSetChanged(noUpload);
            }
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        if (nouploadAdapter == null) {
            noUpload = list;
            nouploadAdapter = new NouploadAdapter(getContext(), noUpload);
        } else {
            nouploadAdapter.notifyDataSetChanged(list);
            noUpload = list;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager tabs don't get real resume and pause calls on a tab switch, so the visibility hint
        // runs them by hand, and only once the fragment is resumed and its views exist.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            Log.i("Invisble", getClass().getSimpleName());
            onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Work happens only for the visible tab, so hidden pager pages don't bind or hit the
        // database.
        if (getUserVisibleHint()) {
            Log.i("Visible", getClass().getSimpleName());
            // Each bind method has its own guard, so calling them on every resume binds only once.
            switchCurrentAdapter(listType);
            if (-1 != listType) {
                switch (listType) {
                    case PAGE_NOUPLOAD:
                        // nullOrNot rereads the not-uploaded rows before it sets the empty label.
                        nullOrNot(noUpload);
                        break;
                    case PAGE_UPLOADING:
                        if (mUploading == null || mUploading.size() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }
                        break;
                    case PAGE_UPLOADED:
                        // Because nullOrNot calls refershNoupload first, this also rereads the
                        // not-uploaded table.
                        nullOrNot(uploaded);
                        break;
                }
            }
        }

    }

    /**
     * Rebuilds jobs from the tasks in Constants.newTaskMap, marking each as running, and sets
     * jobcounter to the largest index plus one. Example: jobcounter 0 and task indices 0 and 3
     * give keys 0 and 3, then jobcounter 4.
     */
    private void resumeUploading() {
        if (Constants.newTaskMap.size() != 0) {
            HashMap<String, NewUploadTask> tmp = Constants.newTaskMap;
            for (Map.Entry<String, NewUploadTask> entry : tmp.entrySet()) {
                NewUploadTask value = entry.getValue();
                UploadItemBean bean = value.getmUploadItemBean();
                bean.running = true;
                mUploading.append(bean.index, bean);
                jobcounter = Math.max(jobcounter, bean.index);
            }
            jobcounter++;
        }
    }

    /**
     * Reloads not-uploaded rows, then shows the empty label when dataList is null or empty.
     */
    private void nullOrNot(List dataList) {
        refershNoupload();
        if (dataList == null || dataList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 切换adapter
     *
     * @param listType
     */
    private void switchCurrentAdapter(int listType) {
        Log.d(TAG, "switchCurrentAdapter: ----" + listType);
        switch (listType) {
            case PAGE_NOUPLOAD:
                bindNoUpload();
                break;
            case PAGE_UPLOADING:
                bindUploading();
                break;
            case PAGE_UPLOADED:
                bindUploaded();
                break;
        }
    }

    /**
     * 绑定已上传Adapter
     */
    private void bindUploaded() {
        if (uploadedAdapter == null) {
            smrvList.setSwipeItemClickListener(switchCurrentListener(listType));
            smrvList.setSwipeMenuCreator(switchCurrentMenu(listType));
            smrvList.setSwipeMenuItemClickListener(switchMunuListener(listType));
            uploadedAdapter = new UploadedAdapter(getActivity(), uploaded);

            smrvList.useDefaultLoadMore();

            Date date = new Date();
            final String strDate = format.format(date);
            // Not cancellable; dismissed by messages 1000, 2000 and TOAST, or inside updateData.
            progressDialog = new ProgressDialog(getContext()).setLabel("正在同步状态，请稍后。。。").setCancellable(false).show();
            page = 0;
            Log.d(TAG, "bindUploaded: ====" + page);
            logic.getAllFinishOrderInf(page, strDate, handler, getActivity());
            //上拉刷新
            smrvList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    Log.d(TAG, "onLoadMore: ----" + page);
                    loadMore = true;
                    Date date = new Date();
                    final String strDate = format.format(date);
                    // Reuses the shared dialog that bindUploaded or another instance left behind.
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    Log.d(TAG, "onLoadMore: ");
                    // The page is raised before the request; the failure messages lower it again.
                    page++;
                    logic.getAllFinishOrderInf(page, strDate, handler, getContext());
                }
            });
            smrvList.setAdapter(uploadedAdapter);
        }
    }

    /**
     * 绑定待上传Adapter
     */
    private void bindUploading() {
        if (mUploadingAdapter == null) {

            smrvList.setSwipeMenuCreator(switchCurrentMenu(listType));
            smrvList.setSwipeMenuItemClickListener(switchMunuListener(listType));

            if (Constants.newTaskMap.size() != 0) {
                resumeUploading();
            } else {
                // Database rows are converted into jobs only on this path.
                uploading = contRePresenter.getUploadingFromeDb();
                changeBean();
            }
            mUploadingAdapter = new UploadingAdapter(getContext(), mUploading);
            mUploadingAdapter.setHasStableIds(true);
            smrvList.setAdapter(mUploadingAdapter);

            if (uploading.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        }
    }

    //将数据库中的上传记录转换为上传任务
    private void changeBean() {
        for (int i = 0; i < uploading.size(); i++) {
            UploadItemBean uploadItemBean = new UploadItemBean();
            ListItemBean itemBean = uploading.get(i);
            itemBean.setIsDone("E");
            uploadItemBean.setListItemBean(itemBean);
            uploadItemBean.index = i;
            uploadItemBean.id = i;
            String contId = itemBean.getContId();
            uploadItemBean.contId = contId;
            if (notInArray(contId)) {
                mUploading.put(i, uploadItemBean);
            } else {
                Toast.makeText(getContext(), "该任务已存在", Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG, "==db===" + "jobcounter==" + jobcounter);
            jobcounter++;
        }
    }

    private boolean notInList(String contId) {
        return true;
    }

    /**
     * Linear scan of mUploading values by contId; an empty array gives true, and contId must not
     * be null.
     */
    private boolean notInArray(String contId) {
        boolean flag = true;
        if (mUploading.size() == 0) {
            flag = true;
        } else {
            for (int i = 0; i < mUploading.size(); i++) {
                if (contId.equals(mUploading.valueAt(i).contId)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * 绑定待录制的Adapter
     */
    private void bindNoUpload() {

        if (smrvList.getAdapter() == null) {
            noUpload = contRePresenter.getNoUploadFromDb();

            SwipeItemClickListener itemClickListener = switchCurrentListener(listType);
            // Only set when the factory returns a listener.
            if (itemClickListener != null) {
                smrvList.setSwipeItemClickListener(itemClickListener);
            }
            smrvList.setSwipeMenuCreator(switchCurrentMenu(listType));
            smrvList.setSwipeMenuItemClickListener(switchMunuListener(listType));

            nouploadAdapter = new NouploadAdapter(getContext(), noUpload);
            smrvList.setAdapter(nouploadAdapter);
            if (noUpload.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        return view;
    }

    /**
     * Only the not-uploaded and uploading tabs get a listener; any other listType gets null.
     */
    private SwipeMenuItemClickListener switchMunuListener(int listType) {
        SwipeMenuItemClickListener clickListener = null;
        switch (listType) {
            case PAGE_NOUPLOAD:
                clickListener = menuNoupload();
                break;
            case PAGE_UPLOADING:
                clickListener = menuUploding();
                break;
        }
        return clickListener;
    }

    /**
     * 待上传点击
     *
     * @return
     */
    private SwipeMenuItemClickListener menuUploding() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                //因为是SparseArray用index
                UploadItemBean bean = mUploadingAdapter.getItem(adapterPosition);
                // The menu stays open when a click is refused, because closeMenu is only reached
                // in the else branch.
                if (isPingNow) {
                    Toast.makeText(getContext(), "正在上传，请勿操作", Toast.LENGTH_SHORT).show();
                } else if (bean.getListItemBean().isUploading()) {
                    Toast.makeText(getContext(), "正在上传，请勿操作", Toast.LENGTH_SHORT).show();
                } else {
                    // The job is marked running before either action runs.
                    bean.running = true;
                    mUploadingAdapter.updateItem(bean);
                    if (menuPosition == 0) {
                        ExeSQL exeSQL = new ExeSQL();
                        // sqlEscapeString wraps contId in quotes, so it goes in as a string
                        // literal.
                        exeSQL.execUpdateSQL("update lscont set isdone='U' where contid=" + DatabaseUtils.sqlEscapeString(bean.contId));
                        //续传
                        progressDialog = new ProgressDialog(getContext()).setCancellable(false).setLabel("网络状态检测中。。。").show();

                        BuildSelector selector = new BuildSelector(getContext());
                        String ip = selector.getValueFromProperties("ServiceURLIP");
                        logic.startPing(handler, ip, 10);
                        // Claims the single upload slot; startGetSign and uploadOne act only on
                        // currentIndex.
                        isPingNow = true;
                        currentIndex = bean.index;
                    } else {
                        //刷新数据和界面
                        ExeSQL exeSQL = new ExeSQL();
                        exeSQL.execUpdateSQL("update lscont set isdone='0' where contid=" + DatabaseUtils.sqlEscapeString(bean.contId));
                        mUploadingAdapter.removeItem(bean);
                        // Removes by key, which equals bean.index for jobs built by changeBean and
                        // addItem.
                        mUploading.remove(bean.index);
                        //删除任务
                        synchronized (lock) {
                            // Guarded by lock because addItem and the handler also use it.
                            delidlist.add(bean.index);
                        }
                        //切换回待录制列表
                        TabChange tabChange = new TabChange();
                        tabChange.setPosition(0);
                        tabChange.setListItemBean(bean.getListItemBean());
                        EventBus.getDefault().post(tabChange);
                    }
                    menuBridge.closeMenu();
                }


            }
        };
    }

    /**
     * Menu 0 opens ReBindActivity, passing the contract through the global Constants.CONTID. Menu
     * 1 refuses practice contracts ("P") and moves the rest to the uploading tab once checkVideo
     * passes. Any other item deletes after confirmation.
     */
    private SwipeMenuItemClickListener menuNoupload() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // adapterPosition indexes noUpload, which refershNoupload and onActivityResult
                // keep equal to the adapter's list.
                ListItemBean itemBean = noUpload.get(adapterPosition);

                if (menuPosition == 0) {
                    // && binds tighter than ||, so this reads: remark2 is "N" and state is "L" or
                    // "R"; both getters must not return null.
                    if (itemBean.getRemark2().equals("N") && itemBean.getState().equals("L")||
                            itemBean.getRemark2().equals("N") && itemBean.getState().equals("R")) {
                        Toast.makeText(getContext(), "该保单状态不支持重新绑定投保单号，如需修改请删除后进行重新录制。", Toast.LENGTH_LONG).show();
                    } else {
                        Constants.CONTID = itemBean.getContId();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ReBindActivity.class);
                        startActivityForResult(intent, REBIND_NUM_REQUEST_CODE);
                    }
                } else if (1 == menuPosition) {
                    if (itemBean.getIsDone().equals("P")) {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        builder1.setTitle(R.string.dialog_alert)
                                .setMessage("该保单为练习保单，不能上传。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        builder1.show();
                        if (!itemBean.isSelect()) {
                            willBeUploadItems.remove(Constants.CONTID);
                        }
                        return;
                    }
                    TabChange tabChange = new TabChange();
                    tabChange.setPosition(1);
                    tabChange.setListItemBean(itemBean);
                    // The row leaves the list and the TabChange is posted only when every check
                    // passes.
                    if (checkVideo(itemBean)) {
                        nouploadAdapter.removeItem(adapterPosition);
                        EventBus.getDefault().post(tabChange);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getContext().getString(R.string.watch_dialog_title));
                    builder.setMessage(getContext().getString(R.string.watch_delete_dialog_message));
                    builder.setNegativeButton(getContext().getString(R.string.watch_btn_no), null);
                    builder.setPositiveButton(getContext().getString(R.string.watch_btn_yes), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ListItemBean bean = itemBean;
                            // Video and zip files go first, then the rows in four tables; lsappnt
                            // and lsinsured match on contno rather than contid.
                            logic.deleteZIPAndVideo(bean.getContId(), getContext());
                            String quotedContId = DatabaseUtils.sqlEscapeString(bean.getContId());
                            exeSQL.execUpdateSQL("delete from lsrecord where contid=" + quotedContId);
                            exeSQL.execUpdateSQL("delete from lscont where contid=" + quotedContId);
                            exeSQL.execUpdateSQL("delete from lsappnt where contno=" + quotedContId);
                            exeSQL.execUpdateSQL("delete from lsinsured where contno=" + quotedContId);
                            // Uses the position captured when the menu was clicked, before the
                            // dialog opened.
                            nouploadAdapter.removeItem(adapterPosition);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }

                menuBridge.closeMenu();
            }
        };
    }


    /**
     * 切换当前的menu
     *
     * @param listType 页面标签
     * @return 当前的菜单的SwipeMenuCreator
     */
    private SwipeMenuCreator switchCurrentMenu(final int listType) {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.rv_menu_width);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                for (int i = 0; i < allMenu[listType].length; i++) {
                    SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                            .setBackground(menuColor[i])
                            .setText(allMenu[listType][i])
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(addItem); // 添加菜单到右侧。
                }
            }
        };
    }

    /**
     * @param listType 对应的tab
     * @return
     */
    private SwipeItemClickListener switchCurrentListener(int listType) {
        SwipeItemClickListener sItemListener = null;
        switch (listType) {
            case PAGE_NOUPLOAD:
                sItemListener = newNouploadListener();
                break;
            case PAGE_UPLOADING:
                sItemListener = newUploadingListener();
                break;
        }
        return sItemListener;
    }

    private SwipeItemClickListener newUploadingListener() {

        return null;
    }

    /**
     * 待录制的item点击事件
     *
     * @return
     */
    private SwipeItemClickListener newNouploadListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString("video", "").equals("tencent")) {
                    if (Constants.fragmentMap.containsKey("watch_info")) {
                        return;
                    }
                    Constants.fragmentMap.put("watch_info", new InfoFragment());
                }
                // Sets the global Constants.CONTID, which other screens read for the current
                // contract.
                ListItemBean bean = noUpload.get(position);
                Constants.CONTID = bean.getContId();
                Bundle bundle = new Bundle();
                bundle.putBoolean("FINISH_OR_NOT", false);
                bundle.putString("PRACTICE_OR_NOT", bean.getIsDone());
                bundle.putString("DAI_OR_YI", "D");
                Constants.fragmentMap.get("watch_info").setArguments(bundle);
                Fragment watchFragment = Constants.fragmentMap.get("watch");
                transaction.hide(watchFragment);
                // The hidden fragment is kept under "watch_info_back" so it can be found again.
                Constants.fragmentMap.put("watch_info_back", watchFragment);
                transaction.add(R.id.ll_fragment_content, Constants.fragmentMap.get("watch_info"), "watch_info");
                transaction.commit();
            }
        };
    }


    /**
     * Asks the user to confirm the upload. On confirm it marks the row 'U', builds a job whose id
     * and index equal jobcounter, stages it in addArray unless the contId is already queued, and
     * sends ADDJOB with that key. On cancel it posts TabChange position 0 to send the contract
     * back.
     */
    public void insertUploading(final ListItemBean bean) {

        if (uploading == null) {
            uploading = new ArrayList<>();
        }
        tvEmpty.setVisibility(View.GONE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload, null);
        TextView updateDeception = view.findViewById(R.id.updateDeception);
        updateDeception.setText(R.string.warning_before_uploading);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                progressDialog = new ProgressDialog(getContext())
                        .setLabel(getString(R.string.checking_network_status))
                        .setCancellable(false)
                        .show();
                ExeSQL exeSQL = new ExeSQL();
                exeSQL.execUpdateSQL("update lscont set isdone='U' where contid=" + DatabaseUtils.sqlEscapeString(bean.getContId()));
                String contId = bean.getContId();
                Constants.CONTID = contId;
                UploadItemBean uploadItemBean = new UploadItemBean();
                uploadItemBean.setListItemBean(bean);
                uploadItemBean.id = jobcounter;
                uploadItemBean.contId = contId;
                uploadItemBean.index = jobcounter;
                if (notInArray(bean.getContId())) {
                    synchronized (lock) {
                        Log.d(TAG, "onClick: ===insert==add===" + "jobcounter==" + jobcounter);
                        // Staging doesn't raise jobcounter; addItem does, so the key stays unique
                        // only if nothing else moves the counter in between.
                        addArray.append(jobcounter, uploadItemBean);
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "该任务已存在", Toast.LENGTH_SHORT).show();
                }
                // ADDJOB is sent even for a duplicate; addItem then moves only what is staged and
                // refreshes the adapter.
                sendMessageToHandler(ADDJOB, jobcounter);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TabChange tabChange = new TabChange();
                tabChange.setPosition(0);
                tabChange.setListItemBean(bean);
                EventBus.getDefault().post(tabChange);
            }
        }).setCancelable(false).show();
    }

    /**
     * obtainMessage takes a message from the pool; sendToTarget queues it on this fragment's
     * handler with the code in what and the key in arg1.
     */
    void sendMessageToHandler(int what, int i) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = i;
        msg.sendToTarget();
    }

    /**
     * Only hides the empty label.
     */
    public void insertNoupload(ListItemBean listItemBean) {
        tvEmpty.setVisibility(View.GONE);

    }

    /**
     * Frees the upload slot after the user declines a weak network; currentIndex must be a key
     * present in mUploading.
     */
    private void resetCurrentItem() {
        UploadItemBean bean = mUploading.get(currentIndex);
        bean.getListItemBean().setUploading(false);
        isPingNow = false;
        currentIndex = -1;
    }

    /**
     * Logs each queued id and empties delidlist.
     */
    private void removeItem() {

        for (Integer delid : delidlist) {
            Log.i(TAG, " PROCESSDONE done!" + delid);
        }
        delidlist.clear();

    }

    /**
     * handler来处理ui的变化；过程；消息传递
     */
    private static class MainHandler extends Handler {

        private final WeakReference<ContReListFragment> mFragment;


        public MainHandler(ContReListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // 取出对应的Fragment
            ContReListFragment fragment = mFragment == null ? null : mFragment.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            // A fresh builder per message; only the dialog cases use it.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());

            super.handleMessage(msg);
            long timeFromLastUpdate = System.currentTimeMillis() - fragment.lastupdatetime;

            switch (msg.what) {
                // Progress for the job keyed by arg1: obj is text stored in speedTime. indexOfKey
                // turns the key into an adapter position; for example, keys {2, 5} and arg1 5 give
                // position 1. The repaint is skipped while mBusy or within the throttle window.
                case 1700:
                    UploadItemBean bean = fragment.mUploading.get(msg.arg1);
                    bean.speedTime = (String) msg.obj;

                    if (!fragment.mBusy && timeFromLastUpdate > REFRESH_INTERVAL) {
                        fragment.mUploadingAdapter.notifyItemChanged(fragment.mUploading.indexOfKey(msg.arg1));
                        fragment.lastupdatetime = System.currentTimeMillis();
                    }
                    break;
                case ADDJOB:
                    fragment.addItem();
                    // Delays the next progress repaint so the full refresh isn't overdrawn at
                    // once.
                    fragment.lastupdatetime += REFRESH_INTERVAL;
                    break;
                case PROCESSDONE:
                    // Queues the finished job key under lock, because addItem and the menu handler
                    // also touch delidlist.
                    synchronized (fragment.lock) {
                        fragment.delidlist.add(msg.arg1);
                    }
                    fragment.lastupdatetime += REFRESH_INTERVAL;
                    break;
                // With no break, 2300 runs into 2100 after setting obj to UNKNOWN_NETWORK, so a
                // failed ping goes on as a finished check.
                case 2300:
                    //ping无法执行，按未知网络处理
                    msg.obj = ContListLogic.UNKNOWN_NETWORK;
                case 2100:
                    //网络检测完成，按检测结果上传
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // obj must be an Integer here, or the cast throws.
                    int delay = (Integer) msg.obj;
                    startGetSign(delay, builder);
                    break;
                // Asks before a weak-network upload: continuing uploads with retry count 5, and
                // cancelling frees the slot.
                case 2200:
                    //网络情况不佳，询问是否继续上传
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    builder.setTitle(R.string.dialog_alert)
                            .setMessage("检测出当前网络情况不佳，建议您切换到优质网络环境后再上传，您是否还要继续上传")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.uploadOne(5);
                                }
                            })
                            .setCancelable(false)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.resetCurrentItem();
                                }
                            })
                            .create();
                    builder.show();
                    break;
                // obj is the sign reply as JSON. A missing "contno" throws JSONException, which
                // frees the slot. On success the job keyed by arg1 and the whole JSON go to
                // praperUpload.
                case 1300:
                    //签名上传
                    String result = msg.obj.toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String contno = jsonObject.getString("contno");
                        fragment.praperUpload(fragment.mUploading.get(msg.arg1), jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.getContext(), "服务器发生错误，请联系管理员。", Toast.LENGTH_LONG).show();
                        fragment.currentIndex = -1;
                        fragment.isPingNow = false;
                    }
                    break;
                // Load failure: the page goes back one so the next load asks again, the spinners
                // stop, and the text from obj is shown in a dialog.
                case 2000:
                    //加载出错
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    fragment.page = fragment.page - 1;
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.smrvList.loadMoreFinish(true, true);
                    builder.setTitle("错误")
                            .setMessage(msg.obj.toString())
                            .setPositiveButton("确定", null)
                            .create();
                    builder.show();
                    break;
                // Both codes end one pending request and toast the text in obj.
                case 3000:
                case 4000:
                    countP--;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Upload verdict. The "messages" array is joined with newlines and no trailing
                // one; for example, ["a","b"] gives "a\nb". When isMove is "true", the row becomes
                // '1', the key is queued for removal and staged jobs start. Otherwise the row goes
                // back to 'E' and the job is shown idle. The joined text is shown in both cases,
                // and the slot is freed even if parsing fails.
                case 2700:
                    //上传任务返回结果
                    countP--;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject result2 = new JSONObject(msg.obj.toString());
                        JSONArray messages = result2.getJSONArray("messages");
                        StringBuffer buffer = new StringBuffer();

                        for (int i = 0; i < messages.length(); i++) {
                            if (i != messages.length() - 1) {
                                buffer.append(messages.get(i) + "\n");
                            } else {
                                buffer.append(messages.get(i));
                            }
                        }

                        JSONObject data = result2.getJSONObject("data");
                        String isMove = data.getString("isMove");
                        UploadItemBean uploadItemBean = fragment.mUploading.get(msg.arg1);
                        ListItemBean itemBean = uploadItemBean.getListItemBean();
                        ExeSQL exeSQL = new ExeSQL();
                        if (isMove.equals("true")) {
                            exeSQL.execUpdateSQL("update lscont set isdone='1' where contid=" + DatabaseUtils.sqlEscapeString(result2.getString("contID")));
                            synchronized (fragment.lock) {
                                fragment.delidlist.add(msg.arg1);
                            }
                            fragment.addItem();
                        } else {
                            uploadItemBean.running = false;
                            itemBean.setUploading(false);
                            exeSQL.execUpdateSQL("update lscont set isdone='E' where contid=" + DatabaseUtils.sqlEscapeString(result2.getString("contID")));
                            itemBean.setIsDone("E");
                            fragment.mUploadingAdapter.updateItem(uploadItemBean);
                        }
                        builder.setTitle("错误").setMessage(buffer)
                                .setPositiveButton("确定", null).create();
                        builder.show();
                    } catch (JSONException e) {
                        Toast.makeText(fragment.getContext(), "服务器发生错误，请联系管理员。", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    fragment.currentIndex = -1;
                    fragment.isPingNow = false;
                    break;
                // obj is the page of finished contracts. updateData syncs it into the database and
                // drops deleted ones; arg1 0 replaces the list, and any other value appends to it.
                case 1000:    //已提交完成
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.smrvList.loadMoreFinish(false, true);
                    List<ListItemFinishBean> arraylist = (List<ListItemFinishBean>) msg.obj;
                    arraylist = fragment.updateData(arraylist);
                    if (arraylist.size() != 0) {
                        fragment.tvEmpty.setVisibility(View.GONE);
                    }
                    if (msg.arg1 == 0) {
                        fragment.uploaded = arraylist;
                        fragment.uploadedAdapter.notifyDataSetChanged(fragment.uploaded);
                    } else {
                        // the adapter holds fragment.uploaded, so this also extends it
                        fragment.uploadedAdapter.insertItems(arraylist);
                    }
                    break;
                // Like 2000: the page goes back one, but loadMoreFinish gets (true, false) and the
                // message is shown as a toast.
                case TOAST:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    fragment.page = fragment.page - 1;
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.smrvList.loadMoreFinish(true, false);
                    ToastUtils.showToast(fragment.getContext(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        /**
         * 根据网络检测结果决定上传次数，网络不佳时先询问
         */
        private void startGetSign(int delay, AlertDialog.Builder builder) {
            final ContReListFragment fragment = mFragment.get();
            if (fragment.currentIndex != -1) {
                if (delay != 2 && delay != -1) {
                    if (delay == 1) {
                        fragment.uploadOne(10);
                    } else if (delay == 0) {
                        fragment.uploadOne(5);
                    } else {
                        fragment.uploadOne(10);
                    }
                } else {
                    builder.setTitle(R.string.dialog_alert)
                            .setMessage("检测出当前网络情况不佳，建议您切换到优质网络环境后再上传，您是否还要继续上传")
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.uploadOne(20);
                                }
                            })
                            .setCancelable(false)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.resetCurrentItem();
                                }
                            })
                            .create();
                    builder.show();
                }
            }
        }
    }

    /**
     * Sets the retry count on the current job, counts one pending request and asks for a
     * signature; the reply comes back as message 1300. Does nothing when no job holds the slot.
     */
    private void uploadOne(int uploadTimes) {

        if (currentIndex != -1) {

            Log.d(TAG, "uploadOne: --- currentindex ===" + currentIndex);
            UploadItemBean itemBean = mUploading.get(currentIndex);
            itemBean.setReUploadTimes(uploadTimes);
            countP++;
            logic.newGetSign(itemBean, handler, getContext());
        }
    }

    /**
     * Moves each staged job into mUploading under the next jobcounter key, and for each one starts
     * a ping, sets isPingNow and points currentIndex at bean.index. Example: jobcounter 3 with one
     * job staged at index 3 gives key 3 and jobcounter 4. With several staged, currentIndex ends
     * on the last.
     */
    public void addItem() {
        synchronized (lock) {
            //增加任务只能循环添加
            for (int i = 0; i < addArray.size(); i++) {

                UploadItemBean bean = addArray.valueAt(i);
                mUploading.append(jobcounter++, bean);

                //检测网络连接
                BuildSelector selector = new BuildSelector(getContext());
                String ip = selector.getValueFromProperties("ServiceURLIP");
                logic.startPing(handler, ip, 10);
                isPingNow = true;
                currentIndex = bean.index;
            }
            addArray.clear();
        }
        // Refreshes the whole list once, outside the lock.
        mUploadingAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the checks in order, and the first failure shows a toast and returns false: busiNum is
     * null; no scan; wrong numbers; missing recording; bad video file; bad video info; wrong
     * duration; already uploading or already clicked. Duration limits in seconds are 180 to 3600
     * when getRecordTimes is 0, otherwise 30 to 3600; for example, 150 s on a first recording is
     * rejected.
     */
    private boolean checkVideo(ListItemBean itemBean) {
        boolean canUpload = false;
        if (itemBean.getBusiNum() == null) {
            Toast.makeText(mContext, "请重新刷新待上传界面，或者重新打开APP并重试", Toast.LENGTH_LONG).show();
        } else if (!logic.checkHasScanBusNo(itemBean)) {
            Toast.makeText(mContext, "请先进行扫码或输入投保单号，再尝试上传。", Toast.LENGTH_LONG).show();
        } else {
            String wrongBusiNums = logic.makeLongString(logic.checkScanBusNoCorrect(itemBean));
            // An empty string means every bound number passed checkScanBusNoCorrect.
            if (!wrongBusiNums.equals("")) {
                Toast.makeText(mContext, wrongBusiNums + "不是投保单号，请重新绑定。", Toast.LENGTH_LONG).show();
            } else if (!logic.checkHasFile(itemBean)) {
                String errorMsg = "存在未完成视频录制，请先录制视频，再尝试上传。";
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                // Only the missing-file and small-file failures also send an error report.
                uploadError(errorMsg, itemBean.getContId());
            } else if (!logic.checkHasErrorVideo(itemBean)) {
                String errorMsg = "您录制的视频存在异常，请重新录制。";
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                uploadError("文件过小小于10k", itemBean.getContId());
            } else if (!logic.checkVideoInfo(itemBean)) {
                String errorMsg = "您录制的视频存在异常，请重新录制。";
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
            } else {
                if (logic.getRecordTimes(itemBean.getContId()) == 0) {
                    if (logic.getRecordTime(itemBean) > 3600 || logic.getRecordTime(itemBean) < 180) {
                        Toast.makeText(mContext, "存在视频时长不符合要求，首次录制需要在3分钟到1小时之间", Toast.LENGTH_LONG).show();
                        return canUpload;
                    }
                } else if (logic.getRecordTime(itemBean) > 3600 || logic.getRecordTime(itemBean) < 30) {
                    Toast.makeText(mContext, "视频时长不符合要求，时长需要在30秒到1小时之间", Toast.LENGTH_LONG).show();
                    return canUpload;
                }
                if (itemBean.isUploading()) {
                    Toast.makeText(mContext, "视频正在上传", Toast.LENGTH_LONG).show();
                } else if (itemBean.isClickUpload()) {
                    Toast.makeText(mContext, "视频正在上传", Toast.LENGTH_LONG).show();
                } else {
                    canUpload = true;
                }
            }
        }
        return canUpload;
    }

    /**
     * Sends errorMsg with the file names found in the contract's VideoRecorder folder, each
     * followed by a newline, plus device info. A missing folder adds no names. mContext must be an
     * Activity for the cast.
     */
    private void uploadError(String errorMsg, String contId) {
        //上传错误日志
        String fileName = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + contId;
        File fileCont = new File(fileName);
        String[] fileNames = new String[]{};
        String finalName = "";
        if (fileCont.exists()) {
            fileNames = fileCont.list();
        }
        for (String filename : fileNames) {
            finalName += filename + "\n";
        }
        HandleExceptionLogic logic = new HandleExceptionLogic();
        logic.sendErrorInfoToServer(errorMsg + "\n" + finalName, CommonUtils.getDeviceInfo((Activity) mContext), null, mContext);
    }

    /**
     * Starts the upload only for a job not already uploading. The task goes into
     * Constants.newTaskMap by contId, which is where resumeUploading rebuilds jobs from, and then
     * the slot is freed. For a job already uploading nothing changes, including isPingNow and
     * currentIndex.
     */
    private void praperUpload(UploadItemBean uploadItemBean, JSONObject jsonObject) {

        if (!uploadItemBean.getListItemBean().isUploading()) {
            uploadItemBean.getListItemBean().setUploading(true);

            NewUploadTask task = new NewUploadTask(mContext, uploadItemBean, handler, mUploadingAdapter);
            Constants.newTaskMap.put(uploadItemBean.getListItemBean().getContId(), task);
            task.setJsonObject(jsonObject);
            task.start();
            isPingNow = false;
            currentIndex = -1;
        }
    }

    /**
     * 已上传页面ListItemFinishBean转化
     *
     * @param list
     * @return the list without the isDel rows, to be shown
     */
    public List<ListItemFinishBean> updateData(List<ListItemFinishBean> list) {
        LSContDB lsContDB;
        List<ListItemFinishBean> newList = new ArrayList<>();
        if (list.size() != 0) {
            // One LSContDB is reused; setContId before getInfo selects the row to look up.
            lsContDB = new LSContDB();
            ExeSQL exeSQL = new ExeSQL();
            for (int l = 0; l < list.size(); l++) {

                ListItemFinishBean bean = list.get(l);

                lsContDB.setContId(bean.getContId());
                if (lsContDB.getInfo()) {
                    if (bean.getIsDel().equals("true")) {
                        String quotedContId = DatabaseUtils.sqlEscapeString(bean.getContId());
                        exeSQL.execUpdateSQL("delete from lsrecord where contid=" + quotedContId);
                        exeSQL.execUpdateSQL("delete from lscont where contid=" + quotedContId);
                        exeSQL.execUpdateSQL("delete from lsappnt where contno=" + quotedContId);
                        exeSQL.execUpdateSQL("delete from lsinsured where contno=" + quotedContId);
                        File folder = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + bean.getContId());
                        CommonUtils.RecursionDeleteFile(folder);
                    } else {
                        if (bean.getDelFile().equals("Y")) {
                            File folder = new File(CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + bean.getContId());
                            CommonUtils.RecursionDeleteFile(folder);
                        }

                        //更新保单信息
                        if (!bean.getBusiNum().equals("")) {
                            exeSQL.execUpdateSQL("update lscont set businum=" + DatabaseUtils.sqlEscapeString(bean.getBusiNum()) + " where contid=" + DatabaseUtils.sqlEscapeString(bean.getContId()));
                        }
                        if (!bean.getStateFlag().equals("")) {
                            exeSQL.execUpdateSQL("update lscont set state=" + DatabaseUtils.sqlEscapeString(bean.getStateFlag()) + " where contid=" + DatabaseUtils.sqlEscapeString(bean.getContId()));
                        }
                        newList.add(bean);
                    }

                } else {
                    if (!bean.getIsDel().equals("true")) {
                        LSContDB lscontDB = new LSContDB();
                        lscontDB.setContId(bean.getContId());
                        lscontDB.setOperator(Constants.Operator);
                        lscontDB.setBusiNum(bean.getBusiNum());
                        lscontDB.setMakeDate(bean.getMakeDate());
                        lscontDB.setState(bean.getStateFlag());
                        lscontDB.setIsDone("1");
                        lscontDB.insert();
                        newList.add(bean);
                    }
                }
            }
        }
        newList = ISDEL(newList);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return newList;
    }

    /**
     * Returns a new list of the beans whose isDel is not "true"; getIsDel must not return null.
     */
    private List<ListItemFinishBean> ISDEL(List<ListItemFinishBean> list) {
        List<ListItemFinishBean> newList = new ArrayList<>();
        for (ListItemFinishBean bean : list) {
            if (!bean.getIsDel().equals("true")) {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Hands ContRePresenter the subject it listens to for lifecycle events.
     */
    @Override
    public PublishSubject<LifeCycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }
}
