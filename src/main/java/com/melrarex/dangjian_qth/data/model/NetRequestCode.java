/*
 * Integer status codes for network request results, kept as public static fields that are not
 * final.
 */
package com.melrarex.dangjian_qth.data.model;

public class NetRequestCode {
    public static int NotFindCookit = 5001;//特殊网络请求状态吗
    public static int LOGIN_FAILURE = 5002;//登陆失效 特殊标识
    public static int SUCCEED = 0;//网络请求成功
}
