/*
 * Data holder for one message-board entry. It holds the poster's client id and name, the message
 * text and post time, a record id, and a reply's text and colour.
 */
package com.sytedex.note.bean;

public class MsgBoardInfo {

    /**
     * Int ids default to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int ClientID;
    private String ClientName;
    private String Content;
    /**
     * The post time stays as text; nothing here parses it.
     */
    private String PostTime;
    private int RecID;
    /**
     * The colour is held as a String with no format check.
     */
    private String ReplyColor;
    private String ReplyContent;

    public int getClientID() {
        return ClientID;
    }

    public String getClientName() {
        return ClientName;
    }

    public String getContent() {
        return Content;
    }

    public String getPostTime() {
        return PostTime;
    }

    public int getRecID() {
        return RecID;
    }

    public String getReplyColor() {
        return ReplyColor;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setClientID(int ClientID) {
        this.ClientID = ClientID;
    }

    public void setClientName(String ClientName) {
        this.ClientName = ClientName;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setPostTime(String PostTime) {
        this.PostTime = PostTime;
    }

    public void setRecID(int RecID) {
        this.RecID = RecID;
    }

    public void setReplyColor(String ReplyColor) {
        this.ReplyColor = ReplyColor;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }
}
