/*
 * Parcelable record of one picture: its path, whether that path is a URL or a local file, and its
 * size. It moves between components through a Parcel, where writeToParcel and CREATOR must use the
 * same field order.
 */
package com.sytedex.note.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicInfo implements Parcelable {
    private String path;
    /**
     * Reads path, urlOrFile and Size in exactly the order writeToParcel writes them. Changing only
     * one side would misread every field after the change.
     */
    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        public PicInfo createFromParcel(Parcel source) {
            PicInfo info = new PicInfo();
            info.path = source.readString();
            info.urlOrFile = source.readInt();
            info.Size = source.readLong();
            return info;
        }

        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
    /**
     * These are the values for urlOrFile. The no-argument constructor leaves it at 0, which equals
     * PIC_URL.
     */
    public static final int PIC_SDFILE = 1;
    public static final int PIC_URL = 0;
    private long Size;
    private int urlOrFile;

    /**
     * No file descriptors are written, so there are no special content flags.
     */
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.Size;
    }

    public int getUrlOrFile() {
        return this.urlOrFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.Size = size;
    }

    public void setUrlOrFile(int urlOrFile) {
        this.urlOrFile = urlOrFile;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.urlOrFile);
        dest.writeLong(this.Size);
    }

    public PicInfo(String path, int urlOrFile,long size) {
        this.path = path;
        this.urlOrFile = urlOrFile;
        Size = size;
    }

    public PicInfo(){}
}
