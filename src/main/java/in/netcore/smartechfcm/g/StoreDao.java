/*
 * Reads and writes the app's SQLite tables through one shared instance: queued outgoing requests
 * in storeForward, received notifications in smt_notification and the push token in smt_token.
 * getInstance creates the instance and its open helper on first use, and later calls ignore their
 * context. Every method is synchronized and opens the writable database into the shared field, and
 * most close it in a finally block, so calls run one at a time. Errors inside the methods are
 * caught and logged, and callers get a sentinel instead: -1, -999, an empty string or an empty
 * list.
 */
package in.netcore.smartechfcm.g;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.netcore.smartechfcm.model.PendingRequest;
import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreDao
{

    private static final String TAG = "d";

    private static StoreDao instance;

    /**
     * Last database handed out by openDatabase; closeDatabase closes whatever this field holds, so
     * the two calls pair up within one synchronized method.
     */
    private SQLiteDatabase database;

    /**
     * Static and set only on the first getInstance call, so the helper keeps the context passed at
     * that time.
     */
    private static StoreDbHelper dbHelper;



    public static synchronized StoreDao getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new StoreDao();
            dbHelper = new StoreDbHelper(context);
        }

        return instance;
    }

    private synchronized SQLiteDatabase openDatabase()
    {
        database =dbHelper.getWritableDatabase();

        return database;
    }

    /**
     * Writes the token into both columns, so a fresh row has token equal to old_token. saveToken
     * calls it while already holding the lock; Java locks are re-entrant, so the nested
     * synchronized call does not block.
     */
    private synchronized void insertToken(String token)
    {
        SQLiteDatabase db=null;
        try
        {
            db=openDatabase();

            ContentValues contentValues=new ContentValues();
            contentValues.put("token",token);
            contentValues.put("old_token",token);

            db.insert("smt_token", null, contentValues);
        }
        catch(SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {

            closeDatabase();
        }
    }



    private synchronized void closeDatabase()
    {

        database.close();

    }


    /**
     * Returns the number of rows removed, 0 when no row has that id, or -1 when the delete threw.
     */
    public synchronized int deleteForward(long id)
    {
        SQLiteDatabase db = null;
        int deleteStatus=-1;
        try
        {


            db = openDatabase();
            String idValue=String.valueOf(id);
            deleteStatus= db.delete("storeForward", "_id = ?", new String[]{idValue});

        }
        catch(SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
        }
        catch (Exception error)
        {

            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {

            closeDatabase();

        }

        return deleteStatus;
    }

    /**
     * tr_id is the table's primary key, so insertOrThrow throws a constraint error for a repeated
     * transaction id. That case returns -999, which keeps it apart from other failures, which
     * return -1. A new row starts as unread and is tagged with the stored identity.
     */
    public synchronized long insertNotification(Context context, String trid, JSONObject message  )
    {
        SQLiteDatabase db;
        try
        {
            db = openDatabase();
            String identity = PrefsStore.getInstance(context).getIdentity();

            // Integer division by 1000, stored as text; getNotificationStatus sorts on this
            // column.
            String deliverTime= String.valueOf(AppUtils.getCurrentTime()/1000);
            ContentValues contentValues= new ContentValues();
            contentValues.put("tr_id",trid);
            contentValues.put("message",message.toString());
            contentValues.put("deliver_time",deliverTime);
            contentValues.put("status", "unread");
            contentValues.put("identity",identity) ;
            return db.insertOrThrow("smt_notification",null,contentValues);
        } catch(SQLiteConstraintException cce) {

            Log.w(TAG, "Netcore: " +
                    "Unique ID!");
            return -999;
        } catch(SQLiteException e) {

            Log.e(TAG,"Netcore Error: "+e.getMessage());
        } catch (Exception e) {

            Log.e(TAG,"Netcore Error: "+e.getMessage());
        } finally {


            closeDatabase();
        }

        return -1;

    }

    /**
     * Returns the new row's _id, which RequestQueue then marks with Status 1; until then Status
     * holds the column default 0. Any exception gives -1.
     */
    synchronized long insertForward(String destinationUrl, String jsonData)
    {
        SQLiteDatabase db = null;
        try
        {
            db = openDatabase();

            ContentValues contentValues= new ContentValues();
            contentValues.put("Url",destinationUrl);
            contentValues.put("JsonData",jsonData );
            return db.insert("storeForward",null,contentValues);

        }
        catch (Exception error)
        {

            Log.e(TAG,"Netcore Error: "+error.getMessage());

            return -1 ;
        }

    }


    public synchronized ArrayList<PendingRequest> getForwardList()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<PendingRequest>  list = new ArrayList<>();
        try {
            db = openDatabase();

            // There is no ordering and the limit is 50, so at most 50 rows come back per call, in
            // whatever order SQLite yields them.
            cursor = db.query("storeForward", new String[]{"_id", "Url",
                            "JsonData", "Status"}, null,
                    null, null, null, null, "50");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String title = cursor.getString(cursor.getColumnIndex("Url"));
                    String message = cursor.getString(cursor.getColumnIndex("JsonData"));
                    Integer status = cursor.getInt(cursor.getColumnIndex("Status"));
                    // Values are passed in this order: Url, JsonData, _id, Status.
                    list.add(new PendingRequest(title,message,id,status));
                }
            }
        } catch (SQLiteException e) {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
            closeDatabase();

        } catch (Exception error) {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }


    /**
     * Keeps a single token row and rotates it. Example: an empty table gets (A, A) through
     * insertToken; saveToken(B) then gives (B, A), and saveToken(C) gives (C, B); saving the
     * current token again changes nothing.
     */
    public synchronized void saveToken(String newToken)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase();
            cursor=db.query("smt_token", new String[]{"token","old_token"},null,null,null,null,null);

            // Only the first row is read, and the update's where clause matches both of its
            // columns, so it rewrites that same pair. A null newToken throws at equals and lands
            // in the generic catch, which leaves the row unchanged.
            if(cursor.getCount()>0)
            {
                cursor.moveToFirst();
                String dbToken=cursor.getString(cursor.getColumnIndex("token"));
                String oldToken=cursor.getString(cursor.getColumnIndex("old_token"));
                if(!newToken.equals(dbToken))
                {

                    ContentValues contentValues=new ContentValues();
                    contentValues.put("old_token",dbToken);
                    contentValues.put("token",newToken);

                    db.update("smt_token", contentValues, "old_token = ? AND token = ? ",
                            new String[]{oldToken,dbToken});

                }


            }
            else
            {
                insertToken(newToken);
            }
        }
        catch(SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
            closeDatabase();
        }

    }

    /**
     * Sets the Status column of the storeForward row with this _id; the id comes in as a string
     * because it is bound as a where argument.
     */
    public synchronized void updateNotification(String pendingNotificationId,int responseCode)
    {

        SQLiteDatabase db = null;
        try
        {
            db = openDatabase();
            ContentValues contentValues=new ContentValues();
            contentValues.put("Status",responseCode);
            db.update("storeForward",contentValues, "_id = ?",
                    new String[]{pendingNotificationId});

        }
        catch(SQLiteException sqe)
        {
            Log.e(TAG,"Netcore Error: "+sqe.getMessage());
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {

            closeDatabase();
        }

    }

    /**
     * Returns before opening the database when the list is null or empty. Otherwise it runs one
     * update per transaction id, each setting the same status, and ids with no matching row change
     * nothing.
     */
    public synchronized void updateNotificationStatus(List<String> transactionID,String readStatus)
    {
        if(transactionID==null || transactionID.isEmpty())
            return ;
        SQLiteDatabase db=null;
        try
        {
            db = openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", readStatus);

            for(int transactionIndex=0;transactionIndex<transactionID.size();transactionIndex++)
            {
                db.update("smt_notification", contentValues, "tr_id = ?",
                        new String[]{transactionID.get(transactionIndex)});

            }


        }
        catch(SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {
            closeDatabase();
        }
    }



    /**
     * Returns old_token from the first row, or "" when the table is empty or the query fails.
     */
    public synchronized String getOldToken()
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String oldToken="";
        try
        {
            db = openDatabase();
            cursor=db.query("smt_token", new String[]{"token","old_token"},null,null,null,null,null);
            if(cursor!=null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                oldToken=cursor.getString(cursor.getColumnIndex("old_token"));
            }
        }
        catch(SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
            return "";
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
            return "";
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
            closeDatabase();
        }

        return oldToken;

    }

    /**
     * _id is the primary key, so at most one row matches; returns its JsonData, or "" when no row
     * exists or the query fails.
     */
    public synchronized String getNotificationJson(long id)
    {
        Cursor cursor = null;

        try {

            String idString=String.valueOf(id);

            cursor = openDatabase().query("storeForward", new String[]{"JsonData"},
                    "_id=?", new String[]{idString},
                    null, null, null);
            if (cursor.getCount() > 0)
            {
                if (cursor.moveToLast())
                    return cursor.getString(cursor.getColumnIndex("JsonData"));
            }
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {
            if(cursor !=null)
                cursor.close();
        }

        return "";
    }

    /**
     * Returns the status text of the row with this tr_id, reading the newest deliver_time first.
     * The value is "unread" until updateNotificationStatus changes it, and "" when no row matches
     * or the query fails.
     */
    public synchronized String getNotificationStatus(String pendingNotificationID)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String notificationStatus="";
        try
        {
            db = openDatabase();
            cursor = db.query("smt_notification", new String[]{"tr_id",
                            "message" , "deliver_time", "status"}, "tr_id = ?",
                    new String[]{pendingNotificationID}, null, null, "deliver_time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                notificationStatus = cursor.getString(cursor.getColumnIndex("status"));

            }

        }
        catch (SQLiteException e)
        {
            Log.e(TAG,"Netcore Error: "+e.getMessage());
            return "";

        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
            return "";
        }
        finally
        {
            if(cursor!=null)
                cursor.close();
            closeDatabase();
        }

        return notificationStatus;
    }

    /**
     * Reads the integer Status as a string, for example "1" once RequestQueue has marked the row;
     * returns "" when the id is missing or the query fails.
     */
    public synchronized String getForwardStatus(long id)
    {
        Cursor cursor = null;

        try {

            String idString=String.valueOf(id);

            cursor = openDatabase().query("storeForward", new String[]{"Status"},
                    "_id=?", new String[]{idString},
                    null, null, null);
            if (cursor.getCount() > 0)
            {
                if (cursor.moveToLast())
                    return cursor.getString(cursor.getColumnIndex("Status"));
            }
        }
        catch (Exception error)
        {
            Log.e(TAG,"Netcore Error: "+error.getMessage());
        }
        finally
        {
            if(cursor !=null)
                cursor.close();
        }

        return "";
    }
}
