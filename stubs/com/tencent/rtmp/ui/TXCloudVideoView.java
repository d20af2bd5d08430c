// Stand-in for the Tencent LiteAV player's video view, which no registry serves: a plain
// FrameLayout that layouts can inflate; it renders nothing itself.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

	public TXCloudVideoView(Context context) {
		super(context);
	}

	public TXCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
