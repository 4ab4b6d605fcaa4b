/*
 * Holds the HomepageHotPic key string and a home-page request that passes its task and message to
 * ParentHandlerService.get and only prints the returned text.
 */
package com.branevia.options.news.service;

import android.os.Message;

import com.android.threadpool.Task;
import com.branevia.service.ParentHandlerService;

/**
 * 首页服务模块
 */
public class HomePageService {


    public static String HomepageHotPic = "HomepageHotPic";

    public static void getHomePage(Task task, Message message) {
        task.getTaskId();
        String result = ParentHandlerService.get(task, message);
        System.out.println("---dasdas-------" + result);
    }
}
