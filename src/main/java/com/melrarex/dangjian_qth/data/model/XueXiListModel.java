/*
 * Pairs a course title with its list of XuexiTypeListModel entries; both stay null until set, and
 * the list is stored by reference, not copied.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class XueXiListModel {

    private String courseTitle;

    private List<XuexiTypeListModel> dataTypeList;


    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }


    public List<XuexiTypeListModel> getDataTypeList() {
        return dataTypeList;
    }

    public void setDataTypeList(List<XuexiTypeListModel> dataTypeList) {
        this.dataTypeList = dataTypeList;
    }

}
