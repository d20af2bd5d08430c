/*
 * Checks the camera packet protocol in both directions. CamCommand builders are parsed back with
 * CamProtocolUtils.getFromBytes, and their codes and bodies are checked. Reply packets are fed to
 * CommandTreatment, which posts what it decodes to a main-looper handler and updates the shared
 * ConnectControl state and its static cameraCmd queue. The connect handshake test builds its
 * challenge with a local XXTEA encipherment and expects the authentication packet that answers it.
 */
package com.DravoMex.CameraAPI.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.DravoMex.utils.ByteOperator;
import com.DravoMex.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera command protocol: packets built by CamCommand, replies parsed by CommandTreatment, the connect handshake. */
@RunWith(RobolectricTestRunner.class)
public class CamProtocolTest {
    /**
     * Messages the handler received, in order; the tests assert on their what, arg1, arg2 and obj.
     */
    private final List<Message> ui = new ArrayList<>();
    /**
     * Copies each message with Message.obtain, because the looper recycles the original once
     * handleMessage returns and its fields would be cleared.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ui.add(Message.obtain(msg));
        }
    };

    @Test
    public void commandsAndRepliesRoundTrip() throws Exception {
        CamProtocolUtils time = CamProtocolUtils.getFromBytes(CamCommand.K10092_setCameraTime(1_700_000_000L));
        assertEquals(10092, time.getCode());
        // The time travels as a 4-byte int at the start of the body.
        assertEquals(1_700_000_000, ByteOperator.byteArray4int(time.getData(), 0));
        CamProtocolUtils pwd = CamProtocolUtils.getFromBytes(CamCommand.K10062_setAP_Pwd("secret99"));
        assertEquals(10062, pwd.getCode());
        // Byte 1 of the body holds the password length and the ASCII text starts at byte 2, so 8
        // bytes are read here.
        assertEquals("secret99", new String(pwd.getData(), 2, pwd.getData()[1], StandardCharsets.US_ASCII));
        CamProtocolUtils video = CamProtocolUtils.getFromBytes(CamCommand.K10052_setVideoParam(300, 3, 15, 1, 0));
        // 300 is 0x012C, which goes out low byte first as 0x2C, 0x01; the other four arguments
        // follow as one byte each.
        assertArrayEquals(new byte[]{0x2C, 0x01, 3, 15, 1, 0}, video.getData());
        assertArrayEquals(new byte[]{2}, CamProtocolUtils.getFromBytes(CamCommand.K10072_setOSD(false)).getData());
        byte[] connect = CamCommand.K10000_connectRequest();
        assertEquals(10000, CamProtocolUtils.getFromBytes(connect).getCode());
        // A command with no body parses back with null data, not an empty array.
        assertNull(CamProtocolUtils.getFromBytes(CamCommand.K10050_getInfo()).getData());
        assertEquals("a request is no reply", -2, CamProtocolUtils.checkData(connect, true));

        // replies arrive cut into pieces and after noise
        CommandTreatment treatment = new CommandTreatment(handler);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(new byte[]{0x00, 0x48, 0x11});
        stream.write(CamProtocolUtils.create(10053, 1, new byte[]{1}));
        stream.write(CamProtocolUtils.create(10063, 1, new byte[]{1}));
        stream.write(CamProtocolUtils.create(10051, 4, new byte[]{100, 0, 3, 15}));
        byte[] all = stream.toByteArray();
        // Three noise bytes come first, then the packets arrive in slices of 11 bytes, 29 bytes
        // and the rest. processData must keep partial packets between calls and skip the noise to
        // produce the three messages asserted below.
        treatment.processData(Arrays.copyOfRange(all, 0, 11));
        treatment.processData(Arrays.copyOfRange(all, 11, 40));
        treatment.processData(Arrays.copyOfRange(all, 40, all.length));
        // Runs the messages posted to the main looper so the handler records them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ui.size());
        assertEquals(10007, ui.get(0).what);
        assertEquals(true, ui.get(0).obj);
        assertEquals(10009, ui.get(1).what);
        assertEquals(1, ui.get(1).arg1);
        assertEquals(25011, ui.get(2).what);
        assertEquals(1, ui.get(2).arg1);
        // The 10051 body {100, 0, 3, 15} must leave bit rate 100, resolution 3 and frame rate 15
        // in the shared singleton.
        ConnectControl camera = ConnectControl.instance();
        assertEquals(100, camera.getBitRate());
        assertEquals(3, camera.getResolution());
        assertEquals(15, camera.getFrameRate());
    }

    @Test
    public void connectReplyIsAnsweredWithTheAuthentication() throws Exception {
        // cameraCmd is static and survives other tests, so it is emptied before the pending 10000
        // request is queued for the reply to answer.
        ConnectControl.cameraCmd.clear();
        ConnectControl.cameraCmd.add(new CommandInfo(10000, CamCommand.K10000_connectRequest(), "", ""));
        CommandTreatment treatment = new CommandTreatment(handler);
        // the camera sends its challenge r1: r2 enciphered with the shared key (XXTEA, byte order reversed)
        byte[] r2 = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] key = "FFFFFFFFFFFFFFFF".getBytes(StandardCharsets.US_ASCII);
        // Reversing the data and the key before enciphering, and reversing the result, reproduces
        // the camera's reversed byte order.
        byte[] r1 = ByteOperator.reverseByteArray(encipher(ByteOperator.reverseByteArray(r2), ByteOperator.reverseByteArray(key)));
        // The body is a status byte followed by the 16-byte challenge; status 1 is answered, and
        // status 2 is refused below.
        byte[] body = new byte[17];
        body[0] = 1;
        System.arraycopy(r1, 0, body, 1, 16);
        treatment.processData(CamProtocolUtils.create(10001, body.length, body));
        shadowOf(Looper.getMainLooper()).idle();

        CommandInfo auth = ConnectControl.cameraCmd.peek();
        assertNotNull("10002 queued", auth);
        assertEquals(10002, auth.getCode());
        // The answered 10000 entry is gone and only the 10002 entry remains.
        assertEquals(1, ConnectControl.cameraCmd.size());
        byte[] sent = CamProtocolUtils.getFromBytes(auth.getData()).getData();
        // The reply must carry r2, recovered from r1, in bytes 0 to 15. The first 4 bytes of the
        // device id follow, then the two bytes 1, 1.
        assertArrayEquals(r2, Arrays.copyOfRange(sent, 0, 16));
        assertArrayEquals(Arrays.copyOf(DeviceUtils.getUniqueId().getBytes(), 4), Arrays.copyOfRange(sent, 16, 20));
        assertArrayEquals(new byte[]{1, 1}, Arrays.copyOfRange(sent, 20, 22));
        assertEquals("no camera to send it to", 25007, ui.get(0).what);

        // a camera that is updating refuses the connection
        ui.clear();
        ConnectControl.cameraCmd.clear();
        body[0] = 2;
        treatment.processData(CamProtocolUtils.create(10001, body.length, body));
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal reports the reply code in arg1 and the status byte in arg2, and nothing is
        // queued.
        assertEquals(102, ui.get(0).what);
        assertEquals(10001, ui.get(0).arg1);
        assertEquals(2, ui.get(0).arg2);
        assertFalse(ConnectControl.cameraCmd.iterator().hasNext());
    }

    /** XXTEA encipherment as the camera does it: little-endian 32-bit words, 128-bit key. */
    private static byte[] encipher(byte[] data, byte[] key) {
        int[] v = words(data);
        int[] k = words(key);
        int n = v.length;
        // For the 16-byte data here n is 4, so there are 6 + 13 = 19 rounds.
        int rounds = 6 + 52 / n;
        int sum = 0;
        // z starts as the last word because each word is mixed with its left neighbour, and the
        // first word's left neighbour wraps around to the last.
        int z = v[n - 1];
        int y;
        int p;
        while (rounds-- > 0) {
            sum += 0x9E3779B9;
            // e takes bits 2 and 3 of the running sum and, with p, picks one of the four key
            // words.
            int e = (sum >>> 2) & 3;
            for (p = 0; p < n - 1; p++) {
                y = v[p + 1];
                z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
            }
            y = v[0];
            // The last word wraps to v[0] as its right neighbour. p equals n - 1 after the loop,
            // so it also picks the key word.
            z = v[n - 1] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
        }
        byte[] out = new byte[n * 4];
        for (int i = 0; i < out.length; i++) {
            // Unpacks each word low byte first, the inverse of words.
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return out;
    }

    private static int[] words(byte[] data) {
        // The length must be a multiple of 4: a trailing partial word would index past the array.
        // It must also be at least 4 for encipher's division by n.
        int[] w = new int[data.length / 4];
        for (int i = 0; i < data.length; i++) {
            w[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
        }
        return w;
    }
}
