/*
 * Holds a user's phone number and numeric user id, with plain getters and setters.
 */
package com.sytedex.note.bean;

public class UserInfo {
    private String Phone;
    /**
     * Defaults to 0 until set.
     */
    private int UserID;

    public String getPhone() {
        return this.Phone;
    }

    public int getUserID() {
        return this.UserID;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }
}
