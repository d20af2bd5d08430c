/*
 * Hosts the recording flow in a single fragment container, choosing the first fragment from the
 * launch intent's extras. With FINISH_OR_NOT true it shows the video recording fragment. Otherwise
 * it shows role selection, or goes straight to MainFragment with the practice, isEHome and work
 * type values passed on. The public static fields hold values at class level, so they outlive any
 * one instance of the activity.
 */
package com.sylarix.cs.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.LinearLayout;

import com.sylarix.cs.R;
import com.sylarix.cs.recogniserecorde.MainFragment;
import com.sylarix.cs.recogniserecorde.SelectRoleFragment;
import com.sylarix.cs.recogniserecorde.tencent.RecordVideoFragment;
import com.sylarix.cs.utils.SinoLog;

public class RecogniseRecordeActivity extends BaseActivity {

	private FragmentManager fm;
	private FragmentTransaction transaction;
	private LinearLayout fragment_content_q;

	public static String baoDanHao = "";
	public static String zhengjian = "";

	public static boolean needTakePhotoA = false;

	public static boolean needTakePhotoI = false;

	public static boolean clickedTong = false;

	public static boolean isclicked = false;

	public static boolean isOne = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recognise_recordevideo);
		initData();
	}

	private void trasation(boolean FINISH_OR_NOT) {
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (FINISH_OR_NOT) {
			// The intent must carry extras, since getExtras() is used without a null check. A
			// recording fragment is created only when the "video" setting is "tencent", and
			// AUDIO_OR_NOT is passed on in its arguments.
			boolean AUDIO_OR_NOT = getIntent().getExtras().getBoolean(
					"AUDIO_OR_NOT", false);
			Fragment fragment = null;
			String saved = getSharedPreferences("config", MODE_PRIVATE)
					.getString("video", "");
			if (saved.equals("tencent")) {
				//腾讯录制
				fragment = new RecordVideoFragment();
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean("FINISH_OR_NOT", true);
			bundle.putBoolean("AUDIO_OR_NOT", AUDIO_OR_NOT);
			fragment.setArguments(bundle);
			transaction.replace(R.id.fragment_content_q, fragment, "RecordVideoFragment");
			transaction.commit();
		} else {
			// MainActivity's kinescope jump sends only isEHome true, so role is "" and this path
			// opens MainFragment with isPractice false.
			Intent intent = getIntent();
			Boolean isPractice = intent.getBooleanExtra("isPractice", false);
			Boolean isEHome = intent.getBooleanExtra("isEHome", false);
			String workType = intent.getExtras().getString("work_type", "");
			String role = intent.getExtras().getString("role", "");

			if (!isPractice && role.equals("M") && workType.equals("")) {
				// 角色是M且未传入类型时，先选择角色
				SelectRoleFragment selectRoleFragment = new SelectRoleFragment();
				transaction.replace(R.id.fragment_content_q, selectRoleFragment);
				transaction.commit();
			} else {
				// 不进行角色选择，直接进入主界面
				MainFragment mainFragment = new MainFragment();
				SinoLog.i("isPractice:" + isPractice);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isPractice", isPractice);
				bundle.putBoolean("isEHome", isEHome);
				bundle.putString("work_type", workType);
				mainFragment.setArguments(bundle);
				transaction.replace(R.id.fragment_content_q, mainFragment);
				transaction.commit();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	/**
	 * 功能：控件初始化，数据初始化
	 */
	private void initData() {
		fragment_content_q = (LinearLayout) findViewById(R.id.fragment_content_q);
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, which selects the role-selection or main
		// branch.
		boolean FINISH_OR_NOT = intent.getExtras().getBoolean("FINISH_OR_NOT",
				false);
		trasation(FINISH_OR_NOT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("logg", "RecogniseRecordeActivity销毁了");
	}
}
