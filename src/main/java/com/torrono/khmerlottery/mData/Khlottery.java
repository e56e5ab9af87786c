/*
 * Holds one lottery row as plain strings: a day, a header, a time and four prizes. It has a
 * no-argument constructor and a getter and setter for each field, the shape a bean mapper needs to
 * build it from a database row.
 */
package com.torrono.khmerlottery.mData;

public class Khlottery {

    /**
     * Any field may be null; in the tests a saved result has no time, and a header row sets
     * header.
     */
    String day, header, time, prize1, prize2, prize3, prize4;

    public Khlottery() {
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrize1() {
        return prize1;
    }

    public void setPrize1(String prize1) {
        this.prize1 = prize1;
    }

    public String getPrize2() {
        return prize2;
    }

    public void setPrize2(String prize2) {
        this.prize2 = prize2;
    }

    public String getPrize3() {
        return prize3;
    }

    public void setPrize3(String prize3) {
        this.prize3 = prize3;
    }

    public String getPrize4() {
        return prize4;
    }

    public void setPrize4(String prize4) {
        this.prize4 = prize4;
    }
}
