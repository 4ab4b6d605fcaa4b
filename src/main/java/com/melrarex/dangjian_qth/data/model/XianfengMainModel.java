/*
 * Holds the data for one screen: a headline (toutiaoTitle, toutiaoContext, toutiaoId), two lists
 * of XianFengMenuOneModel (tuijieMenu and menuList) and a list of XianfengImageModel. Each field
 * is a plain property read and written only through its accessor pair. Setters keep the passed
 * list itself rather than a copy, so later changes to that list show through the getter. Fields
 * that were never set stay null.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.List;

public class XianfengMainModel {
    //头条顶部标题
    private String toutiaoTitle;
    //推介集合
    private List<XianFengMenuOneModel> tuijieMenu;
    //头条内容
    private String toutiaoContext;
    /**
     * Kept as a String, like the other headline fields.
     */
    private String toutiaoId;

    private List<XianfengImageModel> imageList;
    /**
     * Same element type as tuijieMenu, so one menu model serves both lists.
     */
    private List<XianFengMenuOneModel> menuList;


    public String getToutiaoTitle() {
        return toutiaoTitle;
    }

    public void setToutiaoTitle(String toutiaoTitle) {
        this.toutiaoTitle = toutiaoTitle;
    }

    public List<XianFengMenuOneModel> getTuijieMenu() {
        return tuijieMenu;
    }

    public void setTuijieMenu(List<XianFengMenuOneModel> tuijieMenu) {
        this.tuijieMenu = tuijieMenu;
    }

    public String getToutiaoContext() {
        return toutiaoContext;
    }

    public void setToutiaoContext(String toutiaoContext) {
        this.toutiaoContext = toutiaoContext;
    }

    public String getToutiaoId() {
        return toutiaoId;
    }

    public void setToutiaoId(String toutiaoId) {
        this.toutiaoId = toutiaoId;
    }

    public List<XianfengImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<XianfengImageModel> imageList) {
        this.imageList = imageList;
    }

    public List<XianFengMenuOneModel> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<XianFengMenuOneModel> menuList) {
        this.menuList = menuList;
    }
}
