/*
 * Exercises the application's DBScans: inserting, listing newest first, searching, updating,
 * deleting, and the number suffix offered when a document name repeats. Each test reads rows
 * through cursors that names closes after collecting the C_DNAME column.
 */
package com.zalrevex.lantero.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.zalrevex.lantero.LanteroApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBScansTest {
    private DBScans db;

    @Before
    public void setUp() {
        db = ((LanteroApplication) RuntimeEnvironment.getApplication()).dbScans;
    }

    /**
     * Walks the cursor from the first row to past the last, so an empty cursor gives an empty
     * list.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex(DBScans.C_DNAME)));
        }
        cursor.close();
        return names;
    }

    @Test
    public void storesListsNewestFirstSearchesUpdatesAndDeletes() {
        long first = db.insertNewDocument("Shopping", 1000, "milk and bread", 1, "English");
        db.insertNewDocument("Letter", 3000, "dear friend", 2, "English");
        db.insertNewDocument("Notes", 2000, "bread recipe", 1, "German");

        // Ordered by the date argument descending: 3000, 2000, 1000.
        assertEquals(List.of("Letter", "Notes", "Shopping"), names(db.fetchAllDocuments()));
        // "BREAD" finds "bread" in the content of two documents, so the search ignores case;
        // "lett" finds Letter by its name, so names are searched too.
        assertEquals(List.of("Notes", "Shopping"), names(db.fetchDocuments("BREAD")));
        assertEquals(List.of("Letter"), names(db.fetchDocuments("lett")));

        db.updateDocument((int) first, "Shopping list", 4000, "milk", 3, "English");
        Cursor doc = db.getDocument((int) first);
        assertEquals("Shopping list", doc.getString(doc.getColumnIndex(DBScans.C_DNAME)));
        assertEquals(3, doc.getInt(doc.getColumnIndex("NUMOFSCANS")));
        doc.close();

        // deleteDocument returns the number of rows removed.
        assertEquals(1, db.deleteDocument((int) first));
        assertEquals(List.of("Letter", "Notes"), names(db.fetchAllDocuments()));
    }

    @Test
    public void newDocumentNumberCountsOnlyTheSameName() {
        String name = "New document";
        // Names that merely contain "New document" do not count; with no exact match the suffix is
        // empty.
        assertEquals("", db.getNextNumberForSameDocumentName(name));
        db.insertNewDocument("My New document", 1, "", 0, "English");
        db.insertNewDocument("New document draft", 2, "", 0, "English");
        assertEquals("", db.getNextNumberForSameDocumentName(name));

        db.insertNewDocument(name, 3, "", 0, "English");
        assertEquals("001", db.getNextNumberForSameDocumentName(name));
        db.insertNewDocument(name + "001", 4, "", 0, "English");
        db.insertNewDocument(name + "1", 5, "", 0, "English");
        // With the plain name, name001 and name1 stored, the next suffix is 002, three digits with
        // zeros.
        assertEquals("002", db.getNextNumberForSameDocumentName(name));
    }
}
