package com.branevia.util;

/**
 * 内外网地址工具；SlidingMenuControlActivity只保留一个此类型的字段，不调用任何成员。
 */
public class IPOSUtils {
}
