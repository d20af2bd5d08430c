/*
 * Builds a new APK from an old one and a bsdiff patch, writes it to newApk, and then checks its
 * MD5 against the expected value.
 */
package com.sylarix.cs.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.sigpipe.jbsdiff.Patch;

/**
 * 增量更新：用 bsdiff 补丁把旧安装包合成为新安装包，并校验新包的MD5。
 */
public class DiffTool {

    public static void mergeApk(String oldApk, String patch, String newApk, String md5) throws Exception {
        // Both files are read fully into memory, because Patch.patch takes byte arrays.
        byte[] oldBytes = readBytes(oldApk);
        byte[] patchBytes = readBytes(patch);
        OutputStream out = new FileOutputStream(newApk);
        try {
            Patch.patch(oldBytes, patchBytes, out);
        } finally {
            out.close();
        }
        String newMd5 = CommonUtils.getMd5ByFile(new File(newApk));
        // The comparison ignores case. On a mismatch an exception is thrown, but the merged file
        // is left at newApk.
        if (!newMd5.equalsIgnoreCase(md5)) {
            throw new IOException("合成的安装包MD5不符：" + newMd5);
        }
    }

    private static byte[] readBytes(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CommonUtils.writeFileToSD(new FileInputStream(path), out);
        return out.toByteArray();
    }
}
