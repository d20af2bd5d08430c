/*
 * Records raw H.264 video and 16-bit PCM audio chunks into an MP4 file through one shared
 * instance. Producers post byte arrays to the handler, which appends them to two locked queues,
 * and two writer threads started by startRecord drain those queues into temporary .h264 and .pcm
 * files. init must run before startRecord, because it creates the files, streams, queues and
 * handler and sets isInitialized only at the end. stopRecord ends the writers. It then either
 * discards everything, or encodes the PCM to ADTS-framed AAC, muxes that with the H.264 track
 * through mp4parser and moves the MP4 to the requested folder.
 */
package com.DravoMex.CameraAPI.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.DravoMex.utils.CommonMethod;
import com.DravoMex.utils.Log;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;

public class RecordData {

    private static final String TAG = "RecordData";

    /**
     * Values of Message.what that RecordHandler accepts; the message's obj must be the byte array
     * to queue.
     */
    public final static int SET_AUDIO_DATA = 30000;
    public final static int SET_VIDEO_DATA = 30001;

    private static final int BUFFER_LIMIT = 2048;

    /**
     * Created by init on the calling thread, so that thread needs a Looper; it is null until init
     * has run.
     */
    public RecordHandler handler;

    /**
     * Temporary files for raw video, raw PCM, encoded AAC and the muxed MP4, all named by init
     * from timestamp.
     */
    File tempFolder;
    File videoFile;
    File audioFile;
    File aacFile;
    File mp4File;

    FileInputStream vfIns, afIns, aacIns, mp4Ins;

    FileOutputStream vfOuts, afOuts, aacOuts, mp4Outs;

    /**
     * Frames waiting for a writer thread; each list serves as its own lock, and release sets both
     * to null.
     */
    LinkedList<byte[]> videoData, audioData;

    private Thread audioWriter, videoWriter;

    private static RecordData recordData;

    /**
     * Set only at the end of init, once every stream and queue exists; while it is false,
     * startRecord returns false and the handler drops messages.
     */
    private boolean isInitialized = false;
    /**
     * Loop conditions of the two writer threads; stopRecord clears them to end the loops.
     */
    private boolean isWriteVideoFile = false;
    private boolean isWriteAudioFile = false;

    /**
     * Seconds since the epoch at init, used as the shared base name of the four temporary files.
     */
    long timestamp = 0;

    /**
     * Lazily creates the single shared instance on the first call; later calls return the same
     * object.
     */
    public static RecordData instance(){
        if(recordData == null){
            recordData = new RecordData();
        }
        return recordData;
    }

    public void init(){

        timestamp = System.currentTimeMillis()/1000;

        tempFolder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "temp/");
        if(!tempFolder.exists()){
            tempFolder.mkdirs();
        }

        videoFile = new File(tempFolder.getPath() + timestamp + ".h264");
        audioFile = new File(tempFolder.getPath() + timestamp + ".pcm");
        aacFile = new File(tempFolder.getPath() + timestamp + ".aac");
        mp4File = new File(tempFolder.getPath() + timestamp + ".mp4");

        // Empty files are created ahead of time; a failure is only printed, and opening the
        // streams below then reports it.
        if(!videoFile.exists()){
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(!audioFile.exists()){
            try {
                audioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(!aacFile.exists()){
            try {
                aacFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(!mp4File.exists()){
            try {
                mp4File.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each stream is opened in turn, and the first failure returns early with isInitialized
        // still false, so startRecord later returns false. Streams opened before the failure stay
        // assigned.
        try {
            vfIns = new FileInputStream(videoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            afIns = new FileInputStream(audioFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            aacIns = new FileInputStream(aacFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            mp4Ins = new FileInputStream(mp4File);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // Opening an output stream truncates the file, so any content already under the same
        // second-based name is replaced.
        try {
            vfOuts = new FileOutputStream(videoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            afOuts = new FileOutputStream(audioFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            aacOuts = new FileOutputStream(aacFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            mp4Outs = new FileOutputStream(mp4File);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        videoData = new LinkedList<byte[]>();
        audioData = new LinkedList<byte[]>();

        // The handler binds to the Looper of the thread calling init, and its messages are added
        // to the queues on that thread.
        handler = new RecordData.RecordHandler();

        isInitialized = true;
    }

    /**
     * Starts both writer threads and returns true, or returns false without starting anything if
     * init has not completed. volume multiplies each audio sample; 0 writes the PCM unchanged.
     */
    public boolean startRecord(final int volume){

        boolean isRecording = true;

        if(!isInitialized){
            isRecording = false;
        }
        else{

            isWriteAudioFile = true;
            audioWriter = new Thread(){

                @Override
                public void run() {
                    Log.i(TAG, "RecordData audioData run start");

                    while(isWriteAudioFile){
                        // release() nulls the queue. A writer that still sees its flag set then
                        // runs the discard path of stopRecord. The queue is read once, so a
                        // release() meanwhile cannot null it under the writer.
                        LinkedList<byte[]> queue = audioData;
                        if(queue == null){
                            stopRecord("", "", 10);
                        }
                        else{
                            synchronized(queue){
                                // The whole backlog is drained while the lock is held, so the
                                // handler waits for the writes to finish before it can add more.
                                while(queue.size() > 0){
                                    try {
                                        if(volume == 0){
                                            afOuts.write(queue.poll());
                                        }
                                        else {
                                            // The samples are scaled in place in the polled array
                                            // before it is written.
                                            byte[] pcmData = queue.poll();
                                            changePCMVolume(pcmData, volume);
                                            afOuts.write(pcmData);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    Log.i(TAG, "RecordData audioData run end");
                }
            };
            audioWriter.start();

            isWriteVideoFile = true;
            videoWriter = new Thread(){

                @Override
                public void run() {
                    Log.i(TAG, "RecordData videoData run start");

                    // Same loop as the audio writer, without volume scaling; a null queue likewise
                    // leads to the discard path of stopRecord.
                    while(isWriteVideoFile){

                        LinkedList<byte[]> queue = videoData;
                        if(queue == null){
                            stopRecord("", "", 10);
                        }
                        else{

                            synchronized(queue){
                                while(queue.size() > 0){
                                    try {
                                        vfOuts.write(queue.poll());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    Log.i(TAG, "RecordData videoData run end");
                }
            };
            videoWriter.start();
        }


        return isRecording;
    }

    /**
     * An empty savePath or fileName discards all temporary files. Otherwise the PCM is encoded to
     * AAC and muxed with the video, and the MP4 is moved to savePath/fileName.mp4. fps sets the
     * video timing in convert.
     */
    public void stopRecord(String savePath, String fileName, int fps){

        // Clearing both flags ends the two writer loops started in startRecord. Their last
        // frames are written before the files are read or closed; a writer that calls this
        // itself waits for neither.
        isWriteAudioFile = false;
        isWriteVideoFile = false;
        Thread current = Thread.currentThread();
        // Joining is skipped on a writer thread, because a thread that joins itself waits forever.
        if (current != audioWriter && current != videoWriter) {
            try {
                if (audioWriter != null) audioWriter.join();
                if (videoWriter != null) videoWriter.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Discard path: release, then clearFile deletes every temporary file, the MP4 included.
        if (savePath.equals("") || fileName.equals("")) {
            release();
            clearFile(savePath, fileName);
        } else {
            // Only the result of convert decides whether cleanup runs; on failure the streams,
            // queues and temporary files are kept as they are.
            pcm2Aac();
            if (convert(fps)) {
                release();
                clearFile(savePath, fileName);
            }
        }
    }

    /**
     * Deletes the raw video, PCM and AAC files. It then deletes the MP4 when either name is empty,
     * or else moves it, creating the target folder first if needed.
     */
    private void clearFile(String saveFolderPath, String fileName){

        if(videoFile != null && videoFile.exists()){
            videoFile.delete();
        }

        if(audioFile != null && audioFile.exists()){
            audioFile.delete();
        }

        if(aacFile != null && aacFile.exists()){
            aacFile.delete();
        }

        if(mp4File != null && mp4File.exists()){
            if(saveFolderPath.equals("") || fileName.equals("")){
                mp4File.delete();
            }
            else {
                File saveFolder = new File(saveFolderPath);
                if(!saveFolder.exists()){
                    saveFolder.mkdirs();
                }
                mp4File.renameTo(new File(saveFolderPath + File.separator + fileName + ".mp4"));
            }
        }
    }

    /**
     * Muxes the H.264 file and the AAC file into mp4File and returns whether that succeeded. A
     * video file under 100 bytes counts as empty and yields false before anything is read.
     */
    private boolean convert(int fps){

        boolean success = true;

        // Only I/O failures are turned into false; runtime exceptions from parsing or building
        // reach the caller.
        try {
            if(videoFile.exists() && videoFile.length() < 100){
                Log.e(TAG, "video file empty");
                success = false;
            }
            else{


                FileDataSourceImpl fds = new FileDataSourceImpl(videoFile);
                fds.position(0);
                // The timescale is fps * 900 with 900 ticks per frame, so each frame lasts 1/fps
                // second; for fps 25 the timescale is 22500 and a frame spans 900 of its units.
                long adjustFps = fps * 900;
                try {
                    ConnectControl control = ConnectControl.instance();
                    // For square-camera firmware, a measured rate (frames over elapsed record
                    // time) is logged, and the counters are then reset to 0 for the next
                    // recording. Any exception here is printed, and muxing goes on with fps.
                    if (CommonMethod.isSquareCamera(control.getFirmwareVersion())) {
                        float truefps = (float)control.getFrameTotalNum() / (control.getEndRecordTime() - control.getStartRecordTime());
                        Log.i(TAG, "convert control.getEndRecordTime() = " + control.getEndRecordTime());
                        Log.i(TAG, "convert control.getStartRecordTime() = " + control.getStartRecordTime());
                        Log.i(TAG, "convert control.getFrameTotalNum() = " + control.getFrameTotalNum());
                        Log.i(TAG, "convert truefps = " + truefps);
                        control.setStartRecordTime(0);
                        control.setEndRecordTime(0);
                        control.setFrameTotalNum(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i(TAG, "convert timescale   =  " + adjustFps + "      fps = " + fps);
                // The arguments are data source, language, timescale and frame tick, as in
                // mp4parser's H264TrackImpl.
                H264TrackImpl h264Track = new H264TrackImpl(fds, "und", adjustFps, 900);
                Log.i("RecordData convert ", "start   " + videoFile.getPath());
                AACTrackImpl aacTrack = new AACTrackImpl(new FileDataSourceImpl(aacFile));


                Movie m = new Movie();
                m.addTrack(h264Track);
                m.addTrack(aacTrack);

                // DefaultMp4Builder lays both tracks out in one container, which is written
                // through a new stream that replaces the contents of mp4File.
                Container out = new DefaultMp4Builder().build(m);

                FileOutputStream fos = new FileOutputStream(mp4File);
                FileChannel fc = fos.getChannel();
                out.writeContainer(fc);

                fos.close();
                Log.i("RecordData convert ", "end");

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("RecordData convert ", "exception:" + e.getMessage());
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("RecordData convert ", "exception:" + e.getMessage());
            success = false;
        }

        return success;
    }

    private void release(){

        // The queues are emptied, under the lock their writer and the handler take, and nulled
        // before the output streams are flushed and closed.
        if(videoData != null) {
            synchronized(videoData) {
                videoData.clear();
            }
            videoData = null;
        }
        if(audioData != null) {
            synchronized(audioData) {
                audioData.clear();
            }
            audioData = null;
        }

        if (vfOuts != null) {
            try {
                vfOuts.flush();
                vfOuts.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (afOuts != null) {
            try {
                afOuts.flush();
                afOuts.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Encodes the whole PCM file with MediaCodec as mono AAC LC at 8000 Hz and 64 kbit/s, and
     * appends each output frame with a 7-byte ADTS header to aacFile. Input goes in 2048-byte
     * chunks, and each chunk is followed by a blocking wait for one output buffer. Every path
     * returns false, and errors are only printed and logged.
     */
    private boolean pcm2Aac(){
        MediaCodec mediaCodecEncoder = null;
        try {
            mediaCodecEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 8000);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaCodecEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        byte[] readPcmFileBuffer = null;
        int readPcmFileBuffer_length = 0;
        try {
            // available() is taken as the full file size, and the file is read into a buffer of
            // that size in one call.
            readPcmFileBuffer_length = afIns.available();
            readPcmFileBuffer = new byte[readPcmFileBuffer_length];
            afIns.read(readPcmFileBuffer);
            afIns.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("RecordData","readPcmFile exception:" + e.getMessage());
        }

        Log.i("RecordData","readPcmFile Length:" + readPcmFileBuffer_length);
        try {
            mediaCodecEncoder.start();
            ByteBuffer[] inputBuffers = mediaCodecEncoder.getInputBuffers();
            ByteBuffer[] outputBuffers = mediaCodecEncoder.getOutputBuffers();

            int readPCMFileBuffer_index=0;
            // Trace for a 4096-byte file: two full chunks move the index to 4096, which is not
            // below 4095, so the loop ends without a partial step.
            while (readPCMFileBuffer_index < readPcmFileBuffer_length - 1) {
                if(readPcmFileBuffer_length - readPCMFileBuffer_index >= 2048){//剩余数据足够填满一个编码器输入buffer
                    int inputBufferIndex = -1;
                    // A timeout of -1 blocks until an input buffer is free.
                    inputBufferIndex = mediaCodecEncoder.dequeueInputBuffer(-1);
                    if(inputBufferIndex < 0){
                        continue;
                    }
                    inputBuffers[inputBufferIndex].clear();
                    if(null == readPcmFileBuffer){
                        return false;
                    }
                    inputBuffers[inputBufferIndex].put(readPcmFileBuffer,readPCMFileBuffer_index, 2048);
                    // Presentation time and flags are passed as 0 for every chunk.
                    mediaCodecEncoder.queueInputBuffer(inputBufferIndex, 0, 2048, 0, 0);
                    readPCMFileBuffer_index = readPCMFileBuffer_index + 2048;
                }else{
                    //从pcm文件最后读取数据不够编码器输入的buffer长度
                    int pcmdatalength = readPcmFileBuffer_length - 1 - readPCMFileBuffer_index;
                    int inputBufferIndex = -1;
                    inputBufferIndex = mediaCodecEncoder.dequeueInputBuffer(-1);
                    if(inputBufferIndex < 0){
                        continue;
                    }
                    inputBuffers[inputBufferIndex].clear();
                    if(null == readPcmFileBuffer){
                        return false;
                    }
                    if(inputBufferIndex>=0)
                        inputBuffers[inputBufferIndex].put(readPcmFileBuffer,readPCMFileBuffer_index, pcmdatalength);
                    mediaCodecEncoder.queueInputBuffer(inputBufferIndex, 0, pcmdatalength, 0, 0);
                    readPCMFileBuffer_index = readPCMFileBuffer_index + pcmdatalength;
                }

                // After each input, one output buffer is taken and written before the next input
                // is fed.
                int outputBufferIndex = -1;
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                outputBufferIndex = mediaCodecEncoder.dequeueOutputBuffer(bufferInfo, -1);
                byte[] outData = null;
                long timeRecord = 0;
                // Negative indexes, such as format or buffer changes, are retried until a real
                // buffer index arrives. On the first pass timeRecord is 0, so the check succeeds
                // and the loop only stamps the time before it dequeues again.
                while(outputBufferIndex < 0){
                    if(System.currentTimeMillis()-timeRecord>500){
                        timeRecord = System.currentTimeMillis();
                        continue;
                    }
                    outputBufferIndex = mediaCodecEncoder.dequeueOutputBuffer(bufferInfo, -1);
                }
                // The frame is placed after 7 reserved bytes, which addADTSHeaderToAAC fills in
                // using the total length with the header included.
                outData = new byte[bufferInfo.size + 7];
                addADTSHeaderToAAC(outData, outData.length);
                outputBuffers[outputBufferIndex].get(outData, 7, bufferInfo.size);
                outputBuffers[outputBufferIndex].clear();

                writeDataToAACFile(outData, outData.length);
                mediaCodecEncoder.releaseOutputBuffer(outputBufferIndex, false);

            }
            mediaCodecEncoder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("RecordData","pcm2Aac encode exception:" + e.getMessage());
        }

        return false;
    }

    /**
     * Writes a 7-byte ADTS header for AAC LC, 8 kHz, mono into the start of outData.
     *
     * @param outData buffer receiving the header, followed by the AAC frame
     * @param length  total frame length including the header
     */
    private void addADTSHeaderToAAC(byte[] outData, int length){
        byte v4=(byte)0xFC;
        outData[0] = (byte)0xFF;
        outData[1] = (byte)0xF9;
        outData[2] = (byte)(((1 & 3) << 6) + (11 << 2) + (1 >> 2));
        // length is split over three bytes: its top bits go into the low bits of byte 3, its next
        // eight bits into byte 4 and its low three bits into the top of byte 5. For length 107,
        // bytes 3, 4 and 5 become 64, 13 and 127.
        outData[3] = (byte)((1 << 6) + (length >> 11));
        outData[4] = (byte)((length & 0x7FF) >> 3);
        outData[5] = (byte)(((length & 7) << 5) + 0x1F);
        outData[6] = v4;
    }

    /**
     * Appends the first writeDataLength bytes to the AAC stream; nothing is written if init never
     * opened it, and a write error is only logged.
     */
    private void writeDataToAACFile(byte[] dataByte, int writeDataLength){
        if(aacOuts != null){
            try {
                aacOuts.write(dataByte, 0, writeDataLength);

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RecordData writeDataToAACFile ", "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Multiplies each 16-bit sample by changeTime in place; a null array is ignored, and an odd
     * final byte is left as it is.
     */
    private void changePCMVolume(byte[] bytes, int changeTime){
        if(bytes != null){
            for(int i = 0;i + 1 < bytes.length;i += 2){
                // Each sample is 16-bit little-endian PCM and is clamped to -32768..32767. For
                // example, 20000 * 2 = 40000 is stored as 32767.
                int v = (short) ((bytes[i] & 0xFF) | (bytes[i + 1] << 8)) * changeTime;
                if(v >= 32767){
                    v = 32767;
                }
                else if(v <= -32768){
                    v = -32768;
                }
                bytes[i] = (byte) v;
                bytes[i + 1] = (byte) (v >> 8);
            }
        }
    }

    /**
     * Adds each posted frame to the matching queue under that queue's lock; messages with other
     * what values are ignored, as are all messages before init completes.
     */
    public class RecordHandler extends Handler {
        /**
         * Private, so instances come only from RecordData.init.
         */
        private RecordHandler() {}

        @Override
        public void handleMessage(Message msg) {
            if(!isInitialized){
                Log.d(TAG, "RecordHandler not initialized");
            }
            else {
                switch (msg.what) {
                    case SET_AUDIO_DATA:
                        // After release() the queues are null, and late data is dropped. Each
                        // queue is read once, as release() may run on another thread.
                        LinkedList<byte[]> audio = audioData;
                        if(audio != null){
                            synchronized(audio) {
                                audio.add((byte[]) msg.obj);
                            }
                        }
                        break;
                    case SET_VIDEO_DATA:
                        LinkedList<byte[]> video = videoData;
                        if(video != null){
                            synchronized(video) {
                                video.add((byte[]) msg.obj);
                            }
                        }
                        break;
                }
            }
        }
    }

}
