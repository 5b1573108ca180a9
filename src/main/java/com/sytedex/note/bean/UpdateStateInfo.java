/*
 * Groups four values: two picture ints, a picture upload token string and a user VIP int. Each is
 * set and read through plain accessors.
 */
package com.sytedex.note.bean;

public class UpdateStateInfo {
    private int PicPress;
    private int PicSize;
    /**
     * The token is kept as a String, with no expiry or format handling here.
     */
    private String UpTokenPic;
    private int UserVip;

    public int getPicPress() {
        return this.PicPress;
    }

    public int getPicSize() {
        return this.PicSize;
    }

    public String getUpTokenPic() {
        return this.UpTokenPic;
    }

    public int getUserVip() {
        return this.UserVip;
    }

    public void setPicPress(int picPress) {
        this.PicPress = picPress;
    }

    public void setPicSize(int picSize) {
        this.PicSize = picSize;
    }

    public void setUpTokenPic(String upTokenPic) {
        this.UpTokenPic = upTokenPic;
    }

    public void setUserVip(int userVip) {
        this.UserVip = userVip;
    }
}
