package com.zalrevex.lantero.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

@SuppressWarnings("unused")
public class DBScans {
    public static final String C_ID = "_id";
    public static final String C_DNAME = "DocName";
    public static final String C_CREATED_AT = "CreatedAt";
    public static final String C_CONTENT = "Content";
    public static final String C_NUM_OF_SCANS = "NumOfScans";
    public static final String C_LANGUAGE_SCAN = "LanguageScan";

    private static final String DB_NAME = "Lantero.db";
    private static final int DB_VERSION = 1;

    private static final String TAG = DBScans.class.getName();
    public static final String TBL_DOCUMENTS = "Documents";

    private Context mContext;
    private DBHelper dbHelper;

    public DBScans(Context context) {
        this.mContext = context;
        dbHelper = new DBHelper();

        openToCreateDB();
    }

    //open database - create db if needed
    private void openToCreateDB() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
    }

    //Close database
    public void close() {
        dbHelper.close();
    }

    public long emptyTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(TBL_DOCUMENTS, null, null);
    }

    public long insertNewDocument(String pDocName, long pCreatedAt, String pContent, int pNumberOfScans, String pLanguageScan) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(C_DNAME, pDocName);
        cv.put(C_CREATED_AT, pCreatedAt);
        cv.put(C_CONTENT, pContent);
        cv.put(C_NUM_OF_SCANS, pNumberOfScans);
        cv.put(C_LANGUAGE_SCAN, pLanguageScan);
        return db.insert(TBL_DOCUMENTS, null, cv);
    }

    //Fetch all documents, newest first
    public Cursor fetchAllDocuments() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] returnColumns = new String[] {C_ID, C_DNAME, C_CREATED_AT, C_CONTENT, C_NUM_OF_SCANS, C_LANGUAGE_SCAN};
        Cursor res = db.query(TBL_DOCUMENTS, returnColumns, null, null, null, null, C_CREATED_AT + " DESC");
        res.moveToFirst();
        return res;
    }

    //Text search of document
    public Cursor fetchDocuments(String pSearchText) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] returnColumns = new String[] {C_ID, C_DNAME, C_CREATED_AT, C_CONTENT, C_NUM_OF_SCANS, C_LANGUAGE_SCAN};
        Cursor res = db.query(TBL_DOCUMENTS, returnColumns, "(" + C_DNAME + " LIKE ?) OR (" + C_CONTENT + " LIKE ?)", new String[]{"%" + pSearchText + "%", "%" + pSearchText + "%"}, null, null, C_CREATED_AT + " DESC");
        res.moveToFirst();
        return res;
    }

    //fetch by Document Name
    private String fetchDocumentsByDocumentName(String pDocName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] returnColumns = new String[] {C_ID, C_DNAME};
        Cursor res = db.query(TBL_DOCUMENTS, returnColumns, "(" + C_DNAME + " LIKE ?)", new String[]{pDocName + "%"}, null, null, C_DNAME + " ASC");

        String lLastNumberOfDocument = "";
        int lMatches = 0;

        res.moveToFirst();
        while (!res.isAfterLast()) {
            String lDocName = res.getString(1);
            String lSuffix = lDocName.substring(pDocName.length());
            //only the name itself, or the name and a 3-digit number, is the same document name
            if (lSuffix.isEmpty() || lSuffix.matches("\\d{3}")) {
                lMatches++;
                if (!lSuffix.isEmpty()) {
                    //names are sorted ascending, so the last match keeps the highest 3-digit suffix
                    lLastNumberOfDocument = lSuffix;
                }
            }
            Log.d(TAG, lDocName + lLastNumberOfDocument);
            res.moveToNext();
        }

        if (lMatches == 0) {
            lLastNumberOfDocument = "-1"; //-1 = matched document not found
        }

        res.close();

        return lLastNumberOfDocument;
    }

    public String getNextNumberForSameDocumentName(String pDocName) {
        String lLastNumberOfDocument = fetchDocumentsByDocumentName(pDocName);
        String lNextNumberGet = lLastNumberOfDocument;

        if (!lLastNumberOfDocument.equals("-1")) {
            if (!lLastNumberOfDocument.equals("")) {
                int lNewNumber = Integer.parseInt(lLastNumberOfDocument) + 1;
                if (lNewNumber < 1000) {
                    lNextNumberGet = String.format("%03d", lNewNumber);
                }
            } else {
                lNextNumberGet = "001"; //Set first document no
            }
        } else {
            lNextNumberGet = ""; //Document name not exist. Don't need to input Doc Num
        }

        return lNextNumberGet;
    }

    public Cursor getDocument(int pID) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = String.format("%s = ?", C_ID);

        Cursor res = db.query(TBL_DOCUMENTS, null, whereClause, new String[]{Integer.toString(pID)}, null, null, null);
        res.moveToFirst();

        return res;
    }

    public int updateDocument(int pID, String pDocName, long pCreatedAt, String pContent, int pNumberOfScans, String pLanguageScan) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = String.format("%s = ?", C_ID);

        ContentValues cv = new ContentValues();
        cv.put(C_DNAME, pDocName);
        cv.put(C_CREATED_AT, pCreatedAt);
        cv.put(C_CONTENT, pContent);
        cv.put(C_NUM_OF_SCANS, pNumberOfScans);
        cv.put(C_LANGUAGE_SCAN, pLanguageScan);

        return db.update(TBL_DOCUMENTS, cv, whereClause, new String[]{Integer.toString(pID)});
    }

    public int deleteDocument(int pID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = String.format("%s = ?", C_ID);

        return db.delete(TBL_DOCUMENTS, whereClause, new String[]{Integer.toString(pID)});
    }

    class DBHelper extends SQLiteOpenHelper {

        @SuppressWarnings("WeakerAccess")
        public DBHelper() {
            super(DBScans.this.mContext, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,%s TEXT,%S INTEGER,%S TEXT,%S INTEGER,%S TEXT);",
                                      TBL_DOCUMENTS, C_ID, C_DNAME, C_CREATED_AT, C_CONTENT, C_NUM_OF_SCANS, C_LANGUAGE_SCAN);
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage() + " SQL = " + sql);
            }
        }

        @SuppressWarnings("StringConcatenationMissingWhitespace")
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                Log.w(TAG, "Updating database from version " + oldVersion + " to " + newVersion + ". Existing data will be lost.");

                String sql = String.format("DROP TABLE IF EXISTS %S", TBL_DOCUMENTS);
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + " SQL = " + sql);
                }

                onCreate(db);
            }
        }
    }
}
