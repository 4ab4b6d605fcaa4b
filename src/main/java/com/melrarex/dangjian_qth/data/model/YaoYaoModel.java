/*
 * A micro-wish returned by shaking the phone: title, text, a wish type and the page path that
 * shows it.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 摇一摇得到的微心愿。url is a page path under the base URL.
 */
public class YaoYaoModel {
    private String title;
    private String content;
    private String xinyuanType;//心愿类型
    /**
     * Relative path, joined with the base URL to open the wish's page.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getXinyuanType() {
        return xinyuanType;
    }

    public void setXinyuanType(String xinyuanType) {
        this.xinyuanType = xinyuanType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
