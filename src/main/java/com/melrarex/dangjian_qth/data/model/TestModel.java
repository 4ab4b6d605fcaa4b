/*
 * Entry of a feature menu: an icon given as an int, a title, and a flag that is always true.
 */
package com.melrarex.dangjian_qth.data.model;

/**
 * 功能菜单项：图标、标题。isFinally 表示功能已上线（菜单里的项都已上线）
 */
public class TestModel {

    private int image;
    private String title;
    /**
     * Starts true and has no setter, so isFinally() returns true for every instance.
     */
    private boolean isFinally = true;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFinally() {
        return isFinally;
    }
}
