/*
 * Mutable progress record that DownloadManager creates for each download and updates while saving.
 * Observers get this same object, not copies.
 */
package com.melrarex.dangjian_qth.download;

/**
 * 一个下载任务的进度：总字节数、已下载字节数、保存的文件名
 */
public class DownloadInfo {

    private String id;
    private String url;
    private String fileName;
    /**
     * Taken from Content-Length. OkHttp reports -1 when the length is unknown, so progress divided
     * by total is meaningless then.
     */
    private long total;
    private long progress;

    public DownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
