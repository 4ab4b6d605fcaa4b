/*
 * A search-history entry that ORMLite stores in db_search_circle, that a floating search view
 * shows as a suggestion, and that passes through a Parcel. Only bodyId, createDate and bodyName
 * are database columns. id and isGz exist only in memory, in parcels and in JSON.
 */
package com.melrarex.dangjian_qth.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "db_search_circle")
public class CircleBodyModel implements SearchSuggestion,Serializable {
    /**
     * generatedId makes ORMLite assign the key on insert, so it stays null until the object is
     * saved.
     */
    @DatabaseField(generatedId = true)
    private Integer bodyId;
    /**
     * Set to the time the object is built. It is not written to the parcel, so a copy read back
     * from a parcel gets a new timestamp, not the original one.
     */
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

    /**
     * The suggestion text shown is bodyName, which can be null.
     */
    @Override
    public String getBody() {
        return bodyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bodyName);
        // writeValue keeps a null bodyId on an unsaved object.
        // bodyName, bodyId, id and isGz are written, in this order.
        dest.writeValue(bodyId);
        dest.writeString(id);
        dest.writeString(isGz);
    }

    public static final Parcelable.Creator<CircleBodyModel> CREATOR = new Parcelable.Creator<CircleBodyModel>() {
        @Override
        public CircleBodyModel createFromParcel(Parcel in) {
            // Must read fields in exactly the order writeToParcel writes them, so a new field has
            // to be added at the same position in both methods.
            CircleBodyModel model = new CircleBodyModel();
            model.bodyName = in.readString();
            model.bodyId = (Integer) in.readValue(Integer.class.getClassLoader());
            model.id = in.readString();
            model.isGz = in.readString();
            return model;
        }

        @Override
        public CircleBodyModel[] newArray(int size) {
            return new CircleBodyModel[size];
        }
    };
}
