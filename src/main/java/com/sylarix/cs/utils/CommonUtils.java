/*
 * Static helpers grouped by task, sharing only a few constants. Settings are read from assets
 * properties files whose values are hex text decoded to UTF-8. Most file, zip and checksum helpers
 * build on one buffered copy loop. Recordings and photos move between their plain form and
 * ".d"/".c" forms through transform, which flips the file's head bytes in place and then renames
 * it. Image helpers decode a downsampled bitmap first and then scale or rotate it.
 */
package com.sylarix.cs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sylarix.cs.app.App;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.netIntf.HttpEnum;
import com.sylarix.cs.netIntf.HttpMsgHandleIntf;
import com.sylarix.cs.netIntf.HttpSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 公共工具方法：配置读取、设备信息、文件与压缩、录像文件的存储格式、图片处理、校验与格式化。
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String PROPERTIES = "product.properties";
    /**
     * Stored recordings and photos: "X.d" (kept on the phone) and "X.c" (prepared for upload)
     * hold X's bytes with the first HEAD_LENGTH bytes XOR-ed with HEAD_MASK, so they do not open
     * as media files. The same step turns them back into X.
     */
    private static final int HEAD_LENGTH = 1024;
    private static final int HEAD_MASK = 0x5A;
    /**
     * Holds 62 characters (digits, upper-case and lower-case letters) for getTattedCode.
     */
    private static final String CODE_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    // ---------- 配置 ----------

    /** 十六进制文本转字节 */
    public static byte[] parseHexStr2Byte(String hexStr) {
        String hex = hexStr.trim();
        // Two hex digits make one byte, and the division rounds down, so a trailing odd character
        // is ignored; "41FF" gives the bytes 0x41 and 0xFF.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // A non-hex pair throws NumberFormatException.
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    /** 字节按 UTF-8 转为文本 */
    public static String decodeStr(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** 读取 assets/product.properties 中的配置；缺少时返回null */
    public static String getStringByproperties(Context context, String key) {
        return readProperty(context, PROPERTIES, key);
    }

    /** 同 getStringByproperties，经 App 的 Context 读取 assets 中的配置文件 */
    public static String readPropertyFile(String file, String key) {
        return readProperty(App.getContext(), file, key);
    }

    private static String readProperty(Context context, String file, String key) {
        String result = null;
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
            // A missing key makes getProperty return null, which throws inside parseHexStr2Byte;
            // the catch below logs it, so the method returns null rather than throwing.
            result = decodeStr(parseHexStr2Byte(props.getProperty(key)));
        } catch (Exception e) {
            Log.e(TAG, "读取配置失败：" + key, e);
        }
        return result;
    }

    public static String getAppVersionFromProperties(Context context) {
        return getStringByproperties(context, "appversion");
    }

    /** 安装包的 versionCode */
    public static int getAppVersionFromGradle(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 1 is used as the version when the package can't be found.
            return 1;
        }
    }

    /** 把 assets 中的 <DBName>.db 拷贝到 dir 下，已存在时不覆盖 */
    public static void copyDBFile(Context context, String dir) throws IOException {
        String dbName = getStringByproperties(context, "DBName");
        // dir is joined directly with the name, so it must end with a path separator.
        File target = new File(dir + dbName + ".db");
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        // writeFileToSD closes both the asset stream and the file stream.
        writeFileToSD(context.getAssets().open(dbName + ".db"), new FileOutputStream(target));
    }

    // ---------- 设备 ----------

    public static String getDeviceInfo(Context context) {
        return "品牌:" + Build.BRAND + ";型号:" + Build.MODEL + ";系统:Android " + Build.VERSION.RELEASE
                + "(SDK " + Build.VERSION.SDK_INT + ");版本:" + getAppVersionFromProperties(context)
                + "(" + getAppVersionFromGradle(context) + ")";
    }

    /** n位随机数字字母 */
    public static String getTattedCode(int n) {
        // Each character is picked independently from the 62 in CODE_CHARS, so n of 0 or less
        // gives an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

    /** 上报错误信息，失败时只记日志 */
    public static void uploadError(Context context, String msg, String contId) {
        // Logs locally before sending, so the message is kept even if the upload fails.
        Log.e(TAG, "uploadError contId=" + contId + " " + msg);
        try {
            JSONObject param = new JSONObject();
            param.put("errorInfo", msg);
            param.put("contId", contId);
            param.put("operator", Constants.Operator);
            param.put("deviceInfo", getDeviceInfo(context));
            HttpSendMessage sendMessage = HttpSendMessage.getInstance(context);
            sendMessage.setFlagV(HttpEnum.INTF_BUG_UPLOAD.toString());
            sendMessage.setParam(param);
            sendMessage.setMsgHandle(new HttpMsgHandleIntf() {
                @Override
                public void SuccessHandle(Object object) {
                    Log.i(TAG, "uploadError: " + object);
                }

                @Override
                public void ErroHandle(String messages) {
                    Log.e(TAG, "uploadError failed: " + messages);
                }
            });
            // The outcome only reaches the log through the handler above; callers get no result.
            sendMessage.send();
        } catch (JSONException e) {
            Log.e(TAG, "uploadError", e);
        }
    }

    // ---------- 存储 ----------

    /** 外部存储根目录，不带末尾分隔符 */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 外部存储可用空间（MB） */
    public static int getSDAvailableSize(Context context) {
        // Integer division rounds down to whole megabytes: 1,572,864,000 usable bytes give 1500.
        return (int) (Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024));
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }

    public static String getPrintSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes give "1.50KB". Locale.US keeps the decimal point a dot on every
            // device.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    // ---------- 文件 ----------

    /** 拷贝流后关闭两个流 */
    public static void writeFileToSD(InputStream in, OutputStream out) throws IOException {
        try {
            copy(in, out);
            out.flush();
        } finally {
            // Both streams are closed even if copying or flushing throws.
            in.close();
            out.close();
        }
    }

    /** 拷贝流，不关闭 */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at end of stream; the loop writes just the len bytes read each
        // time, since the last read may fill less than the buffer.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            writeFileToSD(in, new FileOutputStream(dest));
        } finally {
            // Closes in even when opening dest throws before writeFileToSD can run.
            in.close();
        }
    }

    public static void copyFile(String src, String dest) throws IOException {
        copyFile(new File(src), new File(dest));
    }

    /** 建目录并建空文件 */
    public static void makeFilePath(String dir, String fileName) throws IOException {
        new File(dir).mkdirs();
        // As in copyDBFile, dir must end with a separator because it is joined to fileName
        // directly.
        File file = new File(dir + fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /** 选图返回的Uri对应的文件；取不到路径时拷贝到缓存目录 */
    public static File getFileByUri(Uri uri, Context context) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = null;
        try {
            // The DATA column gives a file path for media-store Uris. Other providers may return
            // no row or a null value, or throw, which the catch below logs.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getFileByUri", e);
        }
        if (path != null && new File(path).canRead()) {
            return new File(path);
        }
        // The copy is named by the current time in the app's cache directory and is not deleted
        // here, so the caller owns it.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        writeFileToSD(context.getContentResolver().openInputStream(uri), new FileOutputStream(copy));
        return copy;
    }

    public static String readTxtFile(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeFileToSD(new FileInputStream(file), out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readTxtFile", e);
            // Any read failure, including a missing file, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    /** 删除文件或整个目录 */
    public static void RecursionDeleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because delete fails on a directory that is not
                    // empty; every delete result is ignored.
                    RecursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }

    /** 读一行（\n 或 \r\n 结束），流已结束时返回null */
    public static String readLine(PushbackInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c == '\r') {
                int next = in.read();
                if (next != '\n' && next != -1) {
                    // A lone '\r' also ends the line. The byte read after it is pushed back so the
                    // next call sees it; this needs a pushback buffer of at least one byte.
                    in.unread(next);
                }
                break;
            }
            // Each byte becomes one char, with no multi-byte decoding.
            sb.append((char) c);
        }
        // Only end of stream with nothing read gives null; a final line without a terminator is
        // still returned, and an empty line gives "".
        return (c == -1 && sb.length() == 0) ? null : sb.toString();
    }

    public static String getMd5ByFile(File file) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Two lower-case hex digits per digest byte give a 32-character string, in the
                // same format as MD5.compute.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turned into an IOException so callers handle a single checked exception type.
            throw new IOException(e);
        }
    }

    // ---------- 压缩 ----------

    /** 把目录下的文件（名称相对该目录）或单个文件压缩到 zipPath */
    public static void zip(String zipPath, File src) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            for (Map.Entry<String, File> entry : listForZip(src).entrySet()) {
                // Entry names come sorted from the TreeMap and use "/" for subfolders, such as
                // "sub/a.mp4"; empty folders produce no entry.
                out.putNextEntry(new ZipEntry(entry.getKey()));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            out.close();
        }
    }

    /**
     * 校验压缩包：每一项都能完整读出（CRC正确），且与目录 dirPath 中的文件一一对应、大小相同。
     * 目录不存在时只校验压缩包本身。
     */
    public static boolean readZipFile(String zipPath, String dirPath) throws IOException {
        Map<String, Long> sizes = new TreeMap<>();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                long size = 0;
                int len;
                // Reading each entry to its end makes ZipInputStream check the entry's CRC, which
                // throws a ZipException (an IOException) on a mismatch.
                while ((len = in.read(buffer)) != -1) {
                    size += len;
                }
                sizes.put(entry.getName(), size);
            }
        } finally {
            in.close();
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // Without the folder, a zip with at least one entry is accepted.
            return !sizes.isEmpty();
        }
        Map<String, File> files = listForZip(dir);
        // Entries with the same name collapse into one map key, so the counts differ and the check
        // fails.
        if (files.isEmpty() || files.size() != sizes.size()) {
            return false;
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            Long size = sizes.get(file.getKey());
            // Example: entries {a.mp4: 10, sub/b.jpg: 5} match only if the folder holds exactly
            // those two relative paths with lengths 10 and 5.
            if (size == null || size != file.getValue().length()) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, File> listForZip(File src) {
        Map<String, File> files = new TreeMap<>();
        if (src.isDirectory()) {
            collect(src, "", files);
        } else {
            files.put(src.getName(), src);
        }
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, File> files) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder, which is then treated as empty.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", files);
            } else {
                files.put(prefix + child.getName(), child);
            }
        }
    }

    // ---------- 录像、照片的存储格式 ----------

    /** "X.d" 转回 "X"；其他文件转为 "X.d" */
    public static void encrypt(String path) {
        // transform's step undoes itself, so this toggles: "v.mp4" becomes "v.mp4.d" and "v.mp4.d"
        // becomes "v.mp4".
        String target = path.endsWith(".d") ? path.substring(0, path.length() - 2) : path + ".d";
        transform(new File(path), new File(target));
    }

    /** 播放前：由 path.d（或 path.c）还原出可播放的 path */
    public static boolean encryptFileForPalyVedio(String path) {
        File plain = new File(path);
        if (plain.exists()) {
            return true;
        }
        File stored = new File(path + ".d");
        if (!stored.exists()) {
            // The ".d" form is used when both exist; transform renames the chosen file, so it no
            // longer exists afterwards.
            stored = new File(path + ".c");
        }
        return stored.exists() && transform(stored, plain);
    }

    /** 使用后：把 path 转回 path.d；没有 path 时已存的 .d/.c 即算成功 */
    public static boolean encryptFileForDestroyVedio(String path) {
        File plain = new File(path);
        if (!plain.exists()) {
            return new File(path + ".d").exists() || new File(path + ".c").exists();
        }
        // transform replaces any existing "path.d" with the converted file.
        return transform(plain, new File(path + ".d"));
    }

    /** 上传前：目录下的文件都转为 ".c" 形式 */
    public static void encryptFilesForUpload(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getPath();
            // Only the folder's own files are handled, not subfolders, and files already in ".c"
            // form are left as they are.
            if (file.isDirectory() || path.endsWith(".c")) {
                continue;
            }
            if (path.endsWith(".d")) {
                // A ".d" file already has its head flipped, so renaming is enough. Plain files
                // still need the flip.
                file.renameTo(new File(path.substring(0, path.length() - 2) + ".c"));
            } else {
                transform(file, new File(path + ".c"));
            }
        }
    }

    /** XOR the head of src in place and rename it to dest, replacing dest */
    private static boolean transform(File src, File dest) {
        try {
            RandomAccessFile raf = new RandomAccessFile(src, "rw");
            try {
                // Files shorter than HEAD_LENGTH are flipped whole; an empty file gives an empty
                // array and stays unchanged.
                byte[] head = new byte[(int) Math.min(HEAD_LENGTH, raf.length())];
                raf.readFully(head);
                for (int i = 0; i < head.length; i++) {
                    head[i] = (byte) (head[i] ^ HEAD_MASK);
                }
                raf.seek(0);
                // src is rewritten in place before the rename, so no second copy of the file is
                // written.
                raf.write(head);
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "transform " + src, e);
            return false;
        }
        if (dest.exists()) {
            // The old dest is deleted first so the rename can take its name.
            dest.delete();
        }
        return src.renameTo(dest);
    }

    // ---------- 图片 ----------

    /** 按显示需要缩小读取照片 */
    public static Bitmap compressPicture(String path) {
        return decodeSampled(path, 800, 800);
    }

    /** 读取图片并缩放到 width x height 以内 */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        Bitmap bitmap = decodeSampled(path, width, height);
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio keeps the aspect ratio: 2000x1500 into 800x800 gives 0.4 and 800x600.
        // Images already within bounds are returned unscaled.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max keeps each dimension at least 1 pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the image stays at least the target size in both
        // dimensions. Example: 4000x3000 with an 800x800 target stops at 2, decoding 2000x1500. An
        // unreadable file leaves outWidth at -1, so the sample size stays 1 and decodeFile returns
        // null.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 照片EXIF中的旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flip and transpose orientations, and a missing tag, all count as 0.
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not rotated.
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Creates a new bitmap and leaves the original as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Bitmap 转 JPEG 输入流 */
    public static InputStream Bitmap2IS(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality; the whole encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    // ---------- 校验与格式化 ----------

    /** 周岁，生日为null时为0 */
    public static int calAgeFromBirthday(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            // If this year's birthday has not yet come (an earlier month, or the same month and an
            // earlier day), a year is taken off the plain year difference.
            age--;
        }
        return age;
    }

    /** @param birthday yyyy-MM-dd */
    public static int calAgeFromBirthday(String birthday) {
        return calAgeFromBirthday(parseDate(birthday));
    }

    /** 出生医学证明只适用于未满18周岁（且已出生）的人 */
    public static boolean checkBirthday(String birthday) {
        Date date = parseDate(birthday);
        // A bad format, a future date or an age of 18 or more returns false.
        return date != null && !date.after(new Date()) && calAgeFromBirthday(date) < 18;
    }

    private static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects impossible dates such as month 13 instead of rolling them over.
        // date must not be null, since trim is called on it.
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 中文姓名（可用·分隔），或以字母结尾的外文姓名 */
    public static boolean verifyName(String name) {
        // The first pattern takes Chinese characters in groups joined by "·". The second must
        // start with letters or digits, allows one space, then ".", "·", "-", spaces, brackets and
        // letters, and must end with a letter, so "Ab Cd" matches and "Ab1" does not.
        return name.matches("^(?:[\\u4e00-\\u9fa5]+)(?:·[\\u4e00-\\u9fa5]+)*$|^[a-zA-Z0-9]+\\s?[\\.·\\- ()a-zA-Z]*[a-zA-Z]+$");
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits count: an empty string, a sign or a decimal point gives false.
        return str.matches("[0-9]+");
    }

    /** 不重复时加入列表 */
    public static void removeDuplicateAndAdd(List<String> list, String str) {
        // contains compares with equals and scans the whole list, so each call costs time in
        // proportion to the list's size.
        if (!list.contains(str)) {
            list.add(str);
        }
    }

    /** 以 "," 连接 */
    public static String makeLongString(List<String> list) {
        // An empty list gives "".
        return TextUtils.join(",", list);
    }

    /** 秒数转为 "x小时x分x秒" */
    public static String transTime(double seconds) {
        // Rounds half up to whole seconds before splitting: 3725.4 gives 1小时2分5秒, and 59.5 gives
        // 1分0秒.
        long s = Math.round(seconds);
        long h = s / 3600;
        long m = s % 3600 / 60;
        long sec = s % 60;
        // Larger units are left out when they are zero, but smaller ones are kept: 3600 gives
        // 1小时0分0秒.
        if (h > 0) {
            return h + "小时" + m + "分" + sec + "秒";
        } else if (m > 0) {
            return m + "分" + sec + "秒";
        }
        return sec + "秒";
    }
}
