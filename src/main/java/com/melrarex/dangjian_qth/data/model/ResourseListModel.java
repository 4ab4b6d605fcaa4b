/*
 * Groups one chapter title with a list of CourseResourseModel entries; the list reference is
 * stored and returned as-is, so no copy separates the caller from the model.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class ResourseListModel {
    private String chapterTitle;//章节标题
    private List<CourseResourseModel> dataList;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public List<CourseResourseModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<CourseResourseModel> dataList) {
        this.dataList = dataList;
    }
}
