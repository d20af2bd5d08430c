/*
 * Shows the channel choice and routes to one of two registration activities. The insurance item
 * opens RegistForInsuranceActivity, the bank item opens RegistForBankActivity, and the header back
 * button just closes this screen.
 */
package com.sylarix.cs.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylarix.cs.R;
import com.sylarix.cs.main.BaseActivity;

/**
 * [选择注册的渠道类型界面]
 *
 */
public class SelectChannelActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout btn_insurance_man;
	private RelativeLayout btn_bank_man;
	private Button btn_head_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel);
		initView();
	}

	/**
	 * Binds all three clickable views to this activity's single onClick dispatcher.
	 */
	private void initView() {
		btn_head_back = (Button) findViewById(R.id.btn_head_back);
		btn_head_back.setOnClickListener(this);
		btn_insurance_man = (RelativeLayout) findViewById(R.id.btn_insurance_man);
		btn_bank_man = (RelativeLayout) findViewById(R.id.btn_bank_man);

		btn_insurance_man.setOnClickListener(this);
		btn_bank_man.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both registration choices finish this screen after starting the next one, so pressing
		// back there skips the chooser.
		Intent intent = new Intent();
		switch (v.getId()) {

			// 返回
			case R.id.btn_head_back:
				SelectChannelActivity.this.finish();
				break;

			//保险代理人
			case R.id.btn_insurance_man:
				intent.setClass(SelectChannelActivity.this,
						RegistForInsuranceActivity.class);
				startActivity(intent);
				SelectChannelActivity.this.finish();
				break;

			//银保代理人
			case R.id.btn_bank_man:
				intent.setClass(SelectChannelActivity.this,
						RegistForBankActivity.class);
				startActivity(intent);
				SelectChannelActivity.this.finish();
				break;

		}
	}

}
