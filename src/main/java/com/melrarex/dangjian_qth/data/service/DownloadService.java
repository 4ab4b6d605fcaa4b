/*
 * Downloads queued course resources one at a time. onHandleIntent takes the first
 * not-yet-downloaded record from the database, and downloadFile starts it through DownloadManager.
 * The observer records size and local path and forwards every event to
 * ServiceDownloadUtils.downLoadObserver. On completion it saves the record and chains to the next
 * queued one. The static isdown flag lets only one download run at a time, and intents arriving
 * meanwhile are dropped rather than queued.
 */
package com.melrarex.dangjian_qth.data.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.ormlite.DBUtils;
import com.melrarex.dangjian_qth.download.DownLoadObserver;
import com.melrarex.dangjian_qth.download.DownloadInfo;
import com.melrarex.dangjian_qth.download.DownloadManager;
import com.melrarex.dangjian_qth.utils.LogC;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;

@EService
public class DownloadService extends IntentService {

    /**
     * onBind returns this so a bound client can call the service's public methods directly.
     */
    public class Binder extends android.os.Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private static String CLASSNAME = "DownloadService";
    @Bean
    DBUtils db;
    /**
     * Values of the "type" extra. onHandleIntent treats TYPE_INIT and TYPE_DOWN_LIST the same way.
     */
    private static int TYPE_INIT = 0;
    private static int TYPE_DOWN_LIST = 1;
    private static int TYPE_GETSERVICE = 2;
    /**
     * Static, so it is shared by every instance. It is set when a download starts and cleared on
     * completion or error, and while it is set downloadFile returns without doing anything.
     */
    private static boolean isdown = false;
    /**
     * The record being downloaded, which the observer callbacks update and then save.
     */
    CourseResourseModel downModel;

    @SystemService
    NotificationManager notificationManager;

    public DownloadService() {
        super(DownloadService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogC.d("service", "我来了");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra yields -1, which matches neither branch, so nothing happens.
        int type = intent.getIntExtra("type", -1);
        if (type == TYPE_DOWN_LIST) {
            CourseResourseModel courseResourseModel = getDownModel();
            if (courseResourseModel != null) {
                downloadFile(courseResourseModel);
            }
        }
        if (type == TYPE_INIT) {
            CourseResourseModel courseResourseModel = getDownModel();
            if (courseResourseModel != null) {
                downloadFile(courseResourseModel);
            }
        }
    }

    /**
     * Returns the first record from findDownList(false), or null when the list is null or empty.
     */
    public CourseResourseModel getDownModel() {
        List<CourseResourseModel> list = db.findDownList(false);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Marks the current record done: isDown becomes 0, sumSize is copied from total and the
     * download date is set to now. Returns the save result, or false if no record is active.
     */
    private boolean updateDownData() {
        boolean bo = false;
        if (downModel != null) {
            downModel.setIsDown(0);
            downModel.setSumSize(downModel.getTotal());
            downModel.setDownloadDate(new Date());
            bo = db.saveCourseResourseMmodel(downModel);
        }
        return bo;
    }

    /**
     * Reset to 0 for each download so that only the first onNext records the size and path.
     */
    int i = 0;

    void downloadFile(final CourseResourseModel courseResourseModel) {
        if (!isdown) {
            isdown = true;
            downModel = courseResourseModel;
            i = 0;
            String url = null;
            // Picks the source URL by resource type. A type outside the three leaves url null.
            if (courseResourseModel.getType().equals("视频")) {
                url = courseResourseModel.getVideoUrl();
            }
            if (courseResourseModel.getType().equals("图片")) {
                url = courseResourseModel.getImageUrl();
            }
            if (courseResourseModel.getType().equals("文档")) {
                url = courseResourseModel.getPdfUrl();
            }
            DownloadManager.getInstance().download(url, new DownLoadObserver() {
                @Override
                public void onNext(DownloadInfo downloadInfo) {
                    super.onNext(downloadInfo);
                    // First progress event: record total size and local path on the model
                    if (i == 0) {
                        downModel.setTotal(downloadInfo.getTotal());
                        // Copies the record id into the info object, which is then forwarded to
                        // the outside observer.
                        downloadInfo.setId(downModel.getId());
                        downModel.setLocalUrl(DownloadManager.directoryPath + downloadInfo.getFileName());
                        i++;
                    }
                    if (ServiceDownloadUtils.downLoadObserver != null) {
                        ServiceDownloadUtils.downLoadObserver.onNext(downloadInfo);
                    }
                    LogC.d("downloadService", downloadInfo.getProgress() + "");
                }

                @Override
                public void onComplete() {
                    // Cleared before chaining, because otherwise the next downloadFile call would
                    // return at the isdown guard.
                    isdown = false;
                    boolean bo = updateDownData();
                    // If the save fails, the chain stops and the outside observer receives no
                    // onComplete.
                    if (bo) {
                        CourseResourseModel courseResourseModel = getDownModel();
                        if (ServiceDownloadUtils.downLoadObserver != null) {
                            ServiceDownloadUtils.downLoadObserver.onComplete();
                        }
                        if (courseResourseModel != null) {
                            downloadFile(courseResourseModel);
                        } else {
                            // The outside observer is dropped only when the queue is empty, so it
                            // has to be set again for later downloads.
                            if (ServiceDownloadUtils.downLoadObserver != null) {
                                ServiceDownloadUtils.downLoadObserver = null;
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Clears the flag but starts no next download, so a later intent is needed to
                    // resume.
                    isdown = false;
                    LogC.e("downloadServer", "下载出错" + e.getMessage());
                    if (ServiceDownloadUtils.downLoadObserver != null) {
                        ServiceDownloadUtils.downLoadObserver.onError(e);
                    }
                }
            });
        }
    }
}
