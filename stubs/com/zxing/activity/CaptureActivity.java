// Stand-in for the camera barcode scanner activity (com.zxing.activity, a device), which no
// registry serves: with no camera to scan from it finishes at once, RESULT_CANCELED, no "result".
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
