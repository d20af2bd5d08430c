/*
 * Runs one peer-to-peer audio/video session with a camera through the IOTC and AV native APIs.
 * init opens the session and the AV channel and starts a sender thread. prepareRecieve starts the
 * control, video and audio receiver threads, and stop shuts everything down. Commands move through
 * a shared queue: sendData fills it and SendThread drains it with avSendIOCtrl. Received data
 * reaches the callbacks as Messages with what 925 and arg1 6, 7 or 8 for control, video or audio.
 * Each worker loops only while its flag is true and its thread field still points to itself, so
 * init must succeed before prepareRecieve, which reads the client index that init sets.
 */
package com.DravoMex.CameraAPI.connection;

import android.os.Bundle;
import android.os.Message;

import com.DravoMex.CameraAPI.protocol.CommandInfo;
import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.CommonMethod;
import com.DravoMex.utils.Log;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds the session ID, AV channel ID, client index, credentials and device MAC through getters
 * and setters inherited from TutkConnInfo, and adds the worker threads and the outgoing command
 * queue.
 */
public class TUTKAVClient extends TutkConnInfo {

	private String TAG = "TUTKAVClient ";
	
	/**
	 * Shared by callers of sendData and by SendThread. Each queue operation is thread-safe on its
	 * own, and synchronized(commands) groups an emergency clear with the sender's poll-and-send
	 * step.
	 */
	private final Queue<CommandInfo> commands = new LinkedBlockingQueue<CommandInfo>();
	
	/**
	 * True only while the blocking avClientStart2 call in init is running.
	 */
	protected boolean isConnectingAVChannel = false;
	
	protected int ERROR_NUM;
	
	/**
	 * Volatile so a change made by stop is seen by the workers, which compare these fields to
	 * themselves on every loop pass.
	 */
	private volatile Thread sendThread, controlThread, videoThread, audioThread;
	
	/**
	 * Set to true by prepareRecieve before the receivers start, and set to false by
	 * stopReceiveDataThreads to end the loops.
	 */
	volatile boolean isControlThreadLooping = true, isVideoThreadLooping = true, isAudioThreadLooping = true;
	
	/**
	 * Time in milliseconds when the current command was handed to avSendIOCtrl, used only to log
	 * how long the send took.
	 */
	private long lastTime = 0;
	
	/**
	 * Set by stop, or by SendThread itself when a send fails at connection level; init clears it
	 * before starting a new sender.
	 */
	private volatile boolean isSendStop = false;

	private TUTKAVModelCallBack callbackControl;

	private TUTKAVModelCallBack callbackVideo;

	private TUTKAVModelCallBack callbackAudio;

	/**
	 * Header of the latest received audio frame, parsed again for each frame.
	 */
	private FrameHeadInfo audioframeHeadInfo;
	
	/**
	 * callbackControl must not be null, because code 520 is sent through it right away with the
	 * device MAC.
	 */
	protected TUTKAVClient(TUTKAVModelCallBack callbackControl, TUTKAVModelCallBack callbackVideo, TUTKAVModelCallBack callbackAudio) {
	
		setDeviceMac(getDeviceMac());
		
		this.callbackControl = callbackControl;
		this.callbackVideo = callbackVideo;
		this.callbackAudio = callbackAudio;
		
		this.callbackControl.returnMsgWhat(520,getDeviceMac());
	}
	
	/**
	 * Returns the negative session ID if IOTC_Get_SessionID fails, -1 if the UID connect fails or
	 * an exception is thrown, -2 if avClientStart2 fails, and otherwise the AV channel ID. For
	 * example, a channel ID of 0 makes init return 0 and sets the client index to 0.
	 */
	protected int init(String p2pid, String userName, String pwd) {
		int ret = -1;
		Log.d(TAG, "initTutkAv start,uid="+p2pid);
		
		try {
			setUsername(userName);
			setPwd(pwd);
			setP2pId(p2pid);
			// Code 524 is reported before the session ID is fetched.
			this.callbackControl.returnMsgWhat(524,getDeviceMac());
			setSid(IOTCAPIs.IOTC_Get_SessionID());
			if (getSid() < 0) {
				ret= getSid();
				Log.e(TAG, "IOTC_Get_SessionID error code =" + getSid());
				
			} else {
				int returnValue = -1;
				returnValue = IOTCAPIs.IOTC_Connect_ByUID_Parallel(p2pid,
						getSid());
				Log.d(TAG, "IOTC_Connect_ByUID:" + p2pid + "   returnValue:" + returnValue);
				// On a connect failure, code 526 carries the native error in arg1, and stop then
				// releases the session ID obtained above.
				if (returnValue < 0) {
					Message msg = new Message();
					msg.what = 526;
					msg.arg1 = returnValue;
					ret = -1;
					this.callbackControl.returnMsg(msg);
					
					this.stop();
					
				} else {
					Message msg = new Message();
					msg.what = 525;
					this.callbackControl.returnMsg(msg);
					St_SInfo Sinfo = new St_SInfo();
					// The session mode is reported as code 927 only when the check succeeds. A
					// failed check does not stop the connection attempt.
					int ret_session_check = IOTCAPIs.IOTC_Session_Check(
							getSid(), Sinfo);
					if (ret_session_check >= 0) {
						byte model = Sinfo.Mode;
						Log.d(TAG, "IOTC_Session_Check model==" + model);
						if (this.callbackControl != null) {
							Message messageModel = new Message();
							messageModel.what = 927;
							messageModel.obj = model;
							this.callbackControl.returnMsg(messageModel);
						}
					}
					// Single-element arrays act as out-parameters for the native call.
					int[] srv_nResend = new int[1];
					int[] timeout_s = new int[1];
					timeout_s[0] = 0;
					Log.d(TAG, "fx 创建AV通道 start"+" sid="+getSid());
					this.isConnectingAVChannel = true;
					returnValue = AVAPIs.avClientStart2(getSid(),
							getUsername(), getPwd(), 10, srv_nResend, 0,
							timeout_s);
					// Cleared right after the blocking call returns, whatever the result.
					this.isConnectingAVChannel = false;
					
					Log.d(TAG, "fx 创建AV通道 end"+" avChannelID="+returnValue);
					// Stored even when negative. stop then sees a channel ID below zero and calls
					// avClientExit on the session instead of avClientStop.
					setAvChannelID(returnValue);
					
					
					if (returnValue < 0) {
						Log.d(TAG, "avClientStart failed" + returnValue);
						this.stop();
						ret = -2;
					} 
					else {
						this.callbackControl.returnMsgWhat(530,getDeviceMac());
						ret = returnValue;
						
						// Clearing the queue keeps commands left from an earlier session from
						// being sent on the new channel.
						if (this.commands != null)
							this.commands.clear();
						
						// The client index is the AV channel ID, and prepareRecieve passes it to
						// every receiver thread.
						setClientIndex(ret);
						// The field is assigned and isSendStop cleared before start, because the
						// sender's loop runs only while sendThread == this and isSendStop is
						// false.
						sendThread = new SendThread("SendThread_"+getP2pId());
						isSendStop = false;
						sendThread.start();
						
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG + "initTutkAv", "err:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Creates a receiver only when its field is null, so calling this again without stopping first
	 * reuses the running threads. Starting an already started Thread throws
	 * IllegalThreadStateException, which is caught and printed here. Always returns true.
	 */
	protected boolean prepareRecieve() {
		if (this.controlThread == null) {
			this.controlThread = new ControlThread(getClientIndex(),callbackControl);
			this.controlThread.setName("ControlThread_"+getP2pId());
		}
		if (this.videoThread == null) {
			this.videoThread = new VideoThread(getClientIndex(),callbackVideo);
			this.videoThread.setName("VideoThread_"+getP2pId());
		}
		if (this.audioThread == null) {
			this.audioThread = new AudioThread(getClientIndex(),callbackAudio);
			this.audioThread.setName("AudioThread_"+getP2pId());
		}

		// The flags are set to true before starting, so threads created after
		// stopReceiveDataThreads do not exit on their first loop check.
		this.isControlThreadLooping = true;
		this.isVideoThreadLooping = true;
		this.isAudioThreadLooping = true;
		try {
			if (this.controlThread != null)
				this.controlThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.videoThread != null)
				this.videoThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.audioThread != null)
				this.audioThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Does not join the threads. Each one exits once its current native receive call returns and
	 * the loop condition fails, because the flag is false and the field no longer points to it.
	 * Nulling the fields lets the next prepareRecieve create fresh threads.
	 */
	protected boolean stopReceiveDataThreads() {
		boolean ret = false;
		
		try {
			if (this.videoThread != null) {
				this.isVideoThreadLooping = false;
				this.videoThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.audioThread != null) {
				this.isAudioThreadLooping = false;
				this.audioThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.controlThread != null) {
				this.isControlThreadLooping = false;
				this.controlThread = null;
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Clears the queue, signals the receivers and the sender, closes the AV channel, and then
	 * closes the session. init also calls this on failure. Returns false only if an exception is
	 * thrown.
	 */
	protected boolean stop() {
		boolean ret = false;
		try {
			Log.e(TAG,"停止接收线程开始 sid="+getSid()+" getAvChannelID="+getAvChannelID());
			ret = true;
			removeAllcmd();

			this.stopReceiveDataThreads();
			
			if (sendThread!=null){
				isSendStop = true;
				sendThread = null;
			}

			Log.e(TAG,"停止接收线程完毕");
			if (this.commands != null) {
				Log.d(TAG, "commands.size()=="+this.commands.size());
				this.commands.clear();
			}
			
			
			
			// An open channel is stopped and marked -1. If no channel exists but a session does,
			// avClientExit is called on the session.
			if (getAvChannelID() >= 0) {
				AVAPIs.avClientStop(getAvChannelID());
				setAvChannelID(-1);
			} else if (getSid() >= 0) {
				AVAPIs.avClientExit(getSid(), 0);
			}
			
			
			// Setting the session ID to -1 makes a second stop call skip the close. When no
			// session exists, IOTC_Connect_Stop is called instead.
			if (getSid() >= 0) {
				
				IOTCAPIs.IOTC_Session_Close(getSid());

				
				setSid(-1);
			} else {
				IOTCAPIs.IOTC_Connect_Stop();
			}
			

		} catch (Exception e) {
			Log.e(TAG + "stop", "err:" + e.getMessage());
			ret = false;
		}

		return ret;
	}

	private void removeAllcmd() {

		if (this.commands != null) {
			Log.e(TAG + "removeAllcmd", "commands.size()=="+this.commands.size());
			this.commands.clear();
		}
	}

	/**
	 * Returns false for a null command. An emergency command first empties the queue while holding
	 * the same lock that SendThread holds while it polls and sends, then takes its place. Other
	 * commands are appended in FIFO order.
	 */
	protected boolean sendData(CommandInfo sendCmd) {
		boolean isAdd =false;
		try {
			if (this.commands == null || sendCmd == null)
				return false;
			
			if (sendCmd.isEmergency()) {
				synchronized (this.commands) {
					this.removeAllcmd();
				}
				Log.e(TAG, "发送紧急消息，就清除其它消息，加入当前这一条");
				isAdd = this.commands.add(sendCmd);
				
			} else {
				Log.e(TAG, "添加到发送队列");
				isAdd = this.commands.add(sendCmd);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG + "sendData", "err:" + e.getMessage());
		}
		return isAdd;
	}

	/**
	 * The parameters come in control, audio, video order, while the constructor takes control,
	 * video, audio. Receivers already created keep the callback they were built with; SendThread
	 * reads callbackControl directly, so it picks up the new one.
	 */
	protected void setCallBack(TUTKAVModelCallBack cbControl, TUTKAVModelCallBack cbAudio, TUTKAVModelCallBack cbVideo) {
		this.callbackControl = cbControl;
		this.callbackAudio = cbAudio;
		this.callbackVideo = cbVideo;
	}

	/**
	 * Drains the command queue one command at a time until stop clears its field or a
	 * connection-level send failure sets isSendStop.
	 */
	private class SendThread extends Thread {
		CommandInfo command = null;

		protected SendThread(String threadName) {
			setName(threadName);
		}

		@Override
		public void run() {
			try{
				int ret = 0;
				lastTime = 0;
				byte[] data = null;
				
				while (isSendStop==false && sendThread == this) {
					
					// When the queue is empty, the thread checks it again every 200 ms.
					if (commands != null && commands.size() > 0) {
						Log.e(TAG, "发送线程运行一次， commands.size()="+commands.size());
						synchronized (commands) {
							 command = commands.poll();
							if (command != null) {
								data = command.getData();
								lastTime = System.currentTimeMillis();
								
								Log.d(TAG, "send " + ByteOperator.byteArrayToHexString(data));
								
								// Each command carries its own AV index; the client index is not
								// used here.
								ret = AVAPIs.avSendIOCtrl(
										command.getAvIndex(),
										command.getnIOCtrlType(), data,
										data.length);
								Log.d(TAG + "SendThread", "发送" + command.getCode() + ", ret="+ret+", " + "耗时="
										+ (System.currentTimeMillis() - lastTime));
								// A failed command is never retried. The three listed codes clear
								// the queue, report code 922 and end the loop. Any other negative
								// result reports code 9 with the failed command in obj, and
								// sending continues.
								if (ret < 0) {
									// connection-level failures: drop the queue and stop sending
									if (ret == -20016
											|| ret == -20010
											|| ret == -20015) {
										removeAllcmd();
										Message msg = new Message();
										msg.what = 922;
										callbackControl.returnMsg(msg);
										
										isSendStop = true;
										

									} else {
										Message msg = new Message();
										msg.what = 9;
										msg.obj = command;
										callbackControl.returnMsg(msg);
									}
								}
							} else {
								Log.e(TAG,"发送线程没有获取到命令");
							}
						}
					} else {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			super.run();

			Log.e(TAG, "tutk command send thread stop");

		}
	}
	/**
	 * Pulls audio frames from the AV channel and forwards each one to the audio callback until the
	 * loop is stopped or a receive fails.
	 */
	private class AudioThread extends Thread {
		static final int AUDIO_BUF_SIZE = 50000;
		static final int FRAME_INFO_SIZE = 30;
		private int avIndex;
		TUTKAVModelCallBack callback ;

		protected AudioThread(int avindex,TUTKAVModelCallBack callback) {
			avIndex = avindex;
			this.callback = callback ;
		}

		@Override
		public void run() {
				byte[] frameInfo = new byte[FRAME_INFO_SIZE];

				byte[] cmdData = new byte[AUDIO_BUF_SIZE];

				int[] pnOutFrmNo = new int[1];
				Log.e(TAG, "=================Audio thread start===============" + getDeviceMac()+"      "+getId());
				while (isAudioThreadLooping && audioThread == this) {
					int ret = -1;
					int checkRet = -1;
					// A negative buffer check ends the loop without a callback. A count below 3 is
					// polled again every 50 ms, so reading starts only once at least 3 frames are
					// buffered.
					checkRet = AVAPIs.avCheckAudioBuf(avIndex);
					if (checkRet < 0) {
						break;
					}
					// wait until at least 3 frames are buffered
					if (checkRet < 3) {
						try {
							sleep(50);
						} catch (Exception e) {
							e.printStackTrace();
						}
						continue;
					} else {
						ret = AVAPIs.avRecvAudioData(avIndex, cmdData,
								cmdData.length, frameInfo,
								FRAME_INFO_SIZE, pnOutFrmNo);
					}
					Log.sound(TAG," audio thread running ret="+ret);
					// These two codes are treated as transient and retried after 50 ms. Any other
					// non-positive result, 0 included, is passed to the callback as a message code
					// and ends the thread.
					if (ret == -20014
							|| ret == -20001) {
							try {
								sleep(50);
							} catch (Exception e) {
								e.printStackTrace();
							}
							continue;
					} else if (ret <= 0) {
							callback.returnMsgWhat(ret,getDeviceMac());
						break;
					} else if (ret > 0) {
						audioframeHeadInfo = new FrameHeadInfo(frameInfo,	1,"AVClient AudioThread");
						Log.sound(TAG, "AudioFrameInfo codec id="
								+ audioframeHeadInfo.getCodec_id()
								+ "   time="
								+ audioframeHeadInfo.getTimestamp());
						// The reused receive buffer is copied into an array of exactly ret bytes,
						// so a 320-byte frame reaches the callback as its own 320-byte array.
						byte[] real_data = new byte[ret];
						System.arraycopy(cmdData, 0, real_data, 0, ret);
						Message msg = new Message();
						// arg1 8 marks audio and arg2 holds the codec ID. The bundle key is the
						// literal text "getDeviceMac()", and the bundle also holds the frame
						// number and timestamp.
						msg.what = 925;
						msg.arg1 = 8;
						msg.arg2 = audioframeHeadInfo.getCodec_id();
						msg.obj = real_data;

						android.os.Bundle bd = new android.os.Bundle();
						bd.putString("getDeviceMac()", getDeviceMac());
						bd.putInt("frame_num", audioframeHeadInfo.getFrame_num());
						bd.putInt("time_stamp", audioframeHeadInfo.getTimestamp());

						msg.setData(bd);
						this.callback.returnMsg(msg);
					}
				}
				Log.e(TAG, "=================Audio thread stop===============" + getDeviceMac()+"    "+getId());
				Log.e(TAG, "Audio thread free resource");
		}
		
	
	}
	/**
	 * Pulls video frames, drops P-frames that break the expected sequence or are stale, may repeat
	 * the previous frame to keep up a frame rate, and forwards the rest to the video callback.
	 */
	private class VideoThread extends Thread {
		/**
		 * A lastFrameIndex of 0 means no frame has been accepted yet, and a lastIFrameIndex of -1
		 * means no I-frame has been seen since the thread started.
		 */
		int lastFrameIndex = 0;
		boolean isDropPFrame = false;
		static final int VIDEO_BUF_SIZE = 350000;
		static final int FRAME_INFO_SIZE = 1024;
		TUTKAVModelCallBack callback ;
		/**
		 * The number of frames delivered with the current header timestamp, kept up to date by
		 * accurateFillFrame.
		 */
		private int count = 0;
		private byte[] lastvideoData = null;
		private FrameHeadInfo lastFrameHeadInfo = null;
		private FrameHeadInfo frameHeadInfo;
		int lastIFrameIndex = -1;
		private int avIndex;

		protected VideoThread(int avindex,TUTKAVModelCallBack callback) {
			avIndex = avindex;
			this.callback = callback ;
		}

		@Override
		public void run() {
				byte[] frameInfo = new byte[FRAME_INFO_SIZE];
				byte[] cmdData = new byte[VIDEO_BUF_SIZE];
				int[] pnActualFrameSize = new int[1];
				int[] pnExpectedFrameSize = new int[1];
				int[] actualFrameInfoSize = new int[1];
				int[] pnOutFrmNo = new int[1];
				Log.e(TAG, "=================Video thread start===============" + getDeviceMac()+"    "+getId());
				while (isVideoThreadLooping && videoThread == this) {
						int _frameSize = 0;
						
						_frameSize = AVAPIs.avRecvFrameData2(avIndex,cmdData,VIDEO_BUF_SIZE, pnActualFrameSize,
								pnExpectedFrameSize, frameInfo,
								frameInfo.length, actualFrameInfoSize,
								pnOutFrmNo);
						// These four codes are treated as transient and retried after 50 ms. Any
						// other non-positive result is passed to the callback as a message code
						// and ends the thread.
						if (_frameSize == -20012 || _frameSize == -20014
								|| _frameSize == -20013 || _frameSize == -20001) {
								Log.d(TAG+ "VideoThread", "avRecvFrameData2 ret=="+ _frameSize);
								try {
									sleep(50);
								} catch (Exception e) {
									e.printStackTrace();
								}
							continue;
						} else if (_frameSize <= 0) {
							Log.d(TAG + "VideoThread", "================error======ret==" + _frameSize);
							callback.returnMsgWhat(_frameSize,getDeviceMac());
							break;
						} else if (_frameSize > 0) {
							byte[] real_data = new byte[_frameSize];
							Log.d(TAG + " fx","tutk frame pkg num="+pnOutFrmNo[0]+"  size="+_frameSize);
							
							System.arraycopy(cmdData, 0, real_data,	0, _frameSize);
							Message msg = new Message();
							frameHeadInfo = null;
							this.frameHeadInfo = new FrameHeadInfo(frameInfo, 2, "VideoThread");
							if (frameHeadInfo != null) {
							
								try {
								   Log.connect(TAG, "视频帧序号" + frameHeadInfo.getFrame_num()
		   									+ ", 长度：" + frameHeadInfo.getFrame_len()+"   分辨率="+frameHeadInfo.getResolution());
								   Log.d(TAG, "视频帧序号" + frameHeadInfo.getFrame_num()
								   									+ ", 长度：" + frameHeadInfo.getFrame_len()+"   分辨率="+frameHeadInfo.getResolution());
									// A header flags value of 1 is treated as an I-frame
									// throughout this class.
									boolean continueSign = isContinueSequence(frameHeadInfo.getFrame_num(), frameHeadInfo.getFlags()==1);

										
                                    // A continuous frame whose header timestamp is more than 10
                                    // seconds behind the wall clock, in seconds, flushes the local
                                    // video buffer and marks P-frames for dropping. For example, a
                                    // clock of 1000 and a timestamp of 985 give 15, which is over
                                    // 10, so the buffer is flushed.
                                    if(continueSign){
                                        // frame more than 10 s old: flush the local video buffer
                                        if(System.currentTimeMillis()/1000 - frameHeadInfo.getTimestamp() > 10 ){
                                            AVAPIs.avClientCleanLocalVideoBuf(avIndex);

											isDropPFrame = true;
                                        }else {
                                            isDropPFrame = false;
                                        }
									}else{
									    isDropPFrame = true;
                                    }
									// I-frames always get past this gate, so a dropped sequence
									// can recover at the next I-frame.
									if (isDropPFrame && frameHeadInfo.getFlags() != 1) {
										continue;
									}
									// A frame that passed the gate is then delivered according to
									// isAbandon and the I-frame flag, and an I-frame is always passed on.
									boolean isAbandon = accurateFillFrame(real_data,msg);
									if (isAbandon && frameHeadInfo.getFlags() != 1) {
										continue;
									}

                                    // arg1 7 marks video and arg2 holds the frame number. The
                                    // timestamp and flags go to the callback as separate
                                    // arguments.
                                    msg.what = 925;
                                    msg.arg1 = 7;
                                        msg.arg2 = frameHeadInfo.getFrame_num();

                                    msg.obj = real_data;

                                    android.os.Bundle bd = new android.os.Bundle();
                                    bd.putString("getDeviceMac()", getDeviceMac());
                                    bd.putInt("frame_size", frameHeadInfo.getFrame_len());
                                    bd.putInt("resolution", frameHeadInfo.getResolution());

                                    msg.setData(bd);

                                    callback.returnMsg(msg,frameHeadInfo.getTimestamp(),frameHeadInfo.getFlags());

								} catch (Exception e) {
									e.printStackTrace();
									Log.d(TAG, "avClientCleanLocalVideoBuf exception=="+e.getMessage());
								}
							}
						}
						
				}
				Log.e(TAG, "=================Video thread stop===============" + getDeviceMac()+"    "+getId());
				Log.e(TAG, "Video thread free resource");
		}

		private void accurateFillFrame2(byte[] real_data, Message msg) {
			ConnectControl control = ConnectControl.instance();
			if(control != null && CommonMethod.isSquareCamera(control.getFirmwareVersion())){

				int count =  frameHeadInfo.getlastFrameNum();
				int fp =  ConnectControl.instance().getFrameRate();

				if(count > 0 && count < fp){
					int fillframe  = fp -count;
					Log.i(TAG, "精准补帧    fillframe = "+fillframe);

					for(int i = 0 ; i<fillframe;i++){

						if(lastvideoData == null && lastFrameHeadInfo == null){
							break;
						}
						Log.i(TAG, "精准补帧    framenum = " + lastFrameHeadInfo.getFrame_num());
						msg.what = 925;
						msg.arg1 = 7;
						msg.arg2 = lastFrameHeadInfo.getFrame_num();
						msg.obj = lastvideoData;

						Bundle bd = new Bundle();
						bd.putString("getDeviceMac()", getDeviceMac());
						bd.putInt("frame_size", lastFrameHeadInfo.getFrame_len());
						bd.putInt("resolution", lastFrameHeadInfo.getResolution());

						msg.setData(bd);

						callback.returnMsg(msg,lastFrameHeadInfo.getTimestamp(),lastFrameHeadInfo.getFlags());
					}

				}

				lastFrameHeadInfo = frameHeadInfo;
				lastvideoData = real_data;
			}
		}


		/**
		 * Does anything only when the firmware version passes isSquareCamera; otherwise it returns
		 * false. When the timestamp advances, it expects frameRate times the elapsed seconds
		 * frames for the previous timestamp and sends the previous frame again for each missing
		 * one. For example, with a frame rate of 15, a jump from 100 to 101 and a count of 12, 15
		 * - 12 = 3 repeats are sent. The return value tells the caller to drop a P-frame.
		 */
		private  boolean accurateFillFrame(byte[] real_data, Message msg){
			boolean isAbandon = false;

			ConnectControl control = ConnectControl.instance();
			Log.i(TAG, "精准补帧 instance = "+control+
					"CommonMethod.isSquareCamera(instance.getFirmwareVersion() = "+
					CommonMethod.isSquareCamera(control.getFirmwareVersion()));
			if(control != null && CommonMethod.isSquareCamera(control.getFirmwareVersion())){

				int curTimeStamp =  frameHeadInfo.getTimestamp();
				int curFrameIndex =  frameHeadInfo.getFrame_num();

				int lastTimeStamp = 0;
				int lastCurFrameIndex = 0;
				if(lastFrameHeadInfo != null){
					lastTimeStamp = lastFrameHeadInfo.getTimestamp();
					lastCurFrameIndex = lastFrameHeadInfo.getFrame_num();
				}

				Log.i(TAG, "精准补帧    lastTimeStamp = "+lastTimeStamp+
						"    (timestamp - 1) == lastTimeStamp "+((curTimeStamp - 1) == lastTimeStamp)
				+"        (lastFrameNum + 1) == frame_num"+((lastCurFrameIndex + 1) == curFrameIndex));

				// A previous timestamp of 0 means no earlier frame has been stored, and a
				// timestamp that does not increase needs no padding.
				if(lastTimeStamp != 0 && curTimeStamp > lastTimeStamp){

					int fillframe  = 0;
					int fp =  control.getFrameRate();

					int seconds = curTimeStamp - lastTimeStamp;
					// A gap over 600 seconds gives an expected total of 0. No padding is sent, and
					// since count is at least 1 after any earlier frame, the frame is marked as
					// abandoned.
					if(seconds > 600){
						seconds = 0;
					}

					Log.i(TAG, "精准补帧    seconds = "+seconds);
					int totalFpsFrame = fp * seconds;
					Log.i(TAG, "精准补帧    totalFpsFrame = "+totalFpsFrame);

					// count holds the frames already delivered for the previous timestamp
					if(count <= totalFpsFrame){
						fillframe  = totalFpsFrame - count;
					}else {
						isAbandon = true;
					}
					Log.i(TAG, "精准补帧    fillframe = "+fillframe);

					for(int i = 0 ; i<fillframe;i++){

						if(lastvideoData == null && lastFrameHeadInfo == null){
							break;
						}
						Log.i(TAG, "精准补帧    framenum = " + lastFrameHeadInfo.getFrame_num());
						msg.what = 925;
						msg.arg1 = 7;
						msg.arg2 = lastFrameHeadInfo.getFrame_num();
						msg.obj = lastvideoData;

						Bundle bd = new Bundle();
						bd.putString("getDeviceMac()", getDeviceMac());
						bd.putInt("frame_size", lastFrameHeadInfo.getFrame_len());
						bd.putInt("resolution", lastFrameHeadInfo.getResolution());

						msg.setData(bd);

						callback.returnMsg(msg,lastFrameHeadInfo.getTimestamp(),lastFrameHeadInfo.getFlags());
					}

				}

				// The count restarts at 1 when the timestamp advances, so the first frame of a new
				// second counts itself; otherwise it grows by one.
				if(curTimeStamp > lastTimeStamp){
					count = 1;
				}else {
					count++;
				}
				// The current frame becomes the one to repeat when the next call finds missing
				// frames.
				lastFrameHeadInfo = frameHeadInfo;
				lastvideoData = real_data;
			}
			Log.i(TAG, "精准补帧 isAbandon = "+isAbandon);
			return isAbandon;
		}

		/**
		 * Rejects every frame until the first I-frame arrives. After that, a P-frame is accepted
		 * only if it is less than 30 numbers after the last I-frame and less than 5 after the last
		 * accepted frame. For example, with a last I-frame of 100 and a last accepted frame of
		 * 110, P 113 is accepted, P 116 is rejected because 6 is not below 5, and P 131 is
		 * rejected because 31 is not below 30. Rejected frames leave both indexes unchanged.
		 */
		private boolean isContinueSequence(int frame_num, boolean isIframe) {
			boolean ret = false;

			if(lastIFrameIndex == -1){
				if(isIframe){
					lastIFrameIndex = frame_num;
				}else{
					Log.d(TAG, "isContinueSequence 连接成功后尚未收到I帧");
					return ret;
				}

			}

			// The first frame after the initial I-frame is accepted without any distance check.
			if (lastFrameIndex == 0) {
				ret = true;
				lastFrameIndex = frame_num;
			} else {
				if((frame_num - lastIFrameIndex)<30){
					if((frame_num - lastFrameIndex)<5){
						ret = true;
						lastFrameIndex = frame_num;
					}else{
						if(isIframe){
							ret = true;
							lastFrameIndex = frame_num;
						}else{
							Log.connect(TAG, "isContinueSequence P帧序号相差>5，不连续 丢弃 ----------"
									+"上一帧序号="+lastFrameIndex
									+"  当前帧序号="+frame_num
									+"  是否I帧="+isIframe
									+" 上一I帧序号="+lastIFrameIndex);
						}
					}
				}else{
					// Only an I-frame outside the 30-frame window moves lastIFrameIndex forward.
					// An I-frame inside the window is accepted but does not reset it.
					if(isIframe){
						ret = true;
						lastIFrameIndex = frame_num;
						lastFrameIndex = frame_num;
					}else{
						Log.connect(TAG, "isContinueSequence P帧序号与上一I帧相差>30，防花屏，丢弃 ----------"
								+"上一帧序号="+lastFrameIndex
								+"  当前帧序号="+frame_num
								+"  是否I帧="+isIframe
								+" 上一I帧序号="+lastIFrameIndex);
					}
				}
			}

			return ret;
		}

		private void sendLastData(byte[] real_data,FrameHeadInfo lastFrameHeadInfo) {

			Log.d(TAG, " 当前错误补发上次数据 ");

			if (lastFrameHeadInfo != null) {
				if (real_data != null && real_data.length > 0) {
					Message msg = new Message();
					msg.what = 925;
					msg.arg1 = 7;
					msg.arg2 =lastFrameHeadInfo.getFrame_num();
					msg.obj = real_data;
					android.os.Bundle bd = new android.os.Bundle();
					bd.putString("getDeviceMac()", getDeviceMac());
					bd.putInt("frame_size", lastFrameHeadInfo.getFrame_len());
					bd.putInt("resolution", lastFrameHeadInfo.getResolution());
					msg.setData(bd);
					callback.returnMsg(msg,lastFrameHeadInfo.getTimestamp(),lastFrameHeadInfo.getFlags());
				}
			}

		}
	}

	/**
	 * Receives IO control replies from the camera and forwards them to the control callback until
	 * the loop is stopped or a receive fails.
	 */
	private class ControlThread extends Thread {
		static final int CONTROL_BUF_SIZE = 50000;
		static final int FRAME_INFO_SIZE = 16;
		TUTKAVModelCallBack callback ;

		private int avIndex;

		protected ControlThread(int avindex,TUTKAVModelCallBack callback) {
			avIndex = avindex;
			this.callback = callback ;
		}

		@Override
		public void run() {

				byte[] cmdData = new byte[CONTROL_BUF_SIZE];
				int[] ioctType = new int[1];
				int ret;
				Log.e(TAG, "=================Control thread start===============" + getDeviceMac()+"    "+getId());
				while (isControlThreadLooping && controlThread == this) {
					ret = -1;

							ret = AVAPIs.avRecvIOCtrl(avIndex, ioctType,
									cmdData, cmdData.length, 0);


							// These two codes are retried after 500 ms without reaching the
							// regular 100 ms pause below.
							if (ret == -20014) {
								try {
									sleep(500);
								} catch (Exception e) {
									e.printStackTrace();
								}
								continue;
							} else if (ret == -20013) {
								try {
									sleep(500);
								} catch (Exception e) {
									e.printStackTrace();
								}
								continue;
							} else if (ret <= 0 && ret != -20012) {
								// -20012 only waits for the regular poll delay below
								Log.e(TAG, "Control thread receive error ret="
										+ ret);
								callback.returnMsgWhat(ret,getDeviceMac());
								break;
							}
							// Only positive lengths reach this block, because 0 and the other
							// negative codes break out above. The received IO control type is not
							// forwarded; arg1 6 marks control data.
							if (ret >= 0) {
								byte[] real_data = new byte[ret];
								System.arraycopy(cmdData, 0, real_data, 0, ret);
								Message msg = new Message();
								msg.what = 925;
								msg.arg1 = 6;
								msg.obj = real_data;
								android.os.Bundle bd = new android.os.Bundle();
								bd.putString("getDeviceMac()", getDeviceMac());
								msg.setData(bd);
								 callback.returnMsg(msg);
							}
							// A pause of 100 ms after each receive limits how often the native
							// call is polled.
							try {
								sleep(100);
							} catch (Exception e) {
								e.printStackTrace();
							}
				}
				Log.e(TAG, "=================Control thread stop===============" + getDeviceMac()+"    "+getId());
				Log.e(TAG, "Control thread free resource");

		}
	}
}
