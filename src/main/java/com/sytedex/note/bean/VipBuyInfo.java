/*
 * Holds one buyable VIP item parsed by fastjson from the result array of the item list response.
 * VipID is sent as the itemid when creating an order. VipTitle becomes the subject passed to both
 * payers. The rows shown in the list come from the adapter.
 */
package com.sytedex.note.bean;

public class VipBuyInfo {

    private String VipID;
    private String VipPrice;
    private String VipSale;
    private String VipSummary;
    private String VipTitle;
    private String VipVision;

    public String getVipID() {
        return VipID;
    }

    public void setVipID(String value) {
        VipID = value;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String value) {
        VipPrice = value;
    }

    public String getVipSale() {
        return VipSale;
    }

    public void setVipSale(String value) {
        VipSale = value;
    }

    public String getVipSummary() {
        return VipSummary;
    }

    public void setVipSummary(String value) {
        VipSummary = value;
    }

    public String getVipTitle() {
        return VipTitle;
    }

    public void setVipTitle(String value) {
        VipTitle = value;
    }

    public String getVipVision() {
        return VipVision;
    }

    public void setVipVision(String value) {
        VipVision = value;
    }

}
