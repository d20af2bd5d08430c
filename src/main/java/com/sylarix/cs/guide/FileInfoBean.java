/*
 * Carries two string properties, fileName and filePath, each read and written through its own
 * accessor pair with no validation; both stay null until set.
 */
package com.sylarix.cs.guide;

/**
 * 可下载文件：名称和地址（/api/policy/getFileInfo 返回的 fileName、filePath）。
 */
public class FileInfoBean {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
