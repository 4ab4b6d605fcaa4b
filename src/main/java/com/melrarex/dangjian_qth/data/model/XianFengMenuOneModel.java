/*
 * A menu category that can hold child categories of the same type and be passed between Android
 * components as a Parcelable. writeToParcel writes id, name, icon and then the child list, and the
 * protected constructor reads them back in that order, so changing one order without the other
 * breaks unparceling.
 */
package com.melrarex.dangjian_qth.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class XianFengMenuOneModel implements Parcelable {
    private String id;//分类编号
    private String menuName;//分类名称
    private String imageIcon;//标签图片
    private ArrayList<XianFengMenuOneModel> subMenus;

    public XianFengMenuOneModel() {
    }

    protected XianFengMenuOneModel(Parcel in) {
        id = in.readString();
        menuName = in.readString();
        imageIcon = in.readString();
        // Rebuilds the children through CREATOR, so each child runs this same constructor and
        // nesting of any depth is restored; a list written as null comes back as null.
        subMenus = in.createTypedArrayList(XianFengMenuOneModel.CREATOR);
    }

    public static final Creator<XianFengMenuOneModel> CREATOR = new Creator<XianFengMenuOneModel>() {
        @Override
        public XianFengMenuOneModel createFromParcel(Parcel in) {
            return new XianFengMenuOneModel(in);
        }

        @Override
        public XianFengMenuOneModel[] newArray(int size) {
            return new XianFengMenuOneModel[size];
        }
    };

    @Override
    public int describeContents() {
        // A value of 0 means no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(menuName);
        dest.writeString(imageIcon);
        dest.writeTypedList(subMenus);
    }

    public ArrayList<XianFengMenuOneModel> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(ArrayList<XianFengMenuOneModel> subMenus) {
        this.subMenus = subMenus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }
}
