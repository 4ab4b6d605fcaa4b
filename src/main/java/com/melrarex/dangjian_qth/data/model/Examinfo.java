/*
 * Serializable data holder for one exam entry, parsed from JSON arrays by
 * DataStringJson.getShitiListModel. Every field is a String, including the times and the isAnswer
 * flag. Any parsing of dates, durations or flags therefore happens in callers.
 */
package com.melrarex.dangjian_qth.data.model;

import java.io.Serializable;

public class Examinfo implements Serializable {
	private String id;
	private String examName;
    private String examCreatMan;
	/**
	 * Kept as text; this class checks no units or format.
	 */
	private String examLimitedTime;
    private String a0107;
	/**
	 * A String, not a boolean, so any comparison against expected values happens outside this
	 * class.
	 */
	private String isAnswer;
    /**
     * The creation and end times are strings with no ordering check, so nothing here prevents an
     * end time that comes before the creation time.
     */
    private String examCreationTime;
    private String examOverTime;

    public String getIsAnswer() {
        return isAnswer;
    }
    public String getExamCreationTime() {
        return examCreationTime;
    }
    public void setExamCreationTime(String examCreationTime) {
        this.examCreationTime = examCreationTime;
    }
    public String getExamOverTime() {
        return examOverTime;
    }
    public void setExamOverTime(String examOverTime) {
        this.examOverTime = examOverTime;
    }
    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }
    public String getId() {
        return id;
    }
	public void setId(String id) {
		this.id = id;
	}
	public String getExamName() {
		return examName;
	}
	public void setExamName(String examName) {
		this.examName = examName;
	}


	public String getExamCreatMan() {
		return examCreatMan;
	}
	public void setExamCreatMan(String examCreatMan) {
		this.examCreatMan = examCreatMan;
	}

	public String getA0107() {
		return a0107;
	}
	public void setA0107(String a0107) {
		this.a0107 = a0107;
	}
	public String getExamLimitedTime() {
		return examLimitedTime;
	}
	public void setExamLimitedTime(String examLimitedTime) {
		this.examLimitedTime = examLimitedTime;
	}


}
