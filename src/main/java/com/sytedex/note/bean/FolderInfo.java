/*
 * Plain holder for a folder's display name, icon bitmap, id, path and picture count, filled
 * through setters. tag is public, so it can also be read or written directly.
 */
package com.sytedex.note.bean;

import android.graphics.Bitmap;

import java.util.List;

public class FolderInfo {
    private String displayName;
    private Bitmap icon;
    private int id;
    private String path;
    /**
     * The count is kept as a String, not a number.
     */
    private String picturecount;
    /**
     * The wildcard list takes any element type, and getTag returns it unchecked.
     */
    public List<?> tag;

    public String getDisplayName() {
        return this.displayName;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getPicturecount() {
        return this.picturecount;
    }

    public List<?> getTag() {
        return this.tag;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPicturecount(String picturecount) {
        this.picturecount = picturecount;
    }

    public void setTag(List<?> tag) {
        this.tag = tag;
    }
}
