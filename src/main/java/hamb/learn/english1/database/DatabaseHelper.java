/*
 * Stores translation history in one SQLite table, tb_history, whose five columns hold an id, the
 * source text and language, and the target language and text. SQLiteOpenHelper runs onCreate to
 * build the table the first time the file is opened. addHis and deleteHis each open a writable
 * handle into the shared db field and close it afterwards. getAllHis and getIdMax put a readable
 * handle into the same field and read every row with SELECT *.
 */
package hamb.learn.english1.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hamb.learn.english1.ulti.History;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "history.db";
    private SQLiteDatabase db;
    public static final int DATA_VERSION = 1;
    public static final String TABLE_HIS = "tb_history";
    public static final String KEY_ID = "id";
    public static final String KEY_TEXTFROM = "textfrom";
    public static final String KEY_LANGFROM = "langfrom";
    public static final String KEY_LANGTO = "langto";
    public static final String KEY_TEXTTO = "txtto";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // Runs only when history.db does not exist yet. A failing CREATE is printed and
            // swallowed, which leaves the database without the table.
            sqLiteDatabase.execSQL(CREATE_TABLE);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The column order here fixes the indexes 0 to 4 that getAllHis and getIdMax read with
     * cursor.getInt and getString.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_HIS+ "(" +
            KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            KEY_TEXTFROM + " TEXT NOT NULL, "+
            KEY_LANGFROM + " TEXT NOT NULL,"+
            KEY_LANGTO+" TEXT NOT NULL,"+
            KEY_TEXTTO+" TEXT NOT NULL)";

    /**
     * Failures are printed, not thrown, so after a failed open db may stay null or keep an older
     * handle.
     */
    public void open() {
        try{db = getWritableDatabase();}
        catch(Exception e){e.printStackTrace();}
    }

    @Override
    public void close() {
        // Closes only the handle kept in db, and only while it is open, so a second call does
        // nothing.
        if(db!=null&&db.isOpen()) {
            try{db.close();}
            catch (SQLException e){e.printStackTrace();}
        }
    }
    public void addHis(History his){
        open();
        ContentValues contentValues = new ContentValues();
        // The id is written explicitly instead of being left to AUTOINCREMENT, so the caller must
        // supply a value not already in the table. On such a conflict insert returns -1 rather
        // than throwing.
        contentValues.put(KEY_ID, his.getId());
        contentValues.put(KEY_TEXTFROM, his.getTextfrom());
        contentValues.put(KEY_LANGFROM, his.getLangfrom());
        contentValues.put(KEY_LANGTO, his.getLangto());
        contentValues.put(KEY_TEXTTO, his.getTextto());
        Log.i("TAG_DatabaseHelper", ""+his.getLangfrom()+" "+his.getTextfrom());
        db.insert(TABLE_HIS, null, contentValues);
        close();
    }
    public void deleteHis(int id){
        open();
        db.delete(TABLE_HIS, KEY_ID + " = ?",
                new String[] { String.valueOf(id)});
        close();
    }
    public List<History> getAllHis(){
        List<History> listHis = new ArrayList<>();

        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_HIS,null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        History his;
        while (!cursor.isAfterLast()){
            // Arguments follow the table's column order: id, textfrom, langfrom, langto, txtto.
            his = new History(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
            Log.i("TAG_DatabaseHelper",cursor.getString(1)+" "+his.getLangfrom()+" "+his.getTextfrom());
            listHis.add(his);
            cursor.moveToNext();
        }
        cursor.close();

        return listHis;
    }
    // Returns the id of the last row, or 0 when the table is empty
    public int getIdMax(){
        int idMax=0;
        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_HIS,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // Overwrites the value with each row's id in turn. For rows returned with ids 1, 2 and
            // 5 the result is 5. This is the last row in query order, not a computed maximum.
            idMax=cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return idMax;
    }

}
