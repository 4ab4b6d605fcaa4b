/*
 * Bundles XueXiListModel groups with CourseListModel entries; the course list's field and
 * accessors are all spelled coutseList, so renaming any one breaks the pairing.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class XuexiAndCourseModel {

    private List<XueXiListModel> dataList;
    private List<CourseListModel> coutseList;

    public List<XueXiListModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<XueXiListModel> dataList) {
        this.dataList = dataList;
    }



    public List<CourseListModel> getCoutseList() {
        return coutseList;
    }

    public void setCoutseList(List<CourseListModel> coutseList) {
        this.coutseList = coutseList;
    }
}
