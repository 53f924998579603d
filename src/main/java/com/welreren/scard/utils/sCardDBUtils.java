/*
 * Static helpers that write and read the two tables created by sCardDBHelper. A history row is
 * added only for a save group not yet recorded, while each details call adds one contact row with
 * its image stored as PNG bytes. Both read methods close the database they are given, so each read
 * needs a newly opened handle; the insert methods leave it open.
 */
package com.welreren.scard.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class sCardDBUtils {
    public static void InserttoHistory(SQLiteDatabase db, String sDate, String sTime, String sAdd, String allName, String saveGroup) {
        boolean hasOne = false;
        // The duplicate check reads every saveGroup value and compares them in Java, so its cost
        // grows with the number of history rows.
        Cursor c = db.query("history", new String[]{"saveGroup"}, null, null, null, null, null);
        // Skip the insert if this group is already recorded
        while (c.moveToNext()) {
            String group = c.getString(c.getColumnIndex("saveGroup"));
            if (group.equals(saveGroup)) {
                hasOne = true;
                break;
            }
        }
        c.close();
        if (!hasOne) {
            ContentValues values = new ContentValues();
            values.put("sDate", sDate);
            values.put("sTime", sTime);
            values.put("sAdd", sAdd);
            values.put("allName", allName);
            values.put("saveGroup", saveGroup);
            db.insert("history", null, values);
        }
    }

    public static void InserttoDetails(SQLiteDatabase db, String saveGroup, String name, String phonenum, String address, String email, Bitmap image) {
        ContentValues values = new ContentValues();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored; a null image throws here, before
        // anything is inserted.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        values.put("image", baos.toByteArray());
        values.put("saveGroup", saveGroup);
        values.put("name", name);
        values.put("phonenum", phonenum);
        values.put("address", address);
        values.put("email", email);
        db.insert("details", null, values);
    }

    public static List<History> ReadfromHistory(SQLiteDatabase db) {
        List<History> mhistory = new ArrayList<>();
        // Rows come back ordered by sDate compared as text.
        Cursor c = db.query("history", null, null, null, null, null, "sDate");
        while (c.moveToNext()) {
            String sDate = c.getString(c.getColumnIndex("sDate"));
            String sTime = c.getString(c.getColumnIndex("sTime"));
            String sAdd = c.getString(c.getColumnIndex("sAdd"));
            String allName = c.getString(c.getColumnIndex("allName"));
            String saveGroup = c.getString(c.getColumnIndex("saveGroup"));
            History h = new History(sDate, sTime, sAdd, allName, saveGroup);
            mhistory.add(h);
        }
        c.close();
        // The caller's database is closed here, after the cursor.
        db.close();
        return mhistory;
    }

    public static List<Details> ReadfromDetails(SQLiteDatabase db, String saveGroup) {
        List<Details> mdetails = new ArrayList<>();
        // LIKE treats % and _ in saveGroup as wildcards, and SQLite matches ASCII letters without
        // regard to case; rows are sorted by name.
        Cursor c = db.query("details", null, "saveGroup like ?", new String[]{saveGroup}, null, null, "name");
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndex("name"));
            String phonenum = c.getString(c.getColumnIndex("phonenum"));
            String address = c.getString(c.getColumnIndex("address"));
            String email = c.getString(c.getColumnIndex("email"));
            byte[] in = c.getBlob(c.getColumnIndex("image"));
            // Each row needs a non-null image blob, which InserttoDetails writes for every row it
            // inserts.
            Bitmap image = BitmapFactory.decodeByteArray(in, 0, in.length);
            // Each Details gets the saveGroup argument rather than the value stored in its row.
            Details h = new Details(saveGroup, name, phonenum, address, email, image);
            mdetails.add(h);
        }
        c.close();
        db.close();
        return mdetails;
    }
}
