/*
 * Holds a VIP status record: title, button and expiry texts as strings, plus IsCanSee and
 * IsExpired kept as int values rather than booleans. Each field has a plain getter and setter for
 * bean-style mapping.
 */
package com.sytedex.note.bean;

public class VipStatusInfo {

    private String ButtonDes;
    private String ExpiredDes;
    private int IsCanSee;
    private int IsExpired;
    private String TitleDes;

    public String getButtonDes() {
        return ButtonDes;
    }

    public void setButtonDes(String value) {
        ButtonDes = value;
    }

    public String getExpiredDes() {
        return ExpiredDes;
    }

    public void setExpiredDes(String value) {
        ExpiredDes = value;
    }

    public int getIsCanSee() {
        return IsCanSee;
    }

    public void setIsCanSee(int value) {
        IsCanSee = value;
    }

    public int getIsExpired() {
        return IsExpired;
    }

    public void setIsExpired(int value) {
        IsExpired = value;
    }

    public String getTitleDes() {
        return TitleDes;
    }

    public void setTitleDes(String value) {
        TitleDes = value;
    }

}
