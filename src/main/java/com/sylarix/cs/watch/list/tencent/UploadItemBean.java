/*
 * Holds one upload row's state, shared by NewUploadTask, its MainHandler and UploadingAdapter:
 * progress percent (0–100), remaining-time text, running flag, retry budget and the linked
 * ListItemBean that supplies the contract id and business number.
 */
package com.sylarix.cs.watch.list.tencent;

import android.widget.ProgressBar;
import android.widget.TextView;

public class UploadItemBean {
	
	@Deprecated
	private ProgressBar progressBar;
	@Deprecated
	private TextView speed;
	@Deprecated
	private TextView upload;
	@Deprecated
	private TextView percentage;
	private ListItemBean listItemBean;
	
	
	public long id;
	public String contId;
	public int index;
	public String speedTime;
	public int process;
	public String title;
	public boolean running=false; 
	public Object lock = new Object();
	
	/**
	 * Retries left; onFailed lowers it after each retry and reverts the item once it reads 0, so a
	 * new bean allows ten retries.
	 */
	private int reUploadTimes = 10;
	
	public int getReUploadTimes() {
		return reUploadTimes;
	}
	public void setReUploadTimes(int reUploadTimes) {
		this.reUploadTimes = reUploadTimes;
	}
	public TextView getSpeed() {
		return speed;
	}
	public void setSpeed(TextView speed) {
		this.speed = speed;
	}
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
