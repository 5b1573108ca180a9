/*
 * Holds the order-creation response that fastjson parses from the result object: order id, price,
 * a server price token, Alipay key, partner and seller values, and WeChat app id, partner and key.
 */
package com.sytedex.note.bean;

public class PayInfo {

    /**
     * Must equal SignUtils.getMoneyToken of the request timestamp and Price, or the order is
     * treated as failed.
     */
    private String MoneyToken;
    private String OrderID;
    private String Partner;
    /**
     * Kept as a string. Alipay gets it as is; for WeChat it is parsed to a double, and a parse
     * failure gives 0.
     */
    private String Price;
    private String PrivateKey;
    private String Seller;
    private String WXID;
    private String WXKey;
    private String WXPartner;

    public String getMoneyToken() {
        return MoneyToken;
    }

    public void setMoneyToken(String value) {
        MoneyToken = value;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String value) {
        OrderID = value;
    }

    public String getPartner() {
        return Partner;
    }

    public void setPartner(String value) {
        Partner = value;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String value) {
        Price = value;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }


    public void setPrivateKey(String value) {
        PrivateKey = value;
    }

    public String getSeller() {
        return Seller;
    }

    public void setSeller(String value) {
        Seller = value;
    }

    public String getWXID() {
        return WXID;
    }

    public void setWXID(String value) {
        WXID = value;
    }

    public String getWXKey() {
        return WXKey;
    }

    public void setWXKey(String value) {
        WXKey = value;
    }

    public String getWXPartner() {
        return WXPartner;
    }

    public void setWXPartner(String value) {
        WXPartner = value;
    }

}
