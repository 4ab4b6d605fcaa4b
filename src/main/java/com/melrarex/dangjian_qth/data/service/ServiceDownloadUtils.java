/*
 * A single static observer slot that DownloadService forwards events to; setting it replaces the
 * previous observer.
 */
package com.melrarex.dangjian_qth.data.service;

import com.melrarex.dangjian_qth.download.DownLoadObserver;

public class ServiceDownloadUtils {

    public static DownLoadObserver downLoadObserver = null;

    public static void setDownloadObserver(DownLoadObserver obServer) {
        downLoadObserver = obServer;
    }

}
