/*
 * Creates the single checklist table the first time the database file is opened; SQLiteOpenHelper
 * calls onCreate only when the file has no schema yet.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the checklist database. MT_TABLE holds the tool and material rows, told apart by COLUMN_ISM.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "conduit_bending.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_selected defaults to 0, so rows inserted without it start unchecked.
        db.execSQL("CREATE TABLE " + Global.MT_TABLE + " ("
                + Global.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Global.COLUMN_TITLE + " TEXT, "
                + Global.COLUMN_ISM + " INTEGER, "
                + Global.COLUMN_ISSELECTED + " INTEGER DEFAULT 0)");
    }

    /**
     * Runs only when DATABASE_VERSION rises above the stored version; as written it changes
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
