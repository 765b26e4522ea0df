/*
 * Opens a SQLite database shipped as an asset through SQLiteAssetHelper and reads its rows into
 * Zikr and Category model objects. One instance is created lazily from the application context,
 * and callers reach the data through its two inner repository objects. Each repository method gets
 * a database handle from the outer helper, runs a query, maps every cursor row to a model, closes
 * the cursor and the handle, then returns the list. Both query methods lock on the same string
 * literal, so their reads run one at a time.
 */
package com.evrovo.muzakkir.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import com.evrovo.muzakkir.models.Category;
import com.evrovo.muzakkir.models.Zikr;

import java.util.ArrayList;
import java.util.List;

public class AzkarDatabase extends SQLiteAssetHelper {

    private static AzkarDatabase sInstance;
    private AzkarTextRepository textRepository;
    private AzkarTypeRepository typeRepository;

    private AzkarDatabase(Context context) {
        // The name is the asset file that SQLiteAssetHelper copies into place on first open, and
        // the schema version is 1.
        super(context, "AzkarDB.sqlite", null, 1);
        textRepository = new AzkarTextRepository();
        typeRepository = new AzkarTypeRepository();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances. Only the application
     * context is kept, so the singleton never holds on to an activity.
     */
    public static synchronized AzkarDatabase getInstance(Context context) {
        if(sInstance == null)
            sInstance = new AzkarDatabase(context.getApplicationContext());
        return sInstance;
    }

    public AzkarTextRepository getTextRepository() {
        return textRepository;
    }

    public AzkarTypeRepository getTypeRepository() {
        return typeRepository;
    }

    // Text of Azkar
    public class AzkarTextRepository {

        /**
         * Returns every ZekrText row whose TypeID matches, in the order the cursor yields them, or
         * an empty list when none match. Each Zikr gets an id of the form "typeId.index" from its
         * position in this result; for example, the third row of type 3 gets "3.2".
         */
        public List<Zikr> getAllByType(int azkarType) {
            Log.d("AppRepository", String.format("getAllByType started with type: %d ", azkarType));
            // The literal is the same interned String used in getAllTypes, so the two methods
            // share one lock.
            synchronized ("AzkarDB.sqlite") {
                String selectQuery = "SELECT * FROM ZekrText WHERE TypeID = " + azkarType;

                SQLiteDatabase db = getWritableDatabase();
                int itemCount = 0;

                List<Zikr> azkarList = new ArrayList<>();

                Cursor c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            Zikr azkar = new Zikr();
                            azkar.setTypeId(c.getInt(c.getColumnIndex("TypeID")));
                            // itemCount starts at 0 for each call, so ids are only unique within
                            // one type's result.
                            azkar.setId(azkar.getTypeId() + "." + itemCount);
                            azkar.setEnText(c.getString(c.getColumnIndex("EnText")));
                            azkar.setArText(c.getString(c.getColumnIndex("ArText")));
                            azkar.setTransText(c.getString(c.getColumnIndex("TransText")));
                            azkar.setNoteEn(c.getString(c.getColumnIndex("NoteEn")));
                            azkar.setNoteAr(c.getString(c.getColumnIndex("NoteAr")));
                            azkar.setRef(c.getString(c.getColumnIndex("Ref")));
                            azkar.setRepeat(c.getInt(c.getColumnIndex("Repeat")));
                            azkarList.add(azkar);
                            itemCount++;
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                db.close();
                Log.d("AppRepository", String.format("getAllByType ended with azkarList: %s ", azkarList.toString()));
                return azkarList;
            }
        }
    }

    // Textual types of Azkar
    public class AzkarTypeRepository {

        /**
         * Maps every ZekrType row to a Category holding its id and its English and Arabic names.
         * An empty table gives an empty list.
         */
        public List<Category> getAllTypes() {
            Log.d("AppRepository", "getAllTypes started");
            synchronized ("AzkarDB.sqlite") {
                String selectQuery = "SELECT * FROM ZekrType";
                SQLiteDatabase db = getWritableDatabase();

                List<Category> azkarTypes = new ArrayList<>();

                Cursor c = db.rawQuery(selectQuery, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            Category azkarType = new Category();
                            azkarType.setId(c.getInt(c.getColumnIndex("TypeID")));
                            azkarType.setEnName(c.getString(c.getColumnIndex("EnName")));
                            azkarType.setArName(c.getString(c.getColumnIndex("ArName")));
                            azkarTypes.add(azkarType);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                db.close();
                Log.d("AppRepository", String.format("getAllTypes ended with azkarTypes: %s ", azkarTypes.toString()));
                return azkarTypes;
            }
        }
    }
}
