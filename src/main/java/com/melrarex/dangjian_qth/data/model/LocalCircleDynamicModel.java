/*
 * Maps one row of the local db_localcircledynamic table through ORMLite annotations: a server id,
 * a circle id, a count and a user id, plus a key the database generates. Being Serializable, the
 * whole row object can be handed on as one value.
 */
package com.melrarex.dangjian_qth.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "db_localcircledynamic")
public class LocalCircleDynamicModel implements Serializable{
    @DatabaseField(columnName = "serverid")
    private String id;//服务器返回的id值
    /**
     * ORMLite assigns this key on insert; because it is an Integer, it stays null on a new object
     * until then.
     */
    @DatabaseField(generatedId = true)
    private Integer lid;//数据库自带的id值
    @DatabaseField(columnName = "circleId")
    private  String partycircleid;//圈子id号
    @DatabaseField(columnName = "count")
    private int djcount;//点赞数量
    @DatabaseField(columnName = "userid")
    private String userid;//点赞的用户


    public Integer getLid() {
        return lid;
    }

    public void setLid(Integer lid) {
        this.lid = lid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartycircleid() {
        return partycircleid;
    }

    public void setPartycircleid(String partycircleid) {
        this.partycircleid = partycircleid;
    }

    public int getDjcount() {
        return djcount;
    }

    public void setDjcount(int djcount) {
        this.djcount = djcount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
