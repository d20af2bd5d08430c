/*
 * Creates a folder and any missing parent folders when it does not exist.
 */
package com.sylarix.cs.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /** 创建目录（含上级目录） */
    public static void mkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
