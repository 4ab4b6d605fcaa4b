/*
 * The fields are private and have no accessors, so only reflection-based parsing such as Gson's
 * can fill or read them.
 */
package com.branevia.service;

import java.util.List;

/**
 * 分页应答（Gson解析）：{number, totalPage, content:[...]}。
 */
public class JsonPageModel<T> {
	private int number;
	private int totalPage;
	private List<T> content;
}
