/* Stand-in for the Task class of the com.android.threadpool task pool (a local module that no registry
 * serves): one request queued on ThreadPoolManager. params is the request URL; getMap() splits it into
 * "url" (the part before '?') and its query parameters. The description is not kept: nothing reads
 * it. */
package com.android.threadpool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Task {

    private final int taskId;
    private final String params;
    private final String className;
    private int position;

    public Task(int taskId, String params, String className, String desc) {
        this.taskId = taskId;
        this.params = params;
        this.className = className;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getParams() {
        return params;
    }

    public String getClassName() {
        return className;
    }

    /** Order in which the pool took the task (0 for the first task added to a pool). */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public Map getMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (params == null) {
            return map;
        }
        int q = params.indexOf('?');
        map.put("url", q < 0 ? params : params.substring(0, q));
        if (q >= 0) {
            for (String pair : params.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(decode(key), decode(value));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
