// Stands in for the outside map-rendering library: draws nothing, keeps what the app sets.
package com.renvinor.datasources.raster;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.renvinor.projections.Projection;
import com.renvinor.rasterdatasources.RasterDataSource;

import java.io.IOException;
import java.util.HashMap;

/**
 * Tiles from an MBTiles file (an SQLite database), opened read-only.
 */
public class MBTilesRasterDataSource extends RasterDataSource {
    private final Database database;

    public MBTilesRasterDataSource(Projection projection, int minZoom, int maxZoom, String path, boolean writable,
                                   Context context) throws IOException {
        super(projection, minZoom, maxZoom);
        try {
            database = new Database(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY));
        } catch (SQLiteException e) {
            throw new IOException("Cannot open " + path, e);
        }
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * What the file itself says.
     */
    public static class Database {
        private final SQLiteDatabase db;

        Database(SQLiteDatabase db) {
            this.db = db;
        }

        /**
         * A cursor over the names of the file's tables; the caller closes it.
         */
        public Cursor getTables() {
            return db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        }

        /**
         * The metadata table, name to value.
         */
        public HashMap<String, String> getMetadata() {
            HashMap<String, String> metadata = new HashMap<String, String>();
            Cursor cursor = db.rawQuery("SELECT name, value FROM metadata", null);
            while (cursor.moveToNext()) {
                metadata.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
            return metadata;
        }

        /**
         * The lowest and highest zoom_level of the tiles.
         */
        public int[] getZoomRange() {
            Cursor cursor = db.rawQuery("SELECT MIN(zoom_level), MAX(zoom_level) FROM tiles", null);
            cursor.moveToFirst();
            int[] range = {cursor.getInt(0), cursor.getInt(1)};
            cursor.close();
            return range;
        }
    }
}
