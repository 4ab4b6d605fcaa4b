/*
 * Dialog that downloads the file at url through DownloadManager and shows percent and megabytes
 * while the title's trailing dots cycle. setUiBeforShow starts a Timer that ticks every 500 ms
 * after 1 s, with each tick posting count 1–3 to handler, which rewrites the title on the main
 * thread. The download then starts. onNext records the file name that onComplete needs to build
 * the path, before it launches an APK install view and ends the process.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.download.DownLoadObserver;
import com.melrarex.dangjian_qth.download.DownloadInfo;
import com.melrarex.dangjian_qth.download.DownloadManager;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialog extends BaseAlertDialog<ProgressDialog> {
    TextView text_title, text_size;
    NumberProgressBar numberProgressBar;
    String url;
    String fileName;
    Context context;

    public ProgressDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_version, null);
        text_title = (TextView) view.findViewById(R.id.text_title);
        text_size = (TextView) view.findViewById(R.id.text_size);
        numberProgressBar = (NumberProgressBar) view.findViewById(R.id.numberProgressBar);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The timer starts before download, which cancels it straight away if url is empty.
        timer.schedule(task, 1000, 500);
        download();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the title animation when the dialog leaves the window so the timer thread stops
        // posting.
        if (timer != null) {
            timer.cancel();
        }
    }

    int count = 1;
    Timer timer = new Timer();
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                text_title.setText("下载更新包.");
            }
            if (msg.what == 2) {
                text_title.setText("下载更新包..");
            }
            if (msg.what == 3) {
                text_title.setText("下载更新包...");
            }
            super.handleMessage(msg);
        }
    };
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            // count runs 1, 2, 3, 1, …, giving one, two, then three dots in the title.
            message.what = count;
            handler.sendMessage(message);
            count++;
            if (count > 3) {
                count = 1;
            }
        }
    };

    public void download() {
        // A null or empty url stops the animation, shows an error title and skips the download.
        if (url == null || url.equals("")) {
            timer.cancel();
            text_title.setText("下载地址出错");
            return;
        }
        DownloadManager.getInstance().download(url, new DownLoadObserver() {

            @Override
            public void onComplete() {
                if (timer != null) {
                    timer.cancel();
                }
                text_title.setText("下载成功");
                // fileName was set by onNext, and the path is directoryPath with it appended
                // directly.
                String path = DownloadManager.directoryPath + fileName;
                File file = new File(path);
                openFile(file);

            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                fileName = downloadInfo.getFileName();
                Double total = Double.longBitsToDouble(downloadInfo.getTotal());
                Double current = Double.longBitsToDouble(downloadInfo.getProgress());
                // Yields 0–100 to match setMax(100); for example, a current of half the total
                // gives 50.
                Double progress = (current / total) * 100;
                numberProgressBar.setMax(100);
                numberProgressBar.setProgress(progress.intValue());
                text_size.setText((Utils.LongToMb(downloadInfo.getProgress()) + "M/" + Utils.LongToMb(downloadInfo.getTotal())) + "M");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (timer != null) {
                    timer.cancel();
                }
                text_title.setText("下载失败");
            }
        });
    }

    private void openFile(File file) {

        LogC.e("OpenFile", file.getName());


        Intent intent = new Intent();
        // NEW_TASK is needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 授予目录临时共享权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        intent.setDataAndType(getUriForFile(context, file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Ends this app's own process right after handing the file to the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static Uri getUriForFile(Context context, File file) {
        // Fails fast with a plain NullPointerException on either null argument.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // On API 24 and later a content URI from FileProvider is used, with authority packageName
        // + ".provider" matching a manifest provider; older versions use a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
