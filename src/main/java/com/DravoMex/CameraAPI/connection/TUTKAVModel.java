/*
 * Keeps a process-wide registry of TUTK AV clients keyed by device uid, and routes commands,
 * readiness checks and shutdown to them. instance() creates the singleton and initializes the IOTC
 * and AV libraries on its first call. createTUTKAV connects on a background thread and reports a
 * 921 or 922 message through the control callback. The map and the connecting set share the map's
 * monitor: a uid sits in the set while its connection is in flight, then in the map once it
 * succeeds.
 */
package com.DravoMex.CameraAPI.connection;

import android.os.Message;

import com.DravoMex.CameraAPI.protocol.CommandInfo;
import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.CommonMethod;
import com.DravoMex.utils.Log;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.util.HashMap;
import java.util.HashSet;

public class TUTKAVModel {
	private static final String TAG = "TUTKAVModel ";
	/**
	 * Holds only clients whose init returned a non-negative value; the set below holds uids still
	 * connecting.
	 */
	private static HashMap<String, TUTKAVClient> tutkCollection;
	private static TUTKAVModel tutkAVModel;
	private static boolean isInitialised = false;
	private static final HashSet<String> connecting = new HashSet<String>();

	private TUTKAVModel(){
		tutkCollection = new HashMap<String, TUTKAVClient>();
	}

	public static TUTKAVModel instance(){
	    if(tutkAVModel==null){
	    	// Records whether IOTC_Initialize2 returned 0; the AV setup below runs either way.
	    	isInitialised = initIOTC()==0;
	    	tutkAVModel = new TUTKAVModel();
	    	Log.d(TAG, "instance TUTK success!  isInitialised="+isInitialised);

	    	int ret = AVAPIs.avInitialize(4);
	    	Log.d(TAG + "instance", "AVAPIs.avInitialize(4) ===>"+ret);
		    AVAPIs.avClientSetMaxBufSize(100000);
	    }
	    return tutkAVModel;
    }


	private static int initIOTC() {
		int ret=-999;

		IOTCAPIs.IOTC_Setup_LANConnection_Timeout(20000);
		IOTCAPIs.IOTC_Setup_P2PConnection_Timeout(0);

		ret = IOTCAPIs.IOTC_Initialize2(0);


		return ret;
	}

	private static int deInitializeIOTC() {
		Log.d(TAG, "deInitializeIOTC  isInitialised="+isInitialised);
		int ret = -1;
		// Shuts AV down first, and IOTC only if AV succeeded. The flag is cleared either way, and
		// -1 is returned when nothing was initialized.
		if (isInitialised) {
			ret = AVAPIs.avDeInitialize();
			Log.d(TAG, "avDeInitialize =" + ret);
			if (ret >= 0) {
				int iotcRet = IOTCAPIs.IOTC_DeInitialize();
				Log.d(TAG, "deInitializeTOTC =" + iotcRet);
			}else{
				Log.d(TAG, "avDeInitialize =" + ret);
			}
			isInitialised = false;
		}
		return ret;
	}
	

	/**
	 * Returns false only for a uid already registered or connecting, after sending 922 with arg1 -3 on the
	 * calling thread. Otherwise it returns true at once and reports the outcome later on
	 * callbackControl from a new thread.
	 */
	public boolean createTUTKAV(final String uid, final String username, final String pwd,
								final TUTKAVModelCallBack callbackControl,
								final TUTKAVModelCallBack callbackVideo,
								final TUTKAVModelCallBack callBackAudio,
								final String deviceMac){
        boolean result = true;
		Log.d(TAG, "createTUTKAV uid:"+uid);
        boolean exists;
        synchronized (tutkCollection) {
            // add both tests and claims the uid in one locked step, so when two calls race for one
            // uid only one proceeds.
            exists = tutkCollection.get(uid) != null || !connecting.add(uid);
        }
        if(exists){
			Log.d(TAG, "createTUTKAV connection already exist");
		    Message msg = new Message();
    		msg.what = 922; 
            msg.arg1 = -3;
    		callbackControl.returnMsg(msg);
    		result = false;

		}else{
			final TUTKAVClient tutkClient = new TUTKAVClient(callbackControl, callbackVideo, callBackAudio);
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					int isOK = tutkClient.init(uid, username, pwd);
					// Every negative result, -12 included, frees the uid first, so the retry below
					// is not rejected as already connecting.
					if (isOK < 0) {
						synchronized (tutkCollection) {
							connecting.remove(uid);
						}
					}
					Log.d(TAG, "fx createTUTK isOK:" + isOK + "  ,uid=" + uid);
					switch (isOK) {
						case -2:
							msg.what = 922;
							msg.arg1 = -2;
							msg.arg2 = tutkClient.ERROR_NUM;
							break;
						case -1:
							msg.what = 922;
							msg.arg1 = -1;
							msg.arg2 = tutkClient.ERROR_NUM;
							break;
						case -12:
							// retry the whole connection
							TUTKAVModel.instance().createTUTKAV(uid,username,pwd,callbackControl, callbackVideo, callBackAudio, deviceMac);
							break;
						default:
							if (isOK >= 0) { //success
								msg.what = 921;
								msg.arg1 = isOK;
								msg.obj = deviceMac;
								// Registering and leaving the connecting set share one lock, so
								// the uid is never in neither place, and no second attempt can
								// slip in.
								synchronized (tutkCollection) {
									tutkCollection.put(uid, tutkClient);
									connecting.remove(uid);
								}
							} else {   // isOK < 0  //fail
								// Other negative codes report 922 with arg1 0 and arg2 5, not
								// ERROR_NUM.
								msg.what = 922;
								msg.arg2 = 5;
							}
							break;
					}
					callbackControl.returnMsg(msg);
				}
			});
			thread.setName("createTUTK thread");
			thread.start();
		}
        return result;

	}

	public boolean sendData(CommandInfo cmd){
		boolean result = false;
		if(cmd==null){
			Log.d("TUTKAVModel sendData", "cmd is null");
		}	else if (CommonMethod.isStrNotNull(cmd.getP2pID())) {
			String uid = cmd.getP2pID();
			TUTKAVClient tutkavClient;
			synchronized (tutkCollection) {
				tutkavClient = TUTKAVModel.tutkCollection.get(uid);
			}
			if(tutkavClient != null){
				// Stamps the command with this client's index before sending. The method returns
				// false for a null command, an empty p2p id or an unregistered uid.
				cmd.setAvIndex(tutkavClient.getClientIndex());
				result = tutkavClient.sendData(cmd);
				Log.d("TUTKAVModel sendData", "code="+ cmd.getCode() + "  result="+result + "   data="+ ByteOperator.byteArrayToHexString(cmd.getData()));
			}
		}

		return result;
	}

	public boolean isReady(String uid){
		TUTKAVClient tutkavClient;
		synchronized (tutkCollection) {
			tutkavClient = tutkCollection.get(uid);
		}
		// prepare to receive data
		if(tutkavClient != null){
			// Returns true only when the uid is registered and prepareRecieve succeeds.
			if (tutkavClient.prepareRecieve()){
				Log.d(TAG, "prepareRecieve: success!");
				return true;
			}
		}
		else {
			Log.d(TAG, "prepareRecieve: connInfo == null");
		}
		return false;
	}
	public boolean stop(String uid ) {
		TUTKAVClient tutkavClient;
		synchronized (tutkCollection) {
			tutkavClient = TUTKAVModel.tutkCollection.get(uid);
		}
		if(tutkavClient != null){
			// The client leaves the map whether or not its stop succeeds; only the return value
			// differs, and the connecting set is not touched.
			if(tutkavClient.stop()){
				synchronized (tutkCollection) {
					TUTKAVModel.tutkCollection.remove(uid);
				}

				Log.d(TAG, "stop  tutkCollection.remove(uid),uid="+uid);
				return true;
			}else{
				Log.d(TAG, "stop  avClient.stop(sid, avIndex) is return false");
				synchronized (tutkCollection) {
					TUTKAVModel.tutkCollection.remove(uid);
				}
			}
		}else{
			Log.e(TAG, "stop  tutkCollection.get(uid) is null");
		}

		return false;
	}
}
