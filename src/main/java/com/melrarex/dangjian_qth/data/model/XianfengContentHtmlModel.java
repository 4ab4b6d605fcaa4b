/*
 * Body of one article as a raw HTML string together with its subtitle; nothing here escapes or
 * alters the markup.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 先锋网文章内容。
 */
public class XianfengContentHtmlModel {
    private String htmlContent;//HTML正文
    private String subtitle;//副标题

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
