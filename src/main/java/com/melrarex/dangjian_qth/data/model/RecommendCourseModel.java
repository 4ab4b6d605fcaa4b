/*
 * Holds one recommended course as four strings (id, cover, title and intro), with plain getters
 * and setters.
 */
package com.melrarex.dangjian_qth.data.model;

public class RecommendCourseModel {
    /**
     * Every field is null until its setter runs, and no setter checks its input.
     */
    private String id;
    private String coutseImg;//课程封面
    private String coutseTitle;//课程标题
    private String coutseIntro;//课程简介

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the cover value as stored, with no check on its form.
     */
    public String getCoutseImg() {
        return coutseImg;
    }

    public void setCoutseImg(String coutseImg) {
        this.coutseImg = coutseImg;
    }

    public String getCoutseTitle() {
        return coutseTitle;
    }

    public void setCoutseTitle(String coutseTitle) {
        this.coutseTitle = coutseTitle;
    }

    public String getCoutseIntro() {
        return coutseIntro;
    }

    public void setCoutseIntro(String coutseIntro) {
        this.coutseIntro = coutseIntro;
    }
}
