/*
 * Carries the server's common reply envelope: an error number, a message, and an untyped data
 * payload that the caller has to cast or convert itself.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 服务器返回的统一格式 {"errno":0,"errmsg":"","data":...}
 */
public class AjaxJson {

    private int errno;
    private String errmsg;
    private Object data;

    public AjaxJson() {
    }

    /**
     * Leaves data null, for replies that carry only a status.
     */
    public AjaxJson(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
