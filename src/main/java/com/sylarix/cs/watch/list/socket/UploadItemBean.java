package com.sylarix.cs.watch.list.socket;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pairs a ListItemBean with the progress bar and two text views of its row, holding the widgets
 * themselves rather than ids.
 */
public class UploadItemBean {
	private ListItemBean listItemBean;
	private ProgressBar progressBar;
	private TextView percentage;
	private TextView upload;

	public TextView getUpload() {
		return upload;
	}

	public void setUpload(TextView upload) {
		this.upload = upload;
	}

	public TextView getPercentage() {
		return percentage;
	}

	public void setPercentage(TextView percentage) {
		this.percentage = percentage;
	}

	public ListItemBean getListItemBean() {
		return listItemBean;
	}

	public void setListItemBean(ListItemBean listItemBean) {
		this.listItemBean = listItemBean;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}
