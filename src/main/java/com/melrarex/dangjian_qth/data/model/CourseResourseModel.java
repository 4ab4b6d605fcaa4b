/*
 * An ORMLite entity for one course resource. It holds its media URLs, study progress, quiz time
 * points and download state in the db_course_resourse table. The same class is also filled from
 * server data, so fields like isDown, localUrl and the byte counters have meaning only for rows
 * that went through the local table.
 */
package com.melrarex.dangjian_qth.data.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 课程资源(视频/图片/文档)。Bound from the course catalogue and kept in the local table once a
 * download is queued; the local row then replaces the server's in the catalogue. id "-1" marks a
 * chapter header row that only carries the title.
 */
@DatabaseTable(tableName = "db_course_resourse")
public class CourseResourseModel implements Serializable {
    /**
     * The server id is the primary key, so each resource has at most one local row. ORMLite
     * creates rows through the implicit no-arg constructor, so adding a constructor with
     * parameters needs an explicit no-arg one as well.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String type;//"视频" "图片" "文档"
    @DatabaseField
    private String videoUrl;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String pdfUrl;
    @DatabaseField
    private String localUrl;//下载后的本地文件
    /**
     * duration and imagePage are boxed and may be null on rows where they do not apply, for
     * example imagePage on a video.
     */
    @DatabaseField
    private Integer duration;//视频时长(秒)
    @DatabaseField
    private Integer imagePage;//图片/文档页数
    /**
     * An int, so it defaults to 0 on rows that never set it; 100 means fully studied.
     */
    @DatabaseField
    private int resoursePro;//学习进度 0..100
    /**
     * Its unit depends on type. A video paused at 90 s stores 90000, while a document open at page
     * 12 stores 12.
     */
    @DatabaseField
    private int progressDate;//视频播放位置(毫秒)或文档页码
    /**
     * Stored as one serialized blob column, so the time points cannot be queried individually.
     * Changing an element only persists after the whole object is saved again.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Integer> topicDate;//弹出试题的时间点(秒)
    /**
     * -2 not downloaded, -1 queued, 1 downloading, 0 downloaded. A server row has no value, so it
     * starts at -2.
     */
    @DatabaseField(columnName = "isDown")
    private int isDown = -2;
    /**
     * The explicit column names equal the field names, so raw queries and where-clauses use
     * "isDown" and "downloadDate" as written.
     */
    @DatabaseField(columnName = "downloadDate")
    private Date downloadDate;
    /**
     * total and progress give the download percentage as progress * 100 / total; 5242880 of
     * 20971520 bytes gives 25. Both are long, so files over 2 GB fit, and total is 0 until set,
     * which makes that division fail.
     */
    @DatabaseField
    private long total;//文件大小
    @DatabaseField
    private long progress;//已下载大小
    @DatabaseField
    private long sumSize;//下载完成后的大小

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getImagePage() {
        return imagePage;
    }

    public void setImagePage(Integer imagePage) {
        this.imagePage = imagePage;
    }

    public int getResoursePro() {
        return resoursePro;
    }

    public void setResoursePro(int resoursePro) {
        this.resoursePro = resoursePro;
    }

    public int getProgressDate() {
        return progressDate;
    }

    public void setProgressDate(int progressDate) {
        this.progressDate = progressDate;
    }

    public ArrayList<Integer> getTopicDate() {
        return topicDate;
    }

    public void setTopicDate(ArrayList<Integer> topicDate) {
        this.topicDate = topicDate;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public Date getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(Date downloadDate) {
        this.downloadDate = downloadDate;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSumSize() {
        return sumSize;
    }

    public void setSumSize(long sumSize) {
        this.sumSize = sumSize;
    }
}
