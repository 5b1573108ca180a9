/*
 * Data holder for one note: its id, title, body text, time string, and arrays of picture
 * references and sizes.
 */
package com.sytedex.note.bean;

public class NoteInfo {
    private String Content;
    private int NoteID;
    /**
     * Pics and Sizes are separate arrays with no length check between them, so callers that pair
     * them by index must check lengths.
     */
    private String[] Pics;
    private long[] Sizes;
    private String Time;
    private String Title;

    public String getContent() {
        return this.Content;
    }

    public int getNoteID() {
        return this.NoteID;
    }

    /**
     * Returns the array itself, so a caller's changes show in this object.
     */
    public String[] getPics() {
        return this.Pics;
    }

    public long[] getSizes() {
        return this.Sizes;
    }

    public String getTime() {
        return this.Time;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setNoteID(int noteID) {
        this.NoteID = noteID;
    }

    public void setPics(String[] pics) {
        this.Pics = pics;
    }

    public void setSizes(long[] sizes) {
        this.Sizes = sizes;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
