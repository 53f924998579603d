/*
 * Creates the tables on the first open of the database: history, one row per saved group, and
 * details, one row per contact with its image as a BLOB, linked by the saveGroup text.
 */
package com.welreren.scard.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class sCardDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sCard.db";

    public sCardDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce varchar lengths, so longer values are stored whole; "if not
        // exists" lets these statements run when the tables already exist.
        String create_history = "create table if not exists history (id integer primary key autoincrement, sDate varchar(11), sTime varchar(10), sAdd varchar(20), allName varchar(80),saveGroup varchar(19))";
        String create_details = "create table if not exists details (id integer primary key autoincrement, saveGroup varchar(19), name varchar(10), phonenum varchar(60), address varchar(25), email varchar(35), image BLOB);";
        db.execSQL(create_history);
        db.execSQL(create_details);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
