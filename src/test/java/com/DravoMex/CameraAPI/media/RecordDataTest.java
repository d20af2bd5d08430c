/*
 * Starts RecordData with argument 2 and delivers two little-endian 16-bit samples through its
 * handler. It expects the PCM file to hold them doubled with the overflow clamped, then expects
 * stopRecord to delete the file.
 */
package com.DravoMex.CameraAPI.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The camera's manual recording: the PCM the recorder writes at a raised volume. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataTest {
    @Test
    public void aRaisedVolumeScalesEachSixteenBitSample() throws Exception {
        RecordData recorder = RecordData.instance();
        recorder.init();
        assertTrue(recorder.startRecord(2));
        // 5000 and -20000, little-endian
        Message.obtain(recorder.handler, RecordData.SET_AUDIO_DATA, new byte[]{(byte) 0x88, 0x13, (byte) 0xE0, (byte) 0xB1}).sendToTarget();
        // Runs pending main-looper messages so a handler on that looper receives the data.
        shadowOf(Looper.getMainLooper()).idle();
        File pcm = recorder.audioFile;
        // Polls for up to 5 s because the bytes may reach the file after the message is handled.
        for (long end = System.currentTimeMillis() + 5000; pcm.length() < 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertArrayEquals("10000, and -40000 held at -32768", new byte[]{0x10, 0x27, 0x00, (byte) 0x80}, Files.readAllBytes(pcm.toPath()));
        recorder.stopRecord("", "", 15);
        assertFalse("discarded", pcm.exists());
    }
}
