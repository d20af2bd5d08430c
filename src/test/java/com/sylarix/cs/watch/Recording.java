/*
 * Builds one finished recording for a test, entirely in the constructor: it inserts the contract,
 * applicant and insured rows, writes a playable MP4 and an 8x8 PNG into the contract's own folder,
 * runs the app's file encryption on both, and adds the two LSRecord rows that point at them. The
 * other methods come after construction. contract() and isDone() read the stored contract back,
 * cont(...) and video(...) load a row, apply a change and write it back, and stored() names the
 * file the app keeps. writeMp4 also registers the file's duration, size and bitrate with
 * Robolectric's MediaMetadataRetriever shadow, so the app's checks on the file see real numbers.
 */
package com.sylarix.cs.watch;

import android.media.MediaMetadataRetriever;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.lis.db.LSAppntDB;
import com.sylarix.cs.lis.db.LSContDB;
import com.sylarix.cs.lis.db.LSInsuredDB;
import com.sylarix.cs.lis.db.LSRecordDB;
import com.sylarix.cs.utils.CommonUtils;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A recording as the recording screen leaves it: LSCont (state 0, to upload, remark1 = the script's
 * updateTime as MainLogic.keepRunTime writes it), LSAppnt, LSInsured, the LSRecord 'video' row and the
 * MP4 in its ".d" form under VideoRecorder/&lt;contId&gt;, plus the applicant's ID photo.
 */
public final class Recording {
    public final String contId = UUID.randomUUID().toString();
    public final String busiNum;
    /**
     * Java runs field initialisers in textual order, so dir, video and photo are built after
     * contId has its value; moving them above contId would build the paths from null.
     */
    public final String dir = CommonUtils.getSDPath() + File.separator + "VideoRecorder" + File.separator + contId;
    public final String video = dir + File.separator + contId + ".mp4";
    public final String photo = dir + File.separator + "AIDPic.jpg";
    /**
     * The fileId of the 'video' LSRecord row; video(...) finds that row again by this key.
     */
    public final String videoId = UUID.randomUUID().toString();

    /** Saves a recording of the given length (seconds) for the logged-in agent. */
    public Recording(String busiNum, int seconds) throws Exception {
        this.busiNum = busiNum;
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        cont.setOperator(Constants.Operator);
        cont.setIsDone("0");
        cont.setState("0");
        cont.setBusiNum(busiNum);
        cont.setMakeDate("2024-06-01 10:00:00");
        cont.setScanDate("2024-06-01");
        cont.setScanTime("10:00:00");
        cont.setComCode("24001");
        cont.setRiskType("R1001,R1002");
        // RecordingsTest sets remark1 to "1" on a recording that should be held to the 30-second
        // minimum instead of the first-recording 3-minute one, so this value selects the
        // first-recording limits.
        cont.setremark1("2024-04-01 09:00:00");
        cont.setremark4("");
        cont.setremark5("");
        cont.setremark6("");
        cont.setremark7("");
        cont.setremark8("");
        cont.setremark9("瑞和安康终身寿险,瑞和附加意外险");
        cont.insert();

        LSAppntDB appnt = new LSAppntDB();
        appnt.setContNo(contId);
        appnt.setAppntNo("A-" + contId);
        appnt.setAppntName("李明");
        appnt.setAppntSex("男");
        appnt.setAppntBirthday("1984-02-03");
        appnt.setIDType("4");
        appnt.setIDNo("110101198402030012");
        appnt.setAppntAge("40");
        appnt.setAddressNo("北京市东城区");
        appnt.insert();

        LSInsuredDB insured = new LSInsuredDB();
        insured.setContNo(contId);
        insured.setInsuredNo("I-" + contId);
        insured.setName("李小红");
        insured.setSex("女");
        insured.setBirthday("2012-06-01");
        insured.setIDType("5");
        insured.setIDNo("110101201206010027");
        insured.setAge("12");
        insured.insert();

        // FileOutputStream does not create missing parent folders, so the folder must exist before
        // writeMp4 and the photo write open files in it.
        new File(dir).mkdirs();
        writeMp4(video, seconds);
        // After this call the tests expect the recording at video + ".d", the path stored()
        // returns; the row below still stores the plain video path.
        CommonUtils.encryptFileForDestroyVedio(video);
        LSRecordDB record = new LSRecordDB();
        record.setFileId(videoId);
        record.setContId(contId);
        record.setFilePath(video);
        record.setFileName(contId);
        record.setFileType("mp4");
        record.setOperationType("video");
        record.setRecordStartTiem("2024-06-01 10:01:00");
        // Matches the number of one-second samples writeMp4 was asked for, so the row and the file
        // agree on the length.
        record.setRecordDuration(String.valueOf(seconds));
        record.setIsLocal("D");
        record.setremark9("1.0.0");
        record.insert();

        // The PNG bytes go under the .jpg name at photo and are then passed to
        // CommonUtils.encrypt, the same as the video is passed to its own encryption call above.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png());
        }
        CommonUtils.encrypt(photo);
        LSRecordDB pic = new LSRecordDB();
        pic.setFileId("AIDPic-" + contId);
        pic.setContId(contId);
        pic.setFilePath(photo);
        pic.setFileType("jpg");
        pic.setOperationType("AIDPic");
        pic.setFileName("AIDPic-" + contId);
        pic.insert();
    }

    /** A fresh application number (not starting with 1137). */
    public static String newBusiNum() {
        // Nine digits from the nanosecond clock: for example 123456789012 % 1000000000 gives
        // 456789012, and the result is "2201456789012", thirteen characters.
        return "2201" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** The contract as stored now, or null. */
    public LSContDB contract() {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        // getInfo() reports whether a row with this contId was loaded, so a deleted contract gives
        // null rather than an empty object.
        return cont.getInfo() ? cont : null;
    }

    public String isDone() {
        LSContDB cont = contract();
        return cont == null ? null : cont.getIsDone();
    }

    /** Changes the stored contract, e.g. as an earlier session left it. */
    public Recording cont(Consumer<LSContDB> change) {
        LSContDB cont = new LSContDB();
        cont.setContId(contId);
        // Loads the current row first so that update() writes back every stored field along with
        // the change; the result of getInfo() is ignored, so the contract must already exist.
        cont.getInfo();
        change.accept(cont);
        cont.update();
        return this;
    }

    /** Changes the stored 'video' row. */
    public Recording video(Consumer<LSRecordDB> change) {
        LSRecordDB record = new LSRecordDB();
        record.setFileId(videoId);
        // Same load, change and write-back as cont(...), keyed by videoId instead of contId.
        record.getInfo();
        change.accept(record);
        record.update();
        return this;
    }

    /** The recording's file as the app keeps it. */
    public File stored() {
        return new File(video + ".d");
    }

    /**
     * Writes a real MP4 (one video track, 320x240, one frame a second, at least 20 kB) of the given length and tells
     * Robolectric's MediaMetadataRetriever what the file holds, read back from the file's own boxes.
     */
    static void writeMp4(String path, int seconds) throws Exception {
        Movie movie = new Movie();
        // seconds must be at least 1: StillTrack divides 20000 by it, and the bitrate below
        // divides by the duration in milliseconds.
        movie.addTrack(new StillTrack(seconds));
        try (FileOutputStream out = new FileOutputStream(path)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        try (IsoFile iso = new IsoFile(path)) {
            MovieHeaderBox mvhd = iso.getMovieBox().getMovieHeaderBox();
            // Converts the movie header's duration from its own timescale to milliseconds; 200
            // one-second samples at a timescale of 1000 give 200000 units and so 200000 ms.
            long ms = mvhd.getDuration() * 1000 / mvhd.getTimescale();
            // StillTrack is the movie's only track, so the first TrackBox holds the 320x240 size
            // that is registered below.
            TrackBox track = iso.getMovieBox().getBoxes(TrackBox.class).get(0);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf((int) track.getTrackHeaderBox().getHeight()));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf((int) track.getTrackHeaderBox().getWidth()));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                    String.valueOf(new File(path).length() * 8000 / ms));
        }
    }

    /** A small real PNG (8x8, RGB). */
    static byte[] png() throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // DeflaterOutputStream writes the zlib format that PNG image data requires; closing it at
        // the end of the try finishes the stream before raw is read.
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 8; y++) {
                // Each scanline starts with filter type 0 (none), so the 8 rows of 8 three-byte
                // pixels take 8 * 25 = 200 bytes before compression.
                z.write(0);
                for (int x = 0; x < 8; x++) {
                    // Red grows with x and green with y in steps of 30 (0 to 210), and blue stays
                    // at 200.
                    z.write(new byte[]{(byte) (x * 30), (byte) (y * 30), (byte) 200});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed eight-byte signature that every PNG file starts with.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width 8 and height 8, then bit depth 8, colour type 2 (truecolour RGB), and compression,
        // filter and interlace methods all 0.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * Writes one PNG chunk: a 4-byte big-endian data length, the type, the data, then a CRC-32
     * taken over the type and data but not over the length.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        // CRC32 holds its value in the low 32 bits of a long, so the int cast keeps all of it.
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One still frame a second: a video track whose samples are not decoded here. */
    private static final class StillTrack extends AbstractTrack {
        private final SampleDescriptionBox stsd = new SampleDescriptionBox();
        private final TrackMetaData meta = new TrackMetaData();
        /**
         * One entry per second, each 1000 units at the track timescale of 1000 set below, that is
         * one second per sample.
         */
        private final long[] durations;
        private final List<Sample> samples = new ArrayList<>();

        StillTrack(int seconds) {
            super("video");
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setDataReferenceIndex(1);
            entry.setWidth(320);
            entry.setHeight(240);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            entry.setFrameCount(1);
            entry.setDepth(24);
            stsd.addBox(entry);
            meta.setTimescale(1000);
            meta.setWidth(320);
            meta.setHeight(240);
            meta.setLanguage("und");
            meta.setCreationTime(new Date());
            meta.setModificationTime(new Date());
            durations = new long[seconds];
            Arrays.fill(durations, 1000);
            for (int i = 0; i < seconds; i++) {
                // Zero-filled samples of 20000 / seconds bytes, but never under 100. At 200
                // seconds each sample is 100 bytes, 20000 in all; at 20 seconds each is 1000
                // bytes, again 20000; at 3700 seconds each is 100 bytes, 370000 in all.
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[Math.max(100, 20000 / seconds)])));
            }
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            return stsd;
        }

        @Override
        public long[] getSampleDurations() {
            return durations;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return meta;
        }

        @Override
        public String getHandler() {
            // The MP4 handler type for video tracks.
            return "vide";
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        /**
         * The samples live in memory, so there is nothing to release.
         */
        @Override
        public void close() {
        }
    }
}
