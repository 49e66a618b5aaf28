/*
 * Holds a version-check reply: result code, message, build number, url and file size. All are read
 * through getters, and no setters exist.
 */
package com.selronix.kingpay.data;

public class AndroidVersion {
    private int resultCode;
    private String message;
    private int build;
    private String url;
    private long fileSize;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public int getBuild() {
        return build;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }
}
