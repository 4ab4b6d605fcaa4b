/*
 * Stored search term that is both an ORMLite row of db_search_history and a SearchSuggestion for
 * the floating search view, which requires it to be Parcelable. getBody supplies the text the view
 * shows.
 */
package com.melrarex.dangjian_qth.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 搜索历史,shown as suggestions of the search view (newest first by createDate).
 */
@DatabaseTable(tableName = "db_search_history")
public class SearchHistoryModel implements SearchSuggestion {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "searchString")
    private String string;//搜索的内容
    @DatabaseField(columnName = "createDate")
    private Date createDate = new Date();

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public SearchHistoryModel() {
    }

    /**
     * Must read string, id, createDate in the same order writeToParcel writes them, and that order
     * differs from the field order.
     */
    private SearchHistoryModel(Parcel in) {
        string = in.readString();
        // readValue pairs with writeValue and restores a null id, as for an entry not yet saved.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        createDate = (Date) in.readSerializable();
    }

    public static final Parcelable.Creator<SearchHistoryModel> CREATOR = new Parcelable.Creator<SearchHistoryModel>() {
        @Override
        public SearchHistoryModel createFromParcel(Parcel in) {
            return new SearchHistoryModel(in);
        }

        @Override
        public SearchHistoryModel[] newArray(int size) {
            return new SearchHistoryModel[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String getBody() {
        // The search term itself is what the suggestion list displays.
        return string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(string);
        dest.writeValue(id);
        dest.writeSerializable(createDate);
    }
}
