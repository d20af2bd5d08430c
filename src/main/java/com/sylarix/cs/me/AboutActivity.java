/*
 * Fills the app name and version from the installed package's own PackageInfo, with a back button
 * that only finishes the activity.
 */
package com.sylarix.cs.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;

/**
 * 关于：显示应用名称和版本号（取自安装包信息）
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        Button back = (Button) findViewById(R.id.me_head_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PackageManager pm = getPackageManager();
        try {
            // Flag 0 requests only the basic package info, which already holds the label source
            // and versionName.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            tvAppName.setText(info.applicationInfo.loadLabel(pm));
            tvVersion.setText("版本号：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the app name keeps its layout text and only the version shows
            // as unknown.
            tvVersion.setText("版本号：未知");
        }
    }
}
