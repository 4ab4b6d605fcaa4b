/*
 * Holds one question with its options, answers and score. DataStringJson.getkaotiListModel fills
 * it from JSON, and it moves between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. requestState is never written to the parcel, so a
 * copy read back from a Parcel always has it null.
 */
package com.melrarex.dangjian_qth.data.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class KaoshiModel implements Parcelable{
    private String stId;
    private String sjId;
    private String yxAnswer;
    private String content;
    private int testType;
    private String dxAnswer;
    private Double score;
    /**
     * Starts as "-1" for objects built by the no-argument constructor. A parceled copy carries
     * whatever value was written, including null.
     */
    private String isResult="-1";
    private String requestState;
    private List<String> listItem;
    private List<String> answerArr;
    /**
     * Starts as an empty list so callers can add to it at once. It becomes null after
     * setYxAnswers(null), or after a parcel round trip of a null list, because
     * createStringArrayList reads a null list back as null.
     */
    private List<String> yxAnswers=new ArrayList<>();


    public String getIsResult() {
        return isResult;
    }

    public String getRequestState() {
        return requestState;
    }

    public void setRequestState(String requestState) {
        this.requestState = requestState;
    }

    public void setIsResult(String isResult) {
        this.isResult = isResult;
    }

    public List<String> getListItem() {
        return listItem;
    }

    public void setListItem(List<String> listItem) {
        this.listItem = listItem;
    }

    public List<String> getAnswerArr() {
        return answerArr;
    }

    public void setAnswerArr(List<String> answerArr) {
        this.answerArr = answerArr;
    }

    public List<String> getYxAnswers() {
        return yxAnswers;
    }

    public void setYxAnswers(List<String> yxAnswers) {
        this.yxAnswers = yxAnswers;
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getSjId() {
        return sjId;
    }

    public void setSjId(String sjId) {
        this.sjId = sjId;
    }

    public String getYxAnswer() {
        return yxAnswer;
    }

    public void setYxAnswer(String yxAnswer) {
        this.yxAnswer = yxAnswer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getDxAnswer() {
        return dxAnswer;
    }

    public void setDxAnswer(String dxAnswer) {
        this.dxAnswer = dxAnswer;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stId);
        dest.writeString(this.sjId);
        dest.writeString(this.content);
        dest.writeInt(this.testType);
        dest.writeStringList(this.listItem);
        dest.writeStringList(this.answerArr);
        dest.writeString(this.dxAnswer);
        // A marker byte records whether score is null, since writeDouble cannot carry null: 0
        // means null, and 1 means a double follows. For example, a score of 2.5 is written as byte
        // 1 followed by 2.5.
        if (this.score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.score);
        }
        dest.writeString(this.isResult);
        dest.writeString(this.yxAnswer);
        dest.writeStringList(this.yxAnswers);
    }

    /**
     * Lets fastjson and other callers build an empty instance with the field defaults; without it
     * the only constructor takes a Parcel.
     */
    public KaoshiModel() {
    }

    protected KaoshiModel(Parcel in) {
        this.stId = in.readString();
        this.sjId = in.readString();
        this.content = in.readString();
        this.testType = in.readInt();
        this.listItem = in.createStringArrayList();
        this.answerArr = in.createStringArrayList();
        this.dxAnswer = in.readString();
        // Reads the marker written by writeToParcel. Reading the parcel out of step here would
        // misread every field after it.
        if (in.readByte() == 0) {
            this.score = null;
        } else {
            this.score = in.readDouble();
        }
        this.isResult = in.readString();
        this.yxAnswer = in.readString();
        this.yxAnswers = in.createStringArrayList();
    }

    public static final Parcelable.Creator<KaoshiModel> CREATOR = new Parcelable.Creator<KaoshiModel>() {
        @Override
        public KaoshiModel createFromParcel(Parcel source) {
            return new KaoshiModel(source);
        }

        @Override
        public KaoshiModel[] newArray(int size) {
            return new KaoshiModel[size];
        }
    };
}
