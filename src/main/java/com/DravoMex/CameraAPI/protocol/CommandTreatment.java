/*
 * Reassembles camera reply packets from byte chunks and dispatches each complete one. processData
 * appends chunks to a 10240-byte buffer and scans for the "HL" header. It reads the payload length
 * from the 16-byte header with CamProtocolUtils.checkData and passes each whole packet to
 * protocolControl. protocolControl turns each reply code into a message on the Handler given to
 * the constructor, and for 10001 it also answers the camera's challenge with a 10002 command. The
 * buffer state persists across calls without synchronization, so chunks must arrive in order.
 */
package com.DravoMex.CameraAPI.protocol;

import android.os.Handler;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.DravoMex.CameraAPI.connection.TUTKAVModel;
import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.CommonMethod;
import com.DravoMex.utils.DeviceUtils;
import com.DravoMex.utils.Log;
import com.DravoMex.utils.XXTEA;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 摄像头命令应答处理
 * 
 */
public class CommandTreatment {
	private final String TAG = "CommandTreatment ";

	/**
	 * Copy of the packet being dispatched, replaced for every complete packet.
	 */
	private byte[] processData;
	/**
	 * Reassembly buffer: bytes from dataIndex up to dataLength have been received but not yet
	 * consumed.
	 */
	private byte[] tempData = new byte[10240];

	// 数据包大小,10k
	final int DATA_SIZE = 10240;
	private int dataLength = 0;
	private int dataIndex = 0;

	public CommandTreatment(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 应答数据处理，用于发送普通命令
	 * 
	 * @param buf
	 */
	public void processData(byte[] buf) {
		// A chunk larger than the whole buffer can never fit, so both it and any leftover bytes
		// are dropped.
		if (buf.length > DATA_SIZE) {// 超出缓冲区的数据丢弃
			dataIndex = 0;
			dataLength = 0;
			Log.d(TAG, "processData: 大数据丢弃！");
			return;
		}
		// Unconsumed bytes remain from an earlier call, such as a packet whose body had not fully
		// arrived.
		if (dataLength > dataIndex) {
			// Append in place when the free space at the tail is strictly larger than the chunk.
			if (DATA_SIZE - dataLength > buf.length) {// 远端数据直接拼接
				System.arraycopy(buf, 0, tempData, dataLength, buf.length);
				dataLength += buf.length;
			} else if (dataLength - dataIndex + buf.length > DATA_SIZE) {// 远端数据丢弃
				dataIndex = 0;
				System.arraycopy(buf, 0, tempData, 0, buf.length);
				dataLength = buf.length;
				Log.d(TAG, "processData: 大数据丢弃！");
			} else {// 需要对有效数据前移动，使得空间够
				// Otherwise the leftover moves to the front and the chunk is appended. Example:
				// dataIndex 9000, dataLength 10000 and a 500-byte chunk give tail room of 240,
				// which is too small, but 1000 + 500 fits, so the buffer ends at 1500.
				byte[] tmp = new byte[dataLength - dataIndex];
				System.arraycopy(tempData, dataIndex, tmp, 0, dataLength
						- dataIndex);
				System.arraycopy(tmp, 0, tempData, 0, dataLength - dataIndex);
				dataLength = tmp.length;
				dataIndex = 0;
				System.arraycopy(buf, 0, tempData, dataLength, buf.length);
				dataLength += buf.length;
				Log.d(TAG, "processData: 数据前移！");
			}
		} else {
			// Nothing is left unconsumed, so the chunk replaces the buffer contents.
			dataIndex = 0;
			System.arraycopy(buf, 0, tempData, 0, buf.length);
			dataLength = buf.length;
		}

		boolean need = false;
		do {
			// Each pass consumes one complete packet. A short header or partial body stops the
			// loop with dataIndex on that header, so a later chunk can complete it.
			int temp = this.searchHead(tempData, dataIndex, dataLength);
			if (temp == -1)// 没有找到包头
			{
				break;
			} else {
				dataIndex = temp;
				if ((this.dataLength - dataIndex) < 16)// 长度不满足
				{
					need = false;
					break;
				} else {
					byte[] head = new byte[16];
					System.arraycopy(tempData, dataIndex, head, 0, head.length);
					// A negative result stops the scan; otherwise it is the payload length after
					// the 16-byte header.
					int textLength = CamProtocolUtils.checkData(head, true);

					if (textLength < 0) // 除去包头外的包长度
					{
						need = false;
						break;
					}
					if (textLength > (this.dataLength- dataIndex - 16)) // 不是一包完整的包
					{
						need = false;
						break;
					}
					this.processData = new byte[16
							+ textLength];
					System.arraycopy(tempData, dataIndex, this.processData, 0,
							16 + textLength);
					if (this.processData instanceof byte[] == false) {
						need = false;
						break;
					}
					this.protocolControl(processData);
					// Advance past header and payload: a 20-byte payload moves dataIndex by 36.
					dataIndex += 16 + textLength;
					need = true;
				}
			}
		} while (need);
	}

	/**
	 * 检索包头 "HL"
	 * 
	 * @param buf
	 * @param start
	 * @param end
	 * @return 包头位置，未找到返回-1
	 */
	protected int searchHead(byte[] buf, int start, int end) {
		// Returns the first index at or after start where the bytes 72 and 76 ('H', 'L') appear in
		// a row, or -1.
		int result = -1;
		for (int i=start; i< end-2; i++) {
			if (buf[i] == 72
					&& buf[i + 1] == 76) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Receives every result. what 102 carries connection-stage outcomes other than success, with
	 * arg1 the reply code and arg2 a status or reason.
	 */
	private Handler handler;

	/**
	 * @param buf
	 */
	private void protocolControl(byte[] buf) {
		// A packet that getFromBytes cannot turn into an object is ignored.
		CamProtocolUtils res = CamProtocolUtils.getFromBytes(buf);
		if (res != null) {
			Log.i(TAG, "protocolControl receive command " + res.getCode());
		} else {
			return;
		}

		switch (res.getCode()) {
		case 10001:
			Log.i(TAG,
					"protocolControl receive 10001 data:"
							+ ByteOperator.byteArrayToHexString(res.getData()));
			// The payload is one status byte followed by a 16-byte challenge, so anything under 17
			// bytes is ignored.
			if (res.getData() == null || res.getDataLength() < 17) {
				break;
			}
			// Status 1 or 3 means the challenge is answered. Status 2, 4 or any other value is
			// reported on 102 with the status as arg2.
			if (res.getData()[0] == 1 || res.getData()[0] == 3) {
				CommandInfo cmd10001 = ConnectControl
						.getCmdByAnsNum(10001);
				// With no pending command waiting for answer 10001, the result is 102 with arg1
				// 10001 and arg2 -1.
				if (cmd10001 == null) {
					handler.obtainMessage(102,
							10001, -1)
							.sendToTarget();
					return;
				}
				String deviceMac = cmd10001.getDeviceMac();

				ConnectControl.instance();
				byte[] r1 = new byte[16];
				// r1 takes payload bytes 1 to 16.
				System.arraycopy(res.getData(), 1, r1, 0, 16);
				// 加密密钥
				String cameraSecretKey = "FFFFFFFFFFFFFFFF";

				if (!cameraSecretKey.equals("")) {
					byte[] secretKey = null;
					byte[] r2B = null;
					try {
						secretKey = cameraSecretKey.getBytes();
						secretKey = ByteOperator.reverseByteArray(secretKey);

						// The key and the challenge are byte-reversed before XXTEA decryption, and
						// the result is reversed back to give r2 for the 10002 authentication
						// packet.
						r1 = ByteOperator.reverseByteArray(r1);

						r2B = ByteOperator.reverseByteArray(XXTEA.decrypt(r1,
								secretKey));

					} catch (Exception ex) {
						ex.printStackTrace();
						Log.d(TAG, " protocolControl 10001 encrypt exception: "
								+ ex.getMessage());
					}

					byte[] data10002 = CamCommand.K10002_connectAuth(r2B,
							DeviceUtils.getUniqueId(), true, true);
					// This device's unique id serves as the user name, and both video and audio
					// channels are requested. The command's response code of 10003 is what the
					// 10003 case looks up.
					CommandInfo cmd10002 = new CommandInfo(
							10002,
							data10002,
							ConnectControl.instance().getP2pID(),
							deviceMac);
					if (cmd10002 != null && cmd10002.getResponseCode() > 0) {
						// 把命令加入到发送队列中
						ConnectControl.cameraCmd.add(cmd10002);
						Log.d(TAG,
								"10002 接收信息的队列一共有："
										+ ConnectControl.cameraCmd.size());
					}
					boolean ret = TUTKAVModel.instance().sendData(cmd10002);
					// A failed send is reported as message 25007.
					if (ret == false) {
						Log.i(TAG, "10002 发送失败");
						handler.obtainMessage(
								25007).sendToTarget();
					}
				} else {
					handler.obtainMessage(102,
							10001, -2)
							.sendToTarget();
					Log.d(TAG, "protocolControl command 10001 failed");
				}
			} else {
				if (res.getData()[0] == 2) {
					Log.i(TAG, "protocolControl camera is updating");
					handler.obtainMessage(102,
							10001, 2)
							.sendToTarget();
				} else if (res.getData()[0] == 4) {
					Log.i(TAG, "protocolControl camera is checking enr");
					handler.obtainMessage(102,
							10001, 4)
							.sendToTarget();
				} else {
					Log.d(TAG, "protocolControl receive unknown command");
					handler.obtainMessage(102,
							10001, res
									.getData()[0]).sendToTarget();
				}
			}
			break;

		case 10003:
		{
			Log.d(TAG,
					"protocolControl command 10003:"
							+ ByteOperator.byteArrayToHexString(res.getData()));
			// Every 10003 failure goes out as 102 with arg1 10003 and an arg2 reason: 0 no
			// payload, 1 no pending command, 2 unparsable JSON, 3 empty cameraInfo, 4 a missing
			// cameraInfo field, 5 video channel not ready, 6 connectionRes other than 1.
			if (res.getData() == null) {
				handler.obtainMessage(102,
						10003, 0)
						.sendToTarget();
				Log.i(TAG,
						"protocolControl command 10003 getProtocolText() null");
				return;
			}

			CommandInfo cmd10002 = ConnectControl
					.getCmdByAnsNum(10003);
			if (cmd10002 == null) {
				handler.obtainMessage(102,
						10003, 1)
						.sendToTarget();
				Log.i(TAG, "protocolControl command 10003 cmd10002 null");
				return;
			}

			String cameraInfoString = "";
			int connectResault = 0;
			try {
				// The payload is JSON. cameraInfo is read only when connectionRes is 1.
				JSONObject json = (JSONObject) new JSONTokener(new String(
						res.getData())).nextValue();
				connectResault = json.getInt("connectionRes");
				if (connectResault == 1) {
					cameraInfoString = json.getString("cameraInfo");
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(102,
						10003, 2)
						.sendToTarget();
				Log.i(TAG, "protocolControl command 10003 failed");
				return;
			}
			if (connectResault == 1) {
				ConnectControl camControl = ConnectControl
						.instance();
				try {
					if (!CommonMethod.isStrNotNull(cameraInfoString)) {
						handler.obtainMessage(
								102,
								10003, 3)
								.sendToTarget();
						Log.i(TAG,
								"protocolControl command 10003 cameraInfoString is null");
						return;
					}
					// cameraInfo and its videoParm, basicInfo and channelResquestResult fields are
					// JSON held as strings, so each is parsed again. A missing field aborts with
					// reason 4. A bad inner value only prints a stack trace and keeps what earlier
					// setters stored.
					JSONObject json = (JSONObject) new JSONTokener(
							cameraInfoString).nextValue();
					String videoParm = json.getString("videoParm");
					try {
						JSONObject jsonVideoParm = (JSONObject) new JSONTokener(
								videoParm).nextValue();
						camControl
								.setBitRate(Integer.parseInt(jsonVideoParm
										.getString("bitRate")));
						camControl
								.setResolution(Integer.parseInt(jsonVideoParm
										.getString("resolution")));
						camControl
								.setFrameRate(Integer.parseInt(jsonVideoParm
										.getString("fps")));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String basicInfo = json.getString("basicInfo");
					try {
						JSONObject jsonValue = (JSONObject) new JSONTokener(
								basicInfo).nextValue();
						camControl.setFirmwareVersion(jsonValue
								.getString("firmware"));
						camControl.setMac(jsonValue.getString("mac"));

					} catch (Exception e) {
						e.printStackTrace();
					}

					String mChannelResquestResult = json
							.getString("channelResquestResult");
					try {
						JSONObject jsonValue = (JSONObject) new JSONTokener(
								mChannelResquestResult).nextValue();
						camControl.setIsVideoChannelReady(jsonValue
								.getString("video").equals("1"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(102,
							10003, 4)
							.sendToTarget();
					Log.i(TAG, "protocolControl command 10003 failed");
					return;
				}

				// Success needs the video flag to equal "1". Message 21002 then carries arg1 1 and
				// the ConnectControl instance as obj.
				if ( camControl.isVideoChannelReady()) {
					handler.obtainMessage(
							21002, 1, -1,
							camControl).sendToTarget();
					Log.i(TAG, "protocolControl connect success");
				} else {
					Log.i(TAG, "protocolControl open channel failed. v="
							+ camControl.isVideoChannelReady());
					handler.obtainMessage(
							102,
							10003, 5)
							.sendToTarget();
					Log.i(TAG, "protocolControl command 10003 failed");
				}
			} else {
				handler.obtainMessage(102,
						10003, 6)
						.sendToTarget();
				Log.i(TAG, "protocolControl command 10003 failed");
			}
		}
			break;

		case 10051:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			Log.d(TAG,
					"protocolControl command 10003:"
							+ ByteOperator.byteArrayToHexString(res.getData()));
			int arg = -1;
			try {
				ConnectControl camControl = ConnectControl
						.instance();
				// With two hex digits per byte, payload byte 0 gives the bit rate, byte 2 the
				// resolution and byte 3 the frame rate; byte 1 is skipped. Bytes 20 00 03 19 give
				// 32, 3 and 25.
				String str = ByteOperator.byteArrayToHexString(res.getData());
				int kb = Integer.parseInt(str.substring(0, 2), 16);
				camControl.setBitRate(kb);
				Log.i(TAG, "kb = " + kb);
				int p = Integer.parseInt(str.substring(4, 6), 16);
				camControl.setResolution(p);
				Log.i(TAG, "p = " + p);
				int fps = Integer.parseInt(str.substring(6, 8), 16);
				Log.i(TAG, "fps = " + fps);
				camControl.setFrameRate(fps);
				// arg becomes 1 only when all three fields parse. A payload under 4 bytes makes
				// substring throw, which leaves -1, and 25011 is sent in both cases.
				arg = 1;
			} catch (Exception e) {

			}
			handler.obtainMessage(
					25011, arg, -1)
					.sendToTarget();

			break;
		case 10053:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			// obj is a Boolean that is true when the first payload byte is 1. The 10073 and 10093
			// cases follow the same pattern with messages 10011 and 10012.
			handler.obtainMessage(
					10007,
					res.getData()[0] == 1).sendToTarget();
			break;
		case 10063:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			// The status byte is passed as a signed arg1, so values above 127 arrive negative.
			handler.obtainMessage(10009,
					res.getData()[0], -1).sendToTarget();
			break;
		case 10073:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			handler.obtainMessage(
					10011,
					res.getData()[0] == 1).sendToTarget();
			break;
		case 10093:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			handler.obtainMessage(
					10012,
					res.getData()[0] == 1).sendToTarget();
			break;

		case 10301:
			// Buffer-size replies are only logged, and no handler message is sent.
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			Log.d(TAG,
					"protocolControl command 10301:"
							+ (byte) (0xff & res.getData()[0]));
			break;

		case 10303:
			if (res.getData() == null || res.getData().length < 1) {
				return;
			}
			Log.d(TAG,
					"protocolControl command 10302:"
							+ ByteOperator.byteArrayToHexString(res.getData()));
			break;

		default:
			break;
		}
	}

}
