/*
 * Carries one map marker between components as a Parcelable, and is declared Serializable as well.
 * It holds an id, display texts, an optional page path and a coordinate, all null until set.
 */
package com.melrarex.dangjian_qth.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * 地图上的一个点(附近党员、组织、活动)。Built on the client, never parsed. url is a page path under
 * the base URL, empty when the point has no details page.
 */
public class MapListModel implements Parcelable, Serializable {
    private String id;
    private String title;
    private String content;
    private String url;
    private LatLng latLng;

    public MapListModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, content, url, latLng. A field
     * added to one side but not the other shifts every later value.
     */
    protected MapListModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        // LatLng's class loader lets the nested Parcelable be rebuilt, and a null written by
        // writeParcelable reads back as null.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel, for example
     * from an Intent extra.
     */
    public static final Creator<MapListModel> CREATOR = new Creator<MapListModel>() {
        @Override
        public MapListModel createFromParcel(Parcel in) {
            return new MapListModel(in);
        }

        @Override
        public MapListModel[] newArray(int size) {
            return new MapListModel[size];
        }
    };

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        // The same flags go to the nested coordinate, so it is written under the caller's rules.
        dest.writeParcelable(latLng, flags);
    }
}
