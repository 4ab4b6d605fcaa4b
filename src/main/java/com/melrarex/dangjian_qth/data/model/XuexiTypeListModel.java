package com.melrarex.dangjian_qth.data.model;

/**
 * 学习分类。id is the category the course list is asked for.
 */
public class XuexiTypeListModel {
    private String id;
    private String courseTypeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }
}
