/*
 * Uploads one contract's recorded files to Tencent COS and reports progress and outcome to the
 * uploading list. start() runs init() on a new thread. init() reads the upload parameters from the
 * JSON set by setJsonObject (so that call must come first), gets or builds the contract's zip,
 * unpacks it into the contract folder and builds the PutObjectRequest. The request's listener then
 * drives progress updates, retries, remaining-time updates and the commit on success. A Timer
 * posts message 1700 every two seconds to MainHandler, which also handles message 1600 from
 * start() and the other codes sent to mainHandler. The timer, size and timestamp fields are
 * written from upload callbacks and read on the handler's thread.
 */
package com.sylarix.cs.watch.list.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.sylarix.cs.caught_exception.HandleExceptionLogic;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.utils.CommonUtils;
import com.sylarix.cs.utils.ExeSQL;
import com.sylarix.cs.utils.SinoLog;
import com.sylarix.cs.watch.list.adapter.UploadingAdapter;
import com.sylarix.cs.watch.list.view.ContReListFragment;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.cos.utils.SHA1Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUploadTask {
	/**
	 * Rebuilt by init() and again on every retry in onFailed; start() hands the client whatever
	 * init() last stored here.
	 */
	public  PutObjectRequest putObjectRequest;
	private UploadItemBean mUploadItemBean;
	/**
	 * Null means no speed updates are running; onProgress creates it on first use, and success,
	 * cancel or final failure cancel it and set it back to null.
	 */
	public Timer timer ;
	private Context mContext;
	private static final String TAG = NewUploadTask.class.getSimpleName();
	/**
	 * Seconds left, recomputed by message 1700 from totalSize, currentSize and lastTimeStamp.
	 */
	private double remaining=0.0;
	private long totalSize ;
	private long currentSize;
	/**
	 * Set only when the timer starts, so the computed speed is an average over everything since
	 * the first progress callback.
	 */
	private long lastTimeStamp = 0;
	private CosClient client;
	private MainHandler mainHandler;
	private SparseArray<UploadItemBean> mUploading;
	private Handler progressHandler;
	private JSONObject jsonObject;
	int lastProgress = 0;
	private UploadingAdapter adapter;
	/**
	 * Only posts message 1700 so that the remaining-time math and the adapter update run on
	 * mainHandler's thread instead of the Timer thread.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = mainHandler.obtainMessage();
			msg.what = 1700;
			mainHandler.sendMessage(msg);			
		}
	};
	
	/**
	 * mainHandler uses Handler's no-argument constructor, which binds it to the calling thread's
	 * Looper, so construct the task on the main thread; MainHandler updates the adapter and shows
	 * toasts directly.
	 */
	public NewUploadTask(Context context,UploadItemBean upLoadItemBean,Handler progressHandler,UploadingAdapter adapter) {
		this.mContext = context;
		this.mUploadItemBean = upLoadItemBean;
		this.client = CosClient.getInstence();
		this.mainHandler = new NewUploadTask.MainHandler(this);
		this.progressHandler = progressHandler;
		this.adapter = adapter;
		client.init(mContext);
	}
	
	public void setBean(UploadItemBean upLoadItemBean) {
		this.mUploadItemBean = upLoadItemBean;
	}
	
	public UploadItemBean getmUploadItemBean() {
		return mUploadItemBean;
	}
	
	/**
	 * init() reads the keys backet, path, sign and contno from this object, so it must be set
	 * before start().
	 */
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
	
	/**
	 * Returns false when a JSON key is missing or zipping or unzipping fails; start() turns false
	 * into message 1600. The contno value serves as the contract id and as the folder and zip name
	 * under VideoRecorder.
	 */
	private  boolean init(JSONObject value) {
		String bucket = "";
		String path = "";
		String sign = "";
		String backetUrl = "";
		String path1 = "";
		try {
			bucket = value.getString("backet");
			path = value.getString("path");
			sign = value.getString("sign");
			backetUrl = value.getString("contno");
		} catch (JSONException e2) {
			e2.printStackTrace();
			return false;
		}
		

		 // Loads the contract row; its stored file path decides the branch below: an empty path
		 // means zip and store, an existing file means reuse, and a missing file means zip again
		 // and store.
		 LSContDB cont = new LSContDB();
		 cont.setContId(backetUrl);
		 cont.getInfo();
		 
		 String filepath = "";
		 String filePath = cont.getFilePath();
		 
		 if(filePath==null||filePath.equals("")){
			try{
				filepath = zipFiles(backetUrl);
				
			}catch(IOException e){
				
				//采集异常
				String filename = CommonUtils.getSDPath() + File.separator
						+ "VideoRecorder" + File.separator
						+ backetUrl;
				// On zip failure, the folder's file names are appended to the stack trace and
				// reported, and any partial zip is deleted before init() fails.
				File file1 = new File(
						CommonUtils.getSDPath() + File.separator
								+ "VideoRecorder" + File.separator
								+ backetUrl + ".zip");
				
				File file = new File(filename);
				String[] filenames = new String[] {};
				if (file.exists()) {
					filenames = file.list();
				}
				String remark1 = "";
				for (String string : filenames) {
					remark1 += string + "\n";
				}
				HandleExceptionLogic handle = new HandleExceptionLogic();
				handle.sendErrorInfoToServer(Log.getStackTraceString(e)+"\n"+remark1 ,
						CommonUtils.getDeviceInfo((Activity)mContext),
						null, mContext);
				
				if (file1.exists()) {
					file1.delete();
				}
				
				e.printStackTrace();
				return false;
			}
			
			
			// Persisting the path lets a later start() reuse the zip instead of rebuilding it.
			cont.setFilePath(filepath);
			cont.update();
		 }else{
			File nFile = new File(filePath);
			if(nFile.exists()){
				 filepath = filePath;
			}else{
				try{
					filepath = zipFiles(backetUrl);
				}catch(IOException e){
					
					//采集异常
					String filename = CommonUtils.getSDPath() + File.separator
							+ "VideoRecorder" + File.separator
							+ backetUrl;
					File file1 = new File(
							CommonUtils.getSDPath() + File.separator
									+ "VideoRecorder" + File.separator
									+ backetUrl + ".zip");
					
					File file = new File(filename);
					String[] filenames = new String[] {};
					if (file.exists()) {
						filenames = file.list();
					}
					String remark1 = "";
					for (String string : filenames) {
						remark1 += string + "\n";
					}
					HandleExceptionLogic handle = new HandleExceptionLogic();
					handle.sendErrorInfoToServer(Log.getStackTraceString(e)+"\n"+remark1 ,
							CommonUtils.getDeviceInfo((Activity)mContext),
							null, mContext);
					
					if (file1.exists()) {
						file1.delete();
					}
					
					e.printStackTrace();
					return false;
				}
				cont.setFilePath(filepath);
				cont.update();
			}
		 }
		 
		//获取当前任务路径文件夹
		String filename1 = CommonUtils.getSDPath() + File.separator
		+ "VideoRecorder" + File.separator
		+ backetUrl;

		File file2 = new File(
		CommonUtils.getSDPath() + File.separator
		+ "VideoRecorder" + File.separator
		+ backetUrl + ".zip");
		
		//解压当前任务路径文件夹
		try{
			// Unpacks the archive into the contract folder; a false return and an exception both
			// delete the default-location zip and fail init().
			if (CommonUtils.readZipFile(filepath, filename1)==false) {
				  if(file2.exists()){
					   file2.delete();
				   }
				     return false;
			 }
		}catch(Exception e){
			File file = new File(filename1);
			String[] filenames = new String[] {};
			if (file.exists()) {
				filenames = file.list();
			}
			String remark1 = "";
			for (String string : filenames) {
				remark1 += string + "\n";
			}
			HandleExceptionLogic handle = new HandleExceptionLogic();
			handle.sendErrorInfoToServer(Log.getStackTraceString(e)+"\n"+remark1 ,
					CommonUtils.getDeviceInfo((Activity)mContext),
					null, mContext);
			
			if (file2.exists()) {
				file2.delete();
			}
			
			e.printStackTrace();
			return false;
		}
		 
		
		 //用文件SHA1与remark3中保存的值比较，文件变化时不再只插入
		 path1 = cont.getFilePath();
		 // The COS path is also passed along separately so that onSuccess can give it to
		 // newCommitAll.
		 String path2 = path;
         String remark3 = SHA1Utils.getFileSha1(path1);
         // The insert-only flag follows the stored hash: with no stored hash, the new hash is
         // saved and "1" is used; a matching hash keeps "1"; for example, stored A and new B saves
         // B and builds the request with "0".
         if(cont.getremark3()==null||cont.getremark3().equals("")){
        	 cont.setremark3(remark3);
        	 cont.update();
        	 
        	 
        	 putObjectRequest = this.getRequest(bucket, path, sign, path1,path2,"1");
         }else{
        	 if(cont.getremark3().equals(remark3)){
        		 
        		 putObjectRequest = this.getRequest(bucket, path, sign, path1,path2,"1");
        	 }else{
        		 cont.setremark3(remark3);
        		 cont.update();
        		 
        		 putObjectRequest = this.getRequest(bucket, path, sign, path1,path2,"0");
        	 }
         }
		 
		 
		return true;
		
	}
	
	/**
	 * 构造PutObjectRequest
	 * @return PutObjectRequest
	 */
  private PutObjectRequest getRequest(final String bucket,final String path,final String sign,final String path1,final String path2,String insertOnly){
	  // Each call builds a new request and also stores it in the field. Slices are 1024*1024 =
	  // 1,048,576 bytes, and the SHA1 is recomputed from the file on every call, retries included.
	  putObjectRequest = new PutObjectRequest();
	  putObjectRequest.setBucket(bucket);
	  putObjectRequest.setCosPath(path);
	  putObjectRequest.setSrcPath(path1);
	  putObjectRequest.setInsertOnly(insertOnly);
	  putObjectRequest.setSign(sign);
	  putObjectRequest.setSliceFlag(true);
	  putObjectRequest.setSlice_size(1024*1024);
	  putObjectRequest.setSha(SHA1Utils.getFileSha1(path1));
	  // The callbacks run off the main thread, so UI work goes through runOnUiThread, which needs
	  // mContext to be a MainActivity.
	  putObjectRequest.setListener(new IUploadTaskListener() {			
			@Override
			public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
				if(timer!=null){
					timer.cancel();
					timer = null;
				}
				
			    ContListLogic clogic = new ContListLogic();
			    // newCommitAll receives mainHandler and the COS path.
			    clogic.newCommitAll(mUploadItemBean,path2,mainHandler,mContext);
			    
			    ((MainActivity)mContext).runOnUiThread(new Runnable() {
			    	@Override
			    	public void run() {
			    		// Removes the finished item from the uploading list on the UI thread.
			    		adapter.removeItem(mUploadItemBean);
			    	}
			    });
			}
			@Override
			public void onFailed(COSRequest cosRequest, COSResult cosResult) {
					String msg  =  "上传出错onFailed："
			                + " ret =" + cosResult.code
			                + "; msg =" + cosResult.msg;
					SinoLog.i(msg);
					
					// A failure with code -20002 stops the speed timer and ends handling, even with
					// retries left. Otherwise, once no retries are left, the speed timer stops and
					// the item is reverted.
					if(mUploadItemBean.getReUploadTimes()==0||cosResult.code ==-20002){
						if(timer!=null){
							timer.cancel();
							timer = null;
						}
						if(cosResult.code ==-20002){
							return;
						}
						revertUI();
					}else{
						// A retry rebuilds the request: codes -4020, -177 and -4018 switch to
						// insert-only "0", and any other code uses "1", whatever init() chose. The
						// counter drops after each retry; starting at 10, ten failures bring it to
						// 0 and the eleventh calls revertUI.
						if(cosResult.code==-4020||cosResult.code == -177||cosResult.code ==-4018) {
							putObjectRequest = getRequest(bucket,path,sign,path1,path2,"0");
						}else{
							putObjectRequest = getRequest(bucket,path,sign,path1,path2,"1");
						}
						client.start(putObjectRequest);
						mUploadItemBean.setReUploadTimes(mUploadItemBean.getReUploadTimes()-1);
					}
					
			}
			@Override
			public void onCancel(COSRequest cosRequest, COSResult cosResult) {
				if(timer!=null){
					timer.cancel();
					timer = null;
				}
				String msg  =  "上传出错onCancel："
		                + " ret =" + cosResult.code
		                + "; msg =" + cosResult.msg;
				
				((MainActivity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clears the uploading flag and frees the contract's newTaskMap entry so
						// that it can be started again.
						mUploadItemBean.getListItemBean().setUploading(false);
				    	Constants.newTaskMap.remove(mUploadItemBean.getListItemBean().getContId());
						Toast.makeText(mContext, "投保单"+mUploadItemBean.getListItemBean().getBusiNum()+"上传失败，请重试", Toast.LENGTH_SHORT).show();
				    }
				});
				
			}
			
			@Override
			public void onProgress(COSRequest cosRequest, long uploaded, long total) {
				SinoLog.i("onProgress");
				   // The first progress callback starts the timer (first tick after 1 s, then
				   // every 2 s) and captures the start time and total size just once.
				   if(timer==null){
						timer = new Timer();//上传速度定时器
						timer.schedule(task,1000,2000);	
						long nowTimeStamp = System.currentTimeMillis();
						lastTimeStamp = nowTimeStamp;
						totalSize = total;
					}
	                //已上传大小
	                currentSize = uploaded;
	                // Percentage of the total from the first callback; for example, 3,145,728 of
	                // 10,485,760 bytes gives 30.
	                int nProgress = (int)(100.0*currentSize/totalSize);
	                // The item and the adapter are updated only when the percentage differs from
	                // lastProgress.
	                if(lastProgress!=nProgress) {
		                mUploadItemBean.process = nProgress;
		                mUploadItemBean.running = true;
		                ((MainActivity)mContext).runOnUiThread(new Runnable() {	    	
								@Override
								public void run() {
									adapter.updateItem(mUploadItemBean);
								}
						});
	                }
	                
}
	                
	        });
	  return putObjectRequest;
  }
  
	/**
	 * Drops the contract from newTaskMap, resets the item's state and shows the retry toast on the main
	 * thread (onFailed runs on the upload's worker thread).
	 */
	public void revertUI(){
		Constants.newTaskMap.remove(mUploadItemBean.getListItemBean().getContId());
		((MainActivity)mContext).runOnUiThread(() -> {
			mUploadItemBean.running = false;
			mUploadItemBean.getListItemBean().setUploading(false);
			adapter.updateItem(mUploadItemBean);
			Toast.makeText(mContext, "投保单"+mUploadItemBean.getListItemBean().getBusiNum()+"上传失败，请重试", Toast.LENGTH_SHORT).show();
		});
	}
  
   /**
    * Zips the folder VideoRecorder/<path> on the SD path into VideoRecorder/<path>.zip and returns
    * the zip's path; an IOException goes to init()'s handlers.
    */
   private String  zipFiles(String path) throws IOException{
	   String path1 = CommonUtils.getSDPath() + File.separator
				+ "VideoRecorder" + File.separator
				+ path;
	   String zipPath1 = CommonUtils.getSDPath() + File.separator
				+ "VideoRecorder" + File.separator;
	   CommonUtils.zip(zipPath1+path+".zip", new File(path1));
	   return zipPath1+path+".zip";
   }
	
	/**
	 * The runnable lowers the shared ContReListFragment.countP counter once under the class lock
	 * and dismisses the shared dialog when it reaches zero or below. It then runs init() and the
	 * upload on this new thread, and client.start runs only if init() succeeded.
	 */
	public  void start(){
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				synchronized (ContReListFragment.class) {
					ContReListFragment.countP--;
					if (ContReListFragment.countP <= 0) {
						if (ContReListFragment.progressDialog != null) {
							ContReListFragment.progressDialog.dismiss();
						}
					}
				}

				if (!init(jsonObject)) {
					mainHandler.sendEmptyMessage(1600);
				} else {
					client.start(putObjectRequest);
				}
				
			}	
        };
        Thread thread = new Thread(runnable);
        thread.start();
	}
	
	/**
     * 处理界面交互消息对象
     */
    private static class MainHandler extends Handler {
        private final WeakReference<NewUploadTask> mTask;
        
        public MainHandler(NewUploadTask task) {
            mTask = new WeakReference<NewUploadTask>(task);
        }
        
        @Override
        public void handleMessage(Message msg) {

            final NewUploadTask task = mTask == null ? null : mTask.get();
            if (task != null) {
                super.handleMessage(msg);
                final UploadItemBean uploadItemBean = task.mUploadItemBean;
                switch (msg.what) {
                    // Cases 2000 and 1303 both reset the item and show msg.obj as the alert text,
                    // so the sender must supply a non-null obj.
                    case 2000: {               		
                		uploadItemBean.getListItemBean().setUploading(false);
                		Constants.newTaskMap.remove(uploadItemBean.getListItemBean().getContId());
                    	AlertDialog.Builder builder = new AlertDialog.Builder(task.mContext);
                        builder.setTitle("错误").setMessage(msg.obj.toString())
                                .setPositiveButton("确定", null).create();
                        builder.show();                    
                        break;
                    }
                    // Cases 1000 and 2800 delete the zip, free the newTaskMap entry and mark the
                    // lscont row with isdone='1' and remark2='P'. Quotes in the id are doubled for
                    // the SQL literal, so a'b becomes 'a''b'.
                    case 1000:
                    case 2800:{
                    	String templatenumbercont = uploadItemBean.getListItemBean().getContId();
                    	File file2 = new File(
        						CommonUtils.getSDPath() + File.separator
        								+ "VideoRecorder" + File.separator
        								+ templatenumbercont + ".zip");
                    	file2.delete();
                    	ExeSQL es = new ExeSQL();
                    	Constants.newTaskMap.remove(templatenumbercont);
     				    String sql1 = "update lscont set isdone='1',remark2='P'  where contid='"+ String.valueOf(templatenumbercont).replace("'", "''") +"'";
     				    es.execUpdateSQL(sql1);
     				    break;
                    	}
                    case 1303:{//更新任务状态错误
                    	uploadItemBean.getListItemBean().setUploading(false);
                    	Constants.newTaskMap.remove(uploadItemBean.getListItemBean().getContId());
                    	AlertDialog.Builder builder = new AlertDialog.Builder(task.mContext);
                        builder.setTitle("错误").setMessage(msg.obj.toString())
                                .setPositiveButton("确定", null).create();
                        builder.show();                    
                        break;
                    }
                    // Cases 3000 and 4000 clear only the flag and the map entry, then toast;
                    // unlike 1600, they leave the adapter row as it is.
                    case 3000:{//上传失败
                        uploadItemBean.getListItemBean().setUploading(false);
                        Constants.newTaskMap.remove(uploadItemBean.getListItemBean().getContId());
                        Toast.makeText(task.mContext, "投保单"+uploadItemBean.getListItemBean().getBusiNum()+"上传失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 4000:{
                        uploadItemBean.getListItemBean().setUploading(false);
                        Constants.newTaskMap.remove(uploadItemBean.getListItemBean().getContId());
                        Toast.makeText(task.mContext, "投保单"+uploadItemBean.getListItemBean().getBusiNum()+"上传失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Sent by start() when init() returns false; it resets both running flags and
                    // refreshes the row.
                    case 1600:{//初始化（读取参数、压缩或解压）失败导致上传失败
                    	uploadItemBean.running = false;
                    	uploadItemBean.getListItemBean().setUploading(false);
                    	task.adapter.updateItem(uploadItemBean);
                        Constants.newTaskMap.remove(uploadItemBean.getListItemBean().getContId());
                        Toast.makeText(task.mContext, "本机内存不足，请关闭其他应用程序，并再次重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Speed is the uploaded bytes per elapsed millisecond times 1000, and
                    // remaining is the bytes left divided by that speed. For example, 2,000,000
                    // bytes in 4,000 ms gives 500,000 B/s, and with 6,000,000 bytes left that is
                    // 12 seconds.
                    case 1700:{//剩余时间更新
                    	long nowTimeStamp = System.currentTimeMillis();
						long jian = task.totalSize - task.currentSize;
						long upSize = task.currentSize;
						long uptime = nowTimeStamp - task.lastTimeStamp;
						double speed = (double) upSize / (uptime) *1000;
						if(speed!=0){
							task.remaining = (double)(jian)/speed;
						}else{
							// A zero speed gives 86401 so that the branch below shows the
							// more-than-one-day text.
							task.remaining = 86401;
						}
						String speedTime = null;
						// 86400 seconds is one day; at or below it, transTime formats the seconds.
						if(task.remaining>86400){
							speedTime = "大于1天"; 
						}else{
							String speedTimeStr = CommonUtils.transTime(task.remaining);
							speedTime = "剩余："+speedTimeStr;
						}
						uploadItemBean.speedTime = speedTime;
						uploadItemBean.running = true;
						task.adapter.updateItem(uploadItemBean);
						break;
                    }
                    default:
                        break;
                }	                                        
            }
        }
    }
	
}
