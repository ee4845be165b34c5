/*
 * Creates and upgrades the "smartech" SQLite database at schema version 3, holding the three
 * tables that StoreDao uses. A fresh install gets the full schema in onCreate, while onUpgrade
 * adds the columns that versions 1 and 2 lacked.
 */
package in.netcore.smartechfcm.g;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StoreDbHelper extends SQLiteOpenHelper
{

    public static final String TAG =StoreDbHelper.class.getSimpleName();

    StoreDbHelper(Context context)
    {
        super(context, "smartech",null,3);

    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {   try
    {
        // Builds the current schema in one pass, including the identity and Status columns that
        // onUpgrade adds for older installs.
        db.execSQL("CREATE TABLE storeForward "+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, Url VARCHAR(255) ,JsonData VARCHAR(500),Status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE smt_notification"+"(tr_id TEXT PRIMARY KEY,message TEXT,deliver_time TEXT,status TEXT,identity TEXT DEFAULT '')");
        db.execSQL("CREATE TABLE smt_token"+"(token TEXT,old_token TEXT)");

    }
    catch (Exception error)
    {

        Log.e(TAG,"Netcore Error: "+error.getMessage());
    }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

        // Case 1 has no break after success, so it falls into case 2: from version 1 both columns
        // are added, and from version 2 only Status is added. If adding identity fails, the break
        // skips the Status column as well.
        switch (oldVersion)
        {
            case 1 :
                try
                {
                    db.execSQL("ALTER TABLE smt_notification"+" ADD COLUMN identity TEXT DEFAULT ''");

                }
                catch (Exception error)
                {

                    Log.e(TAG,"Netcore Error: "+error.getMessage());
                    break;
                }

            case 2 :
                try
                {
                    db.execSQL("ALTER TABLE storeForward"+" ADD COLUMN Status INTEGER DEFAULT 0");

                } catch (Exception error)
                {

                    Log.e(TAG,"Netcore Error: "+error.getMessage());
                }
        }

    }
}
