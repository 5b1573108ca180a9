/*
 * Holds the ext object from the VIP item list response. DefaultID is the data index of the
 * initially selected item. Des3 is the header image address loaded by Glide, and Des4 is the
 * footer description text. WXPay is passed to the payment-type popup as its flag.
 */
package com.sytedex.note.bean;

public class VipBuyExtInfo {

    private int DefaultID;
    private String Des1;
    private String Des2;
    private String Des3;
    private String Des4;
    private int IsSVIP;
    private int WXPay;

    public int getDefaultID() {
        return DefaultID;
    }
    public String getDes1() {
        return Des1;
    }
    public String getDes2() {
        return Des2;
    }
    public String getDes3() {
        return Des3;
    }
    public String getDes4() {
		return Des4;
	}
    public int getIsSVIP() {
        return IsSVIP;
    }
    public int getWXPay() {
        return WXPay;
    }
    public void setDefaultID(int value) {
        DefaultID = value;
    }
    public void setDes1(String value) {
        Des1 = value;
    }
    public void setDes2(String value) {
        Des2 = value;
    }
    public void setDes3(String value) {
        Des3 = value;
    }
    public void setDes4(String value) {
		Des4 = value;
	}
    public void setIsSVIP(int value) {
        IsSVIP = value;
    }
    public void setWXPay(int value) {
        WXPay = value;
    }

}
