/*
 * Sends form posts and plain GETs through one shared HTTP client held on the application object,
 * and returns each reply body as text. The public methods build a request and hand it to call.
 * call executes the request on the calling thread, turns any non-success status into an
 * IOException carrying the code, and closes the response in every case. The two exam posts flatten
 * their arguments into name/value pairs through form, so every listed field is sent, with null
 * values sent as empty strings.
 */
package com.allanex.util;

import com.allanex.bean.Xel_Exam_Entity;
import com.melrarex.dangjian_qth.application.MyApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与服务器的连接（带主应用的登录cookie）：返回应答文本。须在工作线程中调用。
 */
public class ConnectWeb {

	/**
	 * The body is read in full before finally closes the response, so the returned string stays
	 * usable after the close.
	 */
	private static String call(Request request) throws IOException {
		Response response = MyApplication.app.client.newCall(request).execute();
		try {
			if (!response.isSuccessful()) {
				// Any status outside 200–299 becomes an IOException such as "HTTP 404", so callers
				// handle server errors the same way as network failures.
				throw new IOException("HTTP " + response.code());
			}
			return response.body().string();
		} finally {
			response.close();
		}
	}

	private static String post(String url, FormBody.Builder form) throws IOException {
		return call(new Request.Builder().url(url).post(form.build()).build());
	}

	/**
	 * The arguments are read as alternating name, value. An odd count reads past the end of the
	 * array and throws. A null value becomes an empty string instead of reaching the builder.
	 */
	private static FormBody.Builder form(String... nameValues) {
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i < nameValues.length; i += 2) {
			form.add(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
		}
		return form;
	}

	public static String getConnect(String url) throws IOException {
		return call(new Request.Builder().url(url).build());
	}

	//提交本组测试结果，应答为 {resultid, sortno}
	public static String postExamResult(String url, String userid, String curriculumNumber, String choosedzhang,
			String choosedjie, String choosedzu, String usetime, String resultscore, String resourceTypeNo, String memo)
			throws IOException {
		return post(url, form("userid", userid, "curriculumNumber", curriculumNumber, "choosedzhang", choosedzhang,
				"choosedjie", choosedjie, "choosedzu", choosedzu, "usetime", usetime, "resultscore", resultscore,
				"resourceTypeNo", resourceTypeNo, "memo", memo));
	}

	//提交一道题的作答（属于 resultid 这次测试）
	public static String postErrorExam(String url, String userid, Xel_Exam_Entity exam, String resultid,
			String curriculumNumber, String choosedzhang, String choosedjie, String choosedzu, String resourceTypeNo)
			throws IOException {
		// Each question's fields come from the exam entity's getters. The resultid returned by
		// postExamResult links this answer to that test run.
		return post(url, form("userid", userid, "resultid", resultid, "curriculumNumber", curriculumNumber,
				"choosedzhang", choosedzhang, "choosedjie", choosedjie, "choosedzu", choosedzu,
				"resourceTypeNo", resourceTypeNo, "sort", exam.getSort(), "testId", exam.getTestId(), "title", exam.getTitle(),
				"testContent", exam.getTestContent(), "ansR", exam.getAnsR(), "answer", exam.getAnswer(),
				"testResult", exam.getTestResult()));
	}
}
