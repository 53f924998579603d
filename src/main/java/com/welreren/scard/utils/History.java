/*
 * Holds one row of the history table: date, time, place, the names of the saved cards, and the
 * save group that links it to its details rows.
 */
package com.welreren.scard.utils;

public class History {
    public String allName;
    public String saveGroup;
    public String sAdd = null;
    public String sDate = null;
    public String sTime = null;

    @Override
    public String toString() {
        return this.saveGroup + this.sDate + this.sTime + this.allName + this.sAdd;
    }

    public History(String sDate, String sTime, String sAdd, String allName, String saveGroup) {
        this.sDate = sDate;
        this.sTime = sTime;
        this.sAdd = sAdd;
        this.allName = allName;
        this.saveGroup = saveGroup;
    }

    public String getsaveGroup() {
        return this.saveGroup;
    }

    public String PrintName() {
        // Splitting on "fen" and appending a space after each part gives "AnnfenBob" as "Ann Bob
        // ", with a trailing space.
        String[] ss = this.allName.split("fen");
        String names = "";
        for (int i = 0; i < ss.length; i++) {
            names += ss[i];
            names += " ";
        }
        return names;
    }
}
