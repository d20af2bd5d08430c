/*
 * Shows a list of downloadable files received through a Handler that is handed to GuideLogic.
 * onCreate inflates the layout, wires the back button, and passes a MainHandler to
 * GuideLogic.getAllMessage. When a message with what 1000 arrives carrying a JSONArray,
 * convertToBean turns each entry's fileName and filePath into a FileInfoBean and installs a fresh
 * ListViewAdapter. Each row shows the name and path: tapping the row opens the path with an
 * ACTION_VIEW intent, and tapping the copy label puts the shown path on the clipboard through a
 * manager that all rows share.
 */
package com.sylarix.cs.guide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.base.ListViewAdapter;
import com.sylarix.cs.main.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownUrlActivity extends BaseActivity {

    private ListView lvList;
    private GuideLogic guideLogic;
    private ArrayList<FileInfoBean> infoBeans;
    private MainHandler mHandler;
    private Button btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_url_activity);
        guideLogic = new GuideLogic();
        // findViews runs before getAllMessage, so lvList is already set by the time a result
        // message reaches convertToBean.
        mHandler = new MainHandler(this);
        findViews();
        guideLogic.getAllMessage(this, mHandler);
    }

    private void findViews() {
        lvList = (ListView) findViewById(R.id.lv_list);
        // 返回按钮的处理
        btnClose = (Button) findViewById(R.id.btn_head_back);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownUrlActivity.this.finish();
            }
        });
    }

    /**
     * Caches the three row views so a recycled row skips findViewById; it is stored as the row's
     * tag.
     */
    class ViewHolder {
        private TextView tvTitle;
        private TextView tvUrl;
        private TextView tvCopy;

    }

    class MainHandler extends Handler {
        /**
         * Weak reference, so a queued message does not keep the activity reachable; messages that
         * arrive after it is collected or while it is finishing are dropped.
         */
        private final WeakReference<DownUrlActivity> mActivity;

        public MainHandler(DownUrlActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownUrlActivity activity = null;
            if (mActivity == null) {
                activity = null;
            } else {
                activity = mActivity.get();
            }
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            // Only what == 1000 is handled, and its obj must be a JSONArray or the cast throws
            // ClassCastException; any other code is ignored.
            switch (msg.what) {
                case 1000:
                    JSONArray obj = (JSONArray) msg.obj;
                    activity.convertToBean(obj);
                    break;
            }
        }

    }

    /**
     * Builds a new list and a new adapter on every call. If an entry lacks fileName or filePath,
     * getString throws and the loop stops, but the beans parsed so far are still shown: with three
     * entries where the second lacks filePath, the list shows one row.
     */
    private void convertToBean(JSONArray obj) {
        infoBeans = new ArrayList<>();
        try {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject object = (JSONObject) obj.getJSONObject(i);
                FileInfoBean bean = new FileInfoBean();
                bean.setFileName(object.getString("fileName"));
                bean.setFilePath(object.getString("filePath"));
                infoBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lvList.setAdapter(new ListViewAdapter<FileInfoBean>(DownUrlActivity.this, infoBeans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The bean is captured on each bind, so the row listener below opens the path of
                // the item currently shown, even when the view is recycled.
                final FileInfoBean bean = infoBeans.get(position);
                if (convertView == null) {
                    convertView = View.inflate(DownUrlActivity.this,
                            R.layout.lv_item_download, null);

                    ViewHolder holder = new ViewHolder();
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_url_title);
                    holder.tvUrl = (TextView) convertView.findViewById(R.id.tv_url);
                    holder.tvCopy = (TextView) convertView.findViewById(R.id.tv_copy);
                    convertView.setTag(holder);// 将holder存储在缓存对象中。
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.tvTitle.setText(bean.getFileName());
                holder.tvUrl.setText(bean.getFilePath());
                final ViewHolder finalHolder = holder;
                // Listeners are attached again on every bind because a recycled view still carries
                // the listener of its previous item.
                holder.tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取剪贴板管理器：
                        if (clipManager == null) {
                            clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        // Copies the text shown in the row rather than the bean field; it was set
                        // from getFilePath above, minus any surrounding whitespace.
                        String trim = finalHolder.tvUrl.getText().toString().trim();
                        ClipData myClip = ClipData.newPlainText("text", trim);
                        clipManager.setPrimaryClip(myClip);
                        Toast.makeText(getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToBrowser(bean.getFilePath());
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * Passes the path, parsed as a URI, to whichever app handles ACTION_VIEW for it.
     */
    private void jumpToBrowser(String filePath) {
        Uri uri = Uri.parse(filePath);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Filled by the first copy tap and reused by every row after that.
     */
    ClipboardManager clipManager;
}
