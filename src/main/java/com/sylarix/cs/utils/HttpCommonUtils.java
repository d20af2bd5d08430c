/*
 * Android helpers for the network, dialogs and asset property files. The network checks read the
 * active connection from ConnectivityManager: one returns availability, and the other shows a
 * warning dialog when a mobile link uses a 2G subtype. The dialog helpers build an AlertDialog or
 * a ProgressDialog on the given Context. The property readers load a file from assets with
 * java.util.Properties. The three address getters read their key from product.properties and pass
 * the value through CommonUtils.parseHexStr2Byte and then CommonUtils.decodeStr before returning
 * it.
 */
package com.sylarix.cs.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sylarix.cs.R;

import java.io.InputStream;
import java.util.Properties;

public class HttpCommonUtils  {
	/**
	 * 检测网络连接是否可用
	 * @return
	 */
	public static boolean isNetworkAvailable(Context c)
	{
		// Stays false when there is no ConnectivityManager, no active network, or the active
		// network reports unavailable.
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != connectivityManager) {
			// 获得网络连接信息
			NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
			if (null != networkinfo && true == networkinfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 检测当前网络模式是否为2G网络
	 */
	public static void checkNetworkType(Context c){
		// The builder is created up front but only shown for a 2G mobile link; with no usable
		// network the method does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		ConnectivityManager connectivityManager = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connectivityManager) {
			// 获得网络连接信息
			NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
			if (null != networkinfo && (true == networkinfo.isAvailable())) {
			int networkType = networkinfo.getType();
			int subNetworkType = networkinfo.getSubtype();
			//2G网络类型包括GPRS(1),EDGE(2),CDMA(4),1xRTT(7),IDEN(11)
			switch(networkType){
			case ConnectivityManager.TYPE_MOBILE:
				// Only these five mobile subtypes raise the warning. Wi-Fi and other mobile
				// subtypes fall through without a dialog.
				switch (subNetworkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS: 
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					builder.setTitle(R.string.dialog_alert)
						   .setMessage("当前连接网络为2G网，会影响后续的操作体验，并产生较多的流量费用，建议改为WiFi连接，或3G/4G等网络连接。")
						   .setPositiveButton("确定", null)
						   .create()
						   .show();
						// Only ends the inner subtype switch; the outer break below ends the
						// network-type switch.
						break;
				}
				break;
			}
			}
		}
	}
	/**
	 * The positive button opens the system wireless settings screen through mContext, then
	 * dismisses the dialog.
	 */
	public static void showNetworkNotAvailableDialog(Dialog dlg,
			final Context mContext) {
		new AlertDialog.Builder(mContext).setTitle(R.string.dialog_title_prompt)
				.setMessage(R.string.dialog_msg_network_not_available)
				.setPositiveButton(R.string.dialog_sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mContext.startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
								dialog.dismiss();
							}
						}).create().show();
	}
	
	
	/**
	 * 从assets属性文件中获取特定节点的信息
	 * @param context
	 * @param filename
	 * @param nodekey
	 * @return
	 */
	public static String  getNodeValueOfPropertyFile(Context context,String filename,String nodekey){
		// Returns null when the asset cannot be opened or read, or when nodekey is absent from it.
		String nodevalue=null;
		java.util.Properties readprops = new java.util.Properties();
		// try-with-resources closes the asset stream on both success and failure.
		try (InputStream input = context.getAssets().open(filename)) {
			readprops.load(input);
			nodevalue= readprops.getProperty(nodekey);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("抛异常=====================/n"+"property文件=============="+filename+"/n节点名称为=============="+nodekey);
		}
		return nodevalue;
	}
	/**
	 * 弹出不带事件的对话框
	 * @param dlg
	 * @param mContext
	 */
	public  static void showSimpleDialogPrompt(final Dialog dlg,
			final Context mContext,
			String title,
			String msg ) {
		// The only button just dismisses the dialog, so nothing runs after the user confirms.
		new AlertDialog.Builder(mContext).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.dialog_sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * 显示某操作正在进行的对话框
	 * @param contex
	 * @param title
	 * @param message
	 * @return
	 */
	public static ProgressDialog showSimpleProgessDialogPrompt(Context contex,CharSequence title,CharSequence message){
		// Shown immediately and not cancelled by touches outside it; the caller keeps the returned
		// dialog to dismiss it later.
		ProgressDialog dialog = new ProgressDialog(contex);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
        return dialog;
	}
	/**
	 * 创建进度条对话框
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public static ProgressDialog createSimpleProgessDialogPrompt(Context context,CharSequence title,CharSequence message){
		// Same setup as showSimpleProgessDialogPrompt but not shown; the caller must call show()
		// itself.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		//点击dialog以外的区域后是否消失
		dialog.setCanceledOnTouchOutside(false);
        return dialog;
	}
	/**
	 * 获取IP地址
	 * @param context
	 * @return
	 */
	public static String getIpbyproperties(Context context) {
		String hostaddr = null;
		java.util.Properties readprops = new java.util.Properties();
		try (InputStream input = context.getAssets().open("product.properties")) {

			readprops.load(input);
			hostaddr = readprops.getProperty("ServiceURL");
			hostaddr = CommonUtils.decodeStr(CommonUtils.parseHexStr2Byte(hostaddr));
		} catch (Exception ex) {
			System.out.println("抛异常");
			ex.printStackTrace();
		}
		return hostaddr;
	}
	/**
	 * Same read-and-decode steps as getIpbyproperties, for the ServiceURLIP key.
	 */
	public static String getIpbyproperties4socket(Context context) {
	    String hostaddr = null;
	    java.util.Properties readprops = new java.util.Properties();
	    try (InputStream input = context.getAssets().open("product.properties")) {

	      readprops.load(input);
	      hostaddr = readprops.getProperty("ServiceURLIP");
	      hostaddr = CommonUtils.decodeStr(CommonUtils.parseHexStr2Byte(hostaddr));
	    } catch (Exception ex) {
	      System.out.println("抛异常");
	      ex.printStackTrace();
	    }
	    return hostaddr;
	  }
	/**
	 * 获取同步IP地址
	 * @param context
	 * @return
	 */
	public static String getSyncIpbyproperties(Context context) {
		// Same read-and-decode steps as getIpbyproperties, for the ServiceURLSync key.
		String hostaddr = null;
		java.util.Properties readprops = new java.util.Properties();
		try (InputStream input = context.getAssets().open("product.properties")) {

			readprops.load(input);
			hostaddr = readprops.getProperty("ServiceURLSync");
			hostaddr = CommonUtils.decodeStr(CommonUtils.parseHexStr2Byte(hostaddr));
		} catch (Exception ex) {
			System.out.println("抛异常");
			ex.printStackTrace();
		}
		return hostaddr;
	}
}
