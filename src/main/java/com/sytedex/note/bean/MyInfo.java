/*
 * Holds storage usage: a numeric percent, plus total and used amounts as strings.
 */
package com.sytedex.note.bean;

public class MyInfo {
    /**
     * Percent is stored separately and is never computed from the two sizes.
     */
    private double Percent;
    private String TotalStorage;
    private String Used;

    public double getPercent() {
        return this.Percent;
    }

    public String getTotalStorage() {
        return this.TotalStorage;
    }

    public String getUsed() {
        return this.Used;
    }

    public void setPercent(double percent) {
        this.Percent = percent;
    }

    public void setTotalStorage(String totalStorage) {
        this.TotalStorage = totalStorage;
    }

    public void setUsed(String used) {
        this.Used = used;
    }
}
