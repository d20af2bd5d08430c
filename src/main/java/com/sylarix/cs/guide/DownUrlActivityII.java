/*
 * Shows a fixed sequence of six mipmap images, one per row, in a ListView2Scroll inside a
 * ScrollView, with a back button that finishes the activity. onCreate calls findViews before
 * bindData because the adapter is set on the list that findViews looks up. The adapter builds each
 * row as a plain ImageView scaled with FIT_XY and reuses recycled rows through a ViewHolder kept
 * in the tag.
 */
package com.sylarix.cs.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sylarix.cs.R;
import com.sylarix.cs.custom_view.ListView2Scroll;
import com.sylarix.cs.main.BaseActivity;

public class DownUrlActivityII extends BaseActivity {

    private Button btnClose;
    private ListView lvImages;
    private ScrollView scContainer;

    /**
     * Opens the given path through an ACTION_VIEW intent, the same way DownUrlActivity does.
     */
    private void jumpToBrowser(String filePath) {
        Uri uri = Uri.parse(filePath);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_url_activityii);
        findViews();
        bindData();
    }

    private void bindData() {
        // Turns off focus on the list so that it does not take focus inside the ScrollView.
        lvImages.setFocusable(false);
        // The array is final so the anonymous adapter can capture it; its length of six sets
        // getCount.
        final int[] images = new int[]{R.mipmap.a_01, R.mipmap.a_02, R.mipmap.a_03, R.mipmap.a_04, R.mipmap.a_05, R.mipmap.a_06};

        lvImages.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the drawable resource id boxed as an Integer; getItemId simply reuses
                // the position.
                return images[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row view is the ImageView itself, so the holder only points back at it, and
                // recycled rows read it from the tag without casting again.
                if (convertView == null) {
                    convertView = new ImageView(DownUrlActivityII.this);
                    ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
                    ViewHolder holder = new ViewHolder();
                    holder.ivImage = (ImageView) convertView;
                    convertView.setTag(holder);// 将holder存储在缓存对象中。
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.ivImage.setImageResource(images[position]);
                return convertView;
            }
        });
    }

    private void findViews() {
        // 返回按钮的处理
        btnClose = (Button) findViewById(R.id.btn_head_back);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownUrlActivityII.this.finish();
            }
        });

        scContainer = (ScrollView) findViewById(R.id.sv_container);
        // The view is found and cast as ListView2Scroll but kept in a ListView field, so only
        // ListView methods are used on it here.
        lvImages = (ListView2Scroll) findViewById(R.id.lv_imgs);
        scContainer.scrollTo(0, 0);
    }

    /**
     * Holder for the single ImageView that forms each row.
     */
    class ViewHolder {
        ImageView ivImage;
    }
}
