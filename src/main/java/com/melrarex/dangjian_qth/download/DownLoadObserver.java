/*
 * Base callback for DownloadManager: onNext keeps the latest DownloadInfo in downloadInfo, onError
 * just logs, and subclasses supply onComplete.
 */
package com.melrarex.dangjian_qth.download;

import com.melrarex.dangjian_qth.utils.LogC;

/**
 * 下载回调（都在主线程）：onNext 进度，onComplete 完成，onError 出错
 */
public abstract class DownLoadObserver {

    protected DownloadInfo downloadInfo;

    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void onError(Throwable e) {
        LogC.e("DownLoadObserver", String.valueOf(e));
    }

    public abstract void onComplete();
}
