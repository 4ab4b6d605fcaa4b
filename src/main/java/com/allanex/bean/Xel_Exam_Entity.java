/*
 * Holds one record's exam-level values and question-level values in a single mutable, serializable
 * bean with no logic of its own. Each getter returns the stored field and each setter replaces it,
 * so callers read and write the state directly. The full constructor fills the scalar fields in
 * one call. ifRedo, the arrays, analyzecontent and richtitlecontent are filled only through their
 * setters.
 */
package com.allanex.bean;

import java.io.Serializable;

/**
 * 试卷、试题实体类，用来存放试卷的属性
 */
public class Xel_Exam_Entity implements Serializable{
	private String examNo;
	private String title;
	private String sort;
	private String zu;
	
	private String id;
	private String testId;
	private String testContent;
	private String testAns1;
	private String testAns2;
	private String testAns3;
	/**
	 * Boolean flags default to false until set by the full constructor or a setter.
	 */
	private boolean testAns3dis;
	private String testAns4;
	private boolean testAns4dis;
	private String ansR;
	private String answer;
	private String testResult;
	private String testCore;
	private String useTime;
	private int testType;
	/**
	 * The full constructor does not take ifRedo, so it stays 0 unless setIfRedo is called.
	 */
	private int ifRedo;
	
	/**
	 * delIdArray, answerArr and answerArrJ start as zero-length arrays, so their getters return an
	 * empty array rather than null on a fresh bean. idArrS, idArrM, idArrJ and answerArrS start as
	 * null, so callers must check them before iterating.
	 */
	private String[] delIdArray = new String[0];
	private String[] idArrS;
	private String[] idArrM;
	private String[] idArrJ;
	private String[] answerArr = new String[0];
	private String[] answerArrS;
	private String[] answerArrJ = new String[0];
	private String analyzecontent;
	private String richtitlecontent;

	/**
	 * Leaves every field at its default: null strings, false flags, 0 ints, and the initial arrays
	 * declared above.
	 */
	public Xel_Exam_Entity() {
		super();
	}

	/**
	 * Assigns 19 fields in the listed order. A caller passing arguments by position must match
	 * this order, since many adjacent parameters share the String type and a swap would not be
	 * caught when compiling.
	 */
	public Xel_Exam_Entity(String examNo, String title, String sort, String zu, String id, String testId,
			String testContent, String testAns1, String testAns2, String testAns3, boolean testAns3dis, 
			String testAns4,boolean testAns4dis, String ansR,String answer, String testResult, String testCore,
			String useTime, int testType) {
		super();
		this.examNo = examNo;
		this.title = title;
		this.sort = sort;
		this.zu = zu;
		this.id = id;
		this.testId = testId;
		this.testContent = testContent;
		this.testAns1 = testAns1;
		this.testAns2 = testAns2;
		this.testAns3 = testAns3;
		this.testAns3dis = testAns3dis;
		this.testAns4 = testAns4;
		this.testAns4dis = testAns4dis;
		this.ansR = ansR;
		this.answer=answer;
		this.testResult = testResult;
		this.testCore = testCore;
		this.useTime = useTime;
		this.testType = testType;
	}

	public String getExamNo() {
		return examNo;
	}

	public void setExamNo(String examNo) {
		this.examNo = examNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getZu() {
		return zu;
	}

	public void setZu(String zu) {
		this.zu = zu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getTestContent() {
		return testContent;
	}

	public void setTestContent(String testContent) {
		this.testContent = testContent;
	}

	public String getTestAns1() {
		return testAns1;
	}

	public void setTestAns1(String testAns1) {
		this.testAns1 = testAns1;
	}

	public String getTestAns2() {
		return testAns2;
	}

	public void setTestAns2(String testAns2) {
		this.testAns2 = testAns2;
	}

	public String getTestAns3() {
		return testAns3;
	}

	public void setTestAns3(String testAns3) {
		this.testAns3 = testAns3;
	}

	/**
	 * Boolean properties use the JavaBeans "is" prefix, so bean tools expose them as testAns3dis
	 * and testAns4dis.
	 */
	public boolean isTestAns3dis() {
		return testAns3dis;
	}

	public void setTestAns3dis(boolean testAns3dis) {
		this.testAns3dis = testAns3dis;
	}

	public String getTestAns4() {
		return testAns4;
	}

	public void setTestAns4(String testAns4) {
		this.testAns4 = testAns4;
	}

	public boolean isTestAns4dis() {
		return testAns4dis;
	}

	public void setTestAns4dis(boolean testAns4dis) {
		this.testAns4dis = testAns4dis;
	}

	public String getAnsR() {
		return ansR;
	}

	public void setAnsR(String ansR) {
		this.ansR = ansR;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getTestResult() {
		return testResult;
	}

	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	public String getTestCore() {
		return testCore;
	}

	public void setTestCore(String testCore) {
		this.testCore = testCore;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public int getTestType() {
		return testType;
	}

	public void setTestType(int testType) {
		this.testType = testType;
	}

	public int getIfRedo() {
		return ifRedo;
	}

	public void setIfRedo(int ifRedo) {
		this.ifRedo = ifRedo;
	}

	/**
	 * Returns the stored array itself, so a caller that edits its elements changes this bean's
	 * state.
	 */
	public String[] getDelIdArray() {
		return delIdArray;
	}

	/**
	 * Stores the given reference as is. Passing null replaces the empty default, after which
	 * getDelIdArray returns null. Later changes the caller makes to the passed array show through
	 * this bean.
	 */
	public void setDelIdArray(String[] delIdArray) {
		this.delIdArray = delIdArray;
	}

	public String[] getIdArrS() {
		return idArrS;
	}

	public void setIdArrS(String[] idArrS) {
		this.idArrS = idArrS;
	}

	public String[] getIdArrM() {
		return idArrM;
	}

	public void setIdArrM(String[] idArrM) {
		this.idArrM = idArrM;
	}

	public String[] getIdArrJ() {
		return idArrJ;
	}

	public void setIdArrJ(String[] idArrJ) {
		this.idArrJ = idArrJ;
	}

	public String[] getAnswerArr() {
		return answerArr;
	}

	/**
	 * Like setDelIdArray, a null argument here discards the empty-array default that getAnswerArr
	 * otherwise returns.
	 */
	public void setAnswerArr(String[] answerArr) {
		this.answerArr = answerArr;
	}

	public String[] getAnswerArrS() {
		return answerArrS;
	}

	public void setAnswerArrS(String[] answerArrS) {
		this.answerArrS = answerArrS;
	}

	public String[] getAnswerArrJ() {
		return answerArrJ;
	}

	/**
	 * Same rule as setAnswerArr: null replaces the initial zero-length array.
	 */
	public void setAnswerArrJ(String[] answerArrJ) {
		this.answerArrJ = answerArrJ;
	}

	public String getAnalyzecontent() {
		return analyzecontent;
	}

	public void setAnalyzecontent(String analyzecontent) {
		this.analyzecontent = analyzecontent;
	}

	public String getRichtitlecontent() {
		return richtitlecontent;
	}

	public void setRichtitlecontent(String richtitlecontent) {
		this.richtitlecontent = richtitlecontent;
	}


}
