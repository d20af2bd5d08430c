/*
 * Decodes H.264 or HEVC frames in hardware with MediaCodec into a SurfaceTexture, then draws them
 * through a GL external-texture filter into a Photo. initial() needs a current GL context: it
 * creates the OES texture and then starts VideoDecodeThread. That thread builds a SurfaceTexture
 * and Surface from the texture id and recreates the codec whenever the frame size changes. Each
 * decoded buffer is released to the Surface; the frame callback sets updateSurface and requests a
 * render. drawFrame then latches the image, passes its transform matrix to the filter and renders
 * into mPhoto, which it hands to setPhoto. An exception on either thread switches to the FFmpeg
 * decoder through enableFFMPEGDecoder.
 */
package com.xiaomi.smarthome.fastvideo;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

@TargetApi(16)
public class VideoFrameDecoderGPU extends VideoFrameDecoder{
	private static final String TAG = "VideoGPU";
	boolean DEBUG_ENABLE = false;
	int mSurfaceTextureId;
	volatile VideoDecodeThread mVideoDecodeThread;
	Photo mTexturePhoto;
	/**
	 * Size the current texture Photo was built for, compared against each decoded size to decide
	 * when to rebuild it.
	 */
	private int mTexturePhotoWidth, mTexturePhotoHeight;
	GlslFilter mTextureFilter;
	/**
	 * Written by the SurfaceTexture frame callback and read and cleared by drawFrame on the render
	 * thread, hence volatile.
	 */
	volatile boolean updateSurface = false;
	/**
	 * A 4x4 matrix refilled on every drawn frame from SurfaceTexture.getTransformMatrix and then
	 * passed to the filter.
	 */
	float[] mTextureMatrix = new float[16];
	Photo mPhoto;

	public VideoFrameDecoderGPU(VideoGlSurfaceView videoGlSurfaceView) {
		super(videoGlSurfaceView);
	}
	
	@Override
	public void initial()
	{
		super.initial();
		mTextureFilter = new GlslFilter(getVideoGlSurfaceView().getContext());
		mTextureFilter.setType(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
		mTextureFilter.initial();
		mSurfaceTextureId = RendererUtils.createTexture();
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSurfaceTextureId);
		RendererUtils.checkGlError("glBindTexture mTextureID");

		// Can't do mipmapping with mediaplayer source
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamp to edge is the only option
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		updateSurface = false;
		RendererUtils.checkGlError("surfaceCreated");
		// Started only after the texture exists, because the thread's doInitial builds its
		// SurfaceTexture from mSurfaceTextureId.
		mVideoDecodeThread = new VideoDecodeThread();
		mVideoDecodeThread.start();
	}

	
	@Override
	public void release()
	{
		super.release();
		if(mVideoDecodeThread!=null)
		{
			mVideoDecodeThread.stopThreadAsyn();
			mVideoDecodeThread = null;
		}
		RendererUtils.clearTexture(mSurfaceTextureId);
		mTexturePhoto = null;
		mTextureFilter.release();	
		if(mPhoto!=null)
		{
			mPhoto.clear();
			mPhoto = null;
		}
	}
	
	
	@Override
	public void drawFrame()
	{
		super.drawFrame();
		try
		{
			if(updateSurface == true)
			{
				// The flag is cleared before the frame is processed, so a frame that arrives
				// during this draw sets it again and gets its own pass.
				updateSurface = false;	
				if(mVideoDecodeThread!=null)
				{
					int imageWidth= mVideoDecodeThread.getVideoWidth();
					int imageHeight= mVideoDecodeThread.getVideoHeight();
					// Both stay 0 until the decode thread has read an output format, so nothing is
					// drawn before the first decoded frame.
					if(imageWidth!=0 && imageHeight!=0)
					{
						if(mPhoto==null)
						{
							mPhoto = Photo.create(imageWidth, imageHeight);
						}else{
							mPhoto.updateSize(imageWidth, imageHeight);
						}
						// The texture Photo only wraps the texture id with a size, so it is
						// rebuilt when the size changes, for example from 1280x720 to 1920x1080.
						if(mTexturePhoto==null || mTexturePhotoWidth!=imageWidth || mTexturePhotoHeight!=imageHeight)
						{
							mTexturePhoto = new Photo(mSurfaceTextureId , imageWidth, imageHeight);
							mTexturePhotoWidth = imageWidth;
							mTexturePhotoHeight = imageHeight;
						}
						// updateTexImage runs here, on the thread that owns the GL context, not on
						// the decode thread; it latches the newest frame and fills mTextureMatrix.
						mVideoDecodeThread.updateSurfaceTexture(mTextureMatrix);
						mTextureFilter.updateTextureMatrix(mTextureMatrix);
						mTextureFilter.process(mTexturePhoto, mPhoto);
						setPhoto(mPhoto);
					}
				}
			}
		}catch(Exception e)
		{
			// Any GL or texture failure while drawing switches playback to the FFmpeg decoder.
			enableFFMPEGDecoder();
		}
	}
	
	
	int getSurfaceTextureId()
	{
		return mSurfaceTextureId;
	}

	class VideoDecodeThread extends WorkThread
	{
		MediaCodec.BufferInfo info;
		private MediaCodec decoder;
		private ByteBuffer[] inputBuffers;
		/**
		 * MediaCodec dequeue timeouts are in microseconds, so each wait is at most 2 ms.
		 */
		private static final int DEQUEUE_INPUT_TIMEOUT    = 2000;  
        private static final int DEQUEUE_OUTPUT_TIMEOUT   = 2000;
        SurfaceTexture mSurfaceTexture;
		Surface mSurface;		
		int mWidth, mHeight;
		AndroidH264DecoderUtil.DecoderProperties mDecoderProperties;
        volatile boolean mInitialError= false;
        /**
         * Holds a frame for which no input buffer was free; the next doRepeatWork retries it
         * before taking a new frame.
         */
        VideoFrame mRemainFrame;	
		
		public VideoDecodeThread() {
			super("VideoDecodeThread");
			info = new MediaCodec.BufferInfo();
			Log.d(TAG, "VideoDecodeThread start");
		}
	
		/**
		 * Read from drawFrame on the render thread; the values are set below whenever an output
		 * buffer arrives.
		 */
		public synchronized int getVideoWidth()
		{
			return mVideoWidth;
		}
		
		public synchronized int getVideoHeight()
		{
			return mVideoHeight;
		}
		
		
		protected int doRepeatWork() throws InterruptedException{	
			VideoFrame frame;
			if(mIsRunning==false)
			{				
				return 0;
			}
			if(mRemainFrame!=null)
			{
				frame = mRemainFrame;
				mRemainFrame = null;
			}else{
				frame = takeVideoFrame();
			}
			long startTime = System.currentTimeMillis();
			// Checked again after taking a frame, because the thread may have been stopped while
			// it waited.
			if(mIsRunning==false)
			{				
				return 0;
			}
			// A failed codec setup sets mInitialError, and from then on every frame is dropped
			// until doInitial resets the flag.
			if(frame==null || frame.data==null || mInitialError)
			{
				return 0;
			}
			try{
				// The codec is rebuilt on the first frame and on any size change, for example
				// 640x360 followed by 1280x720, using the new frame's codec type.
				if(decoder == null || frame.width != mWidth || frame.height != mHeight ){
					Log.d(TAG,"release media decoder, isIFrame:"+frame.isIFrame+" ("+mWidth+","+mHeight+")-->("+frame.width+","+frame.height+")");
					mWidth = frame.width;
					mHeight = frame.height;
					releseMediaDecode();
					configureMediaDecode(mWidth,mHeight,frame.codeType);
				}
				if (decoder != null) {
					if(DEBUG_ENABLE)
					{
						startTime = System.currentTimeMillis();
					}
					int inputBufIndex = decoder.dequeueInputBuffer(DEQUEUE_INPUT_TIMEOUT);
					if(DEBUG_ENABLE)
					{
						Log.e("VideoFrameGPU","dequeueInputBuffer - "+(System.currentTimeMillis()-startTime));
					}
					if (inputBufIndex >= 0) {						
						ByteBuffer dstBuf = null;
						// Below API 21 the input buffers come from the array fetched in
						// configureMediaDecode; getInputBuffer(int) exists only from API 21.
						if(Build.VERSION.SDK_INT < 21)
						{
							dstBuf = inputBuffers[inputBufIndex];
						}else{
							dstBuf = decoder.getInputBuffer(inputBufIndex);
						}
						// Rewinding puts the position at 0, so the frame bytes start at offset 0,
						// matching the offset and length passed to queueInputBuffer.
						dstBuf.rewind();
						dstBuf.put(frame.data);
						if(DEBUG_ENABLE)
						{
							startTime = System.currentTimeMillis();
						}
						// The timestamp passed is the current wall-clock time in milliseconds.
						decoder.queueInputBuffer(inputBufIndex, 0, frame.data.length, System.currentTimeMillis(), 0);
						if(DEBUG_ENABLE)
						{
							Log.e("VideoFrameGPU","queueInputBuffer - "+(System.currentTimeMillis()-startTime));
						}
					}else{
						if(DEBUG_ENABLE)
						{
							Log.e("VideoFrameDecoder","dequeue input buffer time out");
						}
						// With no free input buffer, the frame is kept for the next round, and
						// output is still drained below.
						mRemainFrame = frame;
					}					
					int outputBufIndex = 0;
					if(DEBUG_ENABLE)
					{
						startTime = System.currentTimeMillis();
					}
					// The drain keeps dequeuing while buffers or format-change notices come back;
					// any other negative result, such as a timeout after 2 ms, ends it.
					while (outputBufIndex >= 0 && mIsRunning==true) {
						long timeTemp = 0;
						if(DEBUG_ENABLE)
						{
							timeTemp = System.currentTimeMillis();
						}
						int outIndex = decoder.dequeueOutputBuffer(info, DEQUEUE_OUTPUT_TIMEOUT);
						if(DEBUG_ENABLE)
						{
							Log.e("VideoFrameGPU","queueOutputBuffer - "+(System.currentTimeMillis()-timeTemp));
						}
						if(outIndex>=0)
						{
							MediaFormat outformat = decoder.getOutputFormat();
							// The decoded size is taken from the output format for every buffer,
							// which is how drawFrame learns the size.
							mVideoWidth = outformat.getInteger(MediaFormat.KEY_WIDTH);
							mVideoHeight = outformat.getInteger(MediaFormat.KEY_HEIGHT);
							// Passing true renders the buffer to mSurface, which triggers
							// onFrameAvailable and so the next drawFrame.
							decoder.releaseOutputBuffer(outIndex, true);
							continue;
						}else if(outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)							
						{
							continue;
						}
						outputBufIndex = -1;						
					}					
					if(DEBUG_ENABLE)
					{
						Log.e("VideoFrameGPU","total dequeueOutBuffer - "+(System.currentTimeMillis()-startTime));
					}
				}
			}catch(Exception e)
			{
				// Any codec error on this thread also switches to the FFmpeg decoder.
				enableFFMPEGDecoder();
				e.printStackTrace();
			}
			return 0;
		}
		
		protected void doInitial(){
			Log.d(TAG,"doInitial");	
			mWidth = 0;
			mHeight = 0;
			int surfaceID = getSurfaceTextureId();
			// The SurfaceTexture is built on this thread from the texture the GL thread created in
			// initial().
			mSurfaceTexture = new SurfaceTexture(surfaceID);
			mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					// The callback only flags the frame and asks for a render; the image is
					// latched later in drawFrame.
					updateSurface =true;
					requestRender();
				}
			});
			mSurface = new Surface(mSurfaceTexture);
			mInitialError = false;
		}
		
		
		protected  void doRelease(){	
			Log.d(TAG,"doRelease");	
			// The listener is removed before release, so no render request follows a torn-down
			// texture.
			mSurfaceTexture.setOnFrameAvailableListener(null);
			mSurfaceTexture.release();
			mSurface.release();
			releseMediaDecode();
			Log.d(TAG, "VideoDecodeThread stop");
		}
	

		void configureMediaDecode(int width,int height,int codecType) {
			Log.d(TAG,"configureMediaDecode width:"+width + " height:"+height);
            try {
            	String mimeType = null;
            	// Code 1 selects AVC and 2 selects HEVC; any other value leaves mimeType null.
            	switch(codecType)
            	{
            		case 1:
            			mimeType = "video/avc";
            			break;
            		case 2:
            			mimeType = "video/hevc";
            			break;	
            		default:
            			break;	
            	}            	           	
            	AndroidH264DecoderUtil.DecoderProperties property = AndroidH264DecoderUtil.findAVCDecoder(mimeType);
                MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
                // The color format comes from the decoder that findAVCDecoder picked for this MIME
                // type.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, property.colorFormat);
                Log.d(TAG, "Codec Name--------"+property.codecName + "Codec Format--------"+property.colorFormat);
                try {
                	decoder = MediaCodec.createByCodecName(property.codecName);
         		} catch (Exception e) {
         			e.printStackTrace();
         		}             
                // Configuring with mSurface sends output frames to the texture rather than to
                // readable byte buffers.
                decoder.configure(format, mSurface, null, 0);
                decoder.start();    
                if(Build.VERSION.SDK_INT < 21)
                {
                	inputBuffers = decoder.getInputBuffers();
                }
            }catch(Exception e)
            {
            	// A setup failure marks mInitialError, drops any half-built codec and falls back
            	// to FFmpeg.
            	Log.e(TAG,"configureMediaDecode",e);
            	mInitialError =true;
            	releseMediaDecode();
            	enableFFMPEGDecoder();
            }
        }
		
          
        void releseMediaDecode(){
        	Log.d(TAG,"releseMediaDecode");	
        	if (decoder != null) {
    			try {
    				// Stop and release are tried separately, so a failing stop still lets release
    				// run.
    				decoder.stop();
    			} catch (Exception e) {
    				Log.d(TAG, "Release decoder error" + e.getMessage());
    			}
    			try {
    				decoder.release();
    				// Cleared only when release succeeds.
    				decoder = null;
    				Log.d(TAG, "Release decoder success");
    			} catch (Exception e) {
    				Log.d(TAG, "Release decoder error" + e.getMessage());
    			}
    		}
        }

        
		/**
		 * Called from drawFrame on the GL thread; mtx receives the texture transform for the
		 * latched frame.
		 */
		public void updateSurfaceTexture(float[] mtx)
		{
			if(mSurfaceTexture!=null)
			{
				mSurfaceTexture.updateTexImage();
				mSurfaceTexture.getTransformMatrix(mtx);
			}			
		}
	}
}
