/*
 * Wrapper for a dataList of ResourseListModel; the list is null until it is set.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class CourseListResModel {
    private List<ResourseListModel> dataList ;

    public List<ResourseListModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResourseListModel> dataList) {
        this.dataList = dataList;
    }
}
