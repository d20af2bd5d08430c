/*
 * Converts between the fixed frame header of audio and video data and named fields. The array
 * constructor reads at least 24 bytes and splits the flags byte into the channel, PCM-bit and
 * sample fields. For video headers it also reads the resolution and last frame number when the
 * array is long enough. getBytes writes only the 24-byte common part back, so resolution, last
 * frame number and the three audio fields are never serialized; flags alone carries audio data
 * out.
 */
package com.DravoMex.CameraAPI.connection;

import com.DravoMex.utils.ByteOperator;

/*
 *  Frame header of AV data
 *  layout (byte offsets):

	codec_id        0   2
	flags           2   1	bit 0:	audio_channel_mono
			           bit 1:	encoding_pcm_bit
			           bit 2~7:	audio_sample

	cam_index       3   1

	onlineNum       4   1

	reserve1        5   3

	reserve2        8   4

	timestamp      12   4

	frame_len      16   4

	frame_num      20   4

	FRAMEHEAD_VIDEO only
	resolution     24   4	1 ~ 3, anything else is read as 3
	last_frame_num 28   4

*/

public class FrameHeadInfo {
	private short codec_id;
	private byte flags; //bit 0 mono, bit 1 pcm bit, bit 2~7 sample
	private byte cam_index;
	private byte onlineNum;
	private byte[] reserve1 = new byte[3];  //留着备用
	private int reserve2; //留着备用
	private int timestamp;
	private int frame_len;
	private int frame_num;   
	private int audio_channel_mono;  //跟flags的bit 0有关
	/**
	 * Stays 8000 unless fields are parsed from an array of at least 24 bytes.
	 */
	private int audio_sample = 8000; //跟flags的bit 2~7有关
	private int encoding_pcm_bit = 0; //跟flags的bit 1有关
	private int resolution;
	private int last_frame_num;
	
	public static final int FRAME_HEAD_AUDIO   =1;
	public static final int FRAME_HEAD_VIDEO  = 2;

	/**
	 * Does not re-derive the three audio fields from flags, so they keep their initial values
	 * (mono 0, PCM bit 0, sample 8000) until set.
	 */
	public FrameHeadInfo(){
		
		this.codec_id = 140;
		this.flags    = 0x06;
		this.reserve2   = 0;
	}
	
	public FrameHeadInfo(byte[] frameInfo, int frameHeadType, String strP2pID){
		// A null or shorter array leaves every field at its default. For example, codec_id is 0,
		// resolution 0 and last frame number 0, which the getters report as 3 and 0.
		if(frameInfo == null || frameInfo.length < 24){
			return;
		}else{
			this.codec_id   = ByteOperator.byteArrayToShort(frameInfo, 0);
			this.flags      = frameInfo[2];
			this.cam_index  = frameInfo[3];
			this.onlineNum  = frameInfo[4];
			System.arraycopy(frameInfo, 5, this.reserve1, 0, 3);
			this.reserve2   = ByteOperator.byteArray4int(frameInfo, 8);
			this.timestamp  = ByteOperator.byteArray4int(frameInfo, 12);
			this.frame_len  = ByteOperator.byteArray4int(frameInfo, 16);
			this.frame_num  = ByteOperator.byteArray4int(frameInfo, 20);
			// The masks keep each value in range. For example, flags 0x29 (00101001) gives mono 1,
			// PCM bit 0 and sample 0x28>>2 = 10. A negative byte such as 0xFD still gives sample
			// 0xFC>>2 = 63.
			this.audio_channel_mono = this.flags & 1;
			this.encoding_pcm_bit = ((this.flags & 2)>>1);
			this.audio_sample = ((this.flags & 0xfc)>>2);
		
			//Video Information 
			if(frameInfo.length >= 28 && frameHeadType == FrameHeadInfo.FRAME_HEAD_VIDEO){
				 this.resolution = ByteOperator.byteArray4int(frameInfo, 24);
			}else {
				 this.resolution = 1;
			}
			// Needs bytes 28..31, so a 28-byte video header gets a resolution but a last frame
			// number of -1.
			if(frameInfo.length >= 32 && frameHeadType == FrameHeadInfo.FRAME_HEAD_VIDEO){
				 this.last_frame_num = ByteOperator.byteArray4int(frameInfo, 28);
			}else {
				 this.last_frame_num = -1;
			}
		 }	
	}

	@Override
	public String toString() {
		String fullMsg = "FrameHeadInfo : " + "\n" + "codec_id=" + this.codec_id +", flags=" + this.flags + "\n" +
				"timestamp=" +this.timestamp + "\n" +
				"frame_len=" +this.frame_len + "\n" +
				"frame_num=" +this.frame_num + "\n" +
				"audio_channel_mono=" +this.audio_channel_mono + "\n" +
				"audio_sample=" +this.audio_sample + "\n" +
				"encoding_pcm_bit=" +this.encoding_pcm_bit;
						
		return fullMsg;
	}
	
	public byte[] getBytes(){
		// Always 24 bytes; the codec bytes stay zero unless shortToByteArray returns exactly two.
		byte[] byteInfo = new byte[24];
		byte[] codeID   = ByteOperator.shortToByteArray(this.codec_id);
		byte[] reverse2Byte = ByteOperator.intToByteArray(this.reserve2);
		byte[] timestampByte = ByteOperator.intToByteArray(this.timestamp);
		byte[] frameLenByte = ByteOperator.intToByteArray(this.frame_len);
		byte[] frameNoByte = ByteOperator.intToByteArray(this.frame_num);
		
		if(codeID!=null && codeID.length==2){
			System.arraycopy(codeID, 0, byteInfo, 0, 2);
		}
		byteInfo[2]=this.flags;
		byteInfo[3]=this.cam_index;
		byteInfo[4]=this.onlineNum;
		System.arraycopy(this.reserve1, 0, byteInfo, 5, 3);
		System.arraycopy(reverse2Byte, 0, byteInfo, 8, 4);
		System.arraycopy(timestampByte, 0, byteInfo, 12, 4);
		System.arraycopy(frameLenByte, 0, byteInfo, 16, 4);
		System.arraycopy(frameNoByte, 0, byteInfo, 20, 4);
		
		return byteInfo;
	}
	
	public short getCodec_id() {
		return codec_id;
	}

	public void setCodec_id(short codec_id) {
		this.codec_id = codec_id;
	}

	public byte getCam_index() {
		return cam_index;
	}

	public void setCam_index(byte cam_index) {
		this.cam_index = cam_index;
	}

	public byte getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(byte onlineNum) {
		this.onlineNum = onlineNum;
	}


	/**
	 * Only the raw byte changes; the audio fields are not re-derived, and their own setters leave
	 * flags alone.
	 */
	public void setFlags(byte flags) {
		this.flags = flags;
	}


	public int getReserve2() {
		return reserve2;
	}

	public void setReserve2(int reserve2) {
		this.reserve2 = reserve2;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	
	public int getFrame_len() {
		return frame_len;
	}

	public void setFrame_len(int frame_len) {
		this.frame_len = frame_len;
	}

	public int getFrame_num() {
		return frame_num;
	}

	public void setFrame_num(int frame_num) {
		this.frame_num = frame_num;
	}

	
	/**
	 * Returns the stored array itself, so writes to it appear in later getBytes output.
	 */
	public byte[] getReserve1() {
		return reserve1;
	}

	public void setReserve1(byte[] reserve1) {
		this.reserve1 = reserve1;
	}

	public int getAudio_channel_mono() {
		return audio_channel_mono;
	}

	public void setAudio_channel_mono(int audio_channel_mono) {
		this.audio_channel_mono = audio_channel_mono;
	}

	public int getAudio_sample() {
		return audio_sample;
	}

	public void setAudio_sample(int audio_sample) {
		this.audio_sample = audio_sample;
	}

	public int getEncoding_pcm_bit() {
		return encoding_pcm_bit;
	}

	public void setEncoding_pcm_bit(int encoding_pcm_bit) {
		this.encoding_pcm_bit = encoding_pcm_bit;
	}

	public byte getFlags() {
		return flags;
	}

	public int getResolution() {
		// Any value outside 1..3, including the 0 left by a short array, reads as 3.
		if(this.resolution >=1 && this.resolution <= 3){
			return this.resolution;
		}
		return 3;
	}

	public int getlastFrameNum() {
		// Any negative stored value reads as -1.
		if(this.last_frame_num >= 0 ){
			return this.last_frame_num;
		}
		return -1;
	}	

}
