package com.xiaomi.smarthome.fastvideo;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Finds a hardware-or-software decoder on this phone for a video MIME type.
 */
public class AndroidH264DecoderUtil {

	public static class DecoderProperties {
		public final String codecName;
		public final int colorFormat;

		DecoderProperties(String codecName, int colorFormat) {
			this.codecName = codecName;
			this.colorFormat = colorFormat;
		}
	}

	/**
	 * The first decoder for mime, with a YUV 4:2:0 colour format when it offers one (else its
	 * first); null when there is none.
	 */
	public static DecoderProperties findAVCDecoder(String mime) {
		if (mime == null) {
			return null;
		}
		for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
			if (info.isEncoder()) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if (!type.equalsIgnoreCase(mime)) {
					continue;
				}
				int[] formats = info.getCapabilitiesForType(type).colorFormats;
				int color = formats.length > 0 ? formats[0] : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
				for (int f : formats) {
					if (f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
							|| f == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
						color = f;
						break;
					}
				}
				return new DecoderProperties(info.getName(), color);
			}
		}
		return null;
	}
}
