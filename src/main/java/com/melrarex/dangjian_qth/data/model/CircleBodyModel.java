package com.melrarex.dangjian_qth.data.model;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "db_search_circle")
public class CircleBodyModel implements SearchSuggestion,Serializable {
    /**
     * The database assigns bodyId on insert, so it is null on objects that have not been saved.
     */
    @DatabaseField(generatedId = true)
    private Integer bodyId;
    @DatabaseField(columnName = "createDate")
    private Date createDate = new Date();
    @DatabaseField(columnName = "bodyName")
    private String bodyName;
    private String isGz;

    public String getIsGz() {
        return isGz;
    }

    public Integer getBodyId() {
        return bodyId;
    }

    public void setBodyId(Integer bodyId) {
        this.bodyId = bodyId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setIsGz(String isGz) {
        this.isGz = isGz;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBodyName() {
        return bodyName;
    }

    public void setBodyName(String bodyName) {
        this.bodyName = bodyName;
    }

    @Override
    public String getBody() {
        // The suggestion text shown in the search view is bodyName.
        return bodyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bodyName);
        // writeInt unboxes bodyId, so parcelling an unsaved object with a null id throws
        // NullPointerException. Only bodyName and bodyId are written, in this order.
        dest.writeInt(bodyId);
    }
}
