package com.fenlazo.databoost.streaks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlazo.databoost.util.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Interface to the database used to record days that qualify for showing streaks in the UI.
 */
public final class StreakDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "DayStreaks.db";
    /**
     * Any change to this number drops the table and wipes every recorded day (see onUpgrade and
     * onDowngrade).
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_NAME = "daystreaks";
    private static final String COLUMN_NAME_DAYSTREAKS_ID = "_id";
    private static final String COLUMN_NAME_DATE_ID = "date";

    /**
     * Opens the streak database.
     *
     * @param context The application Context.
     */
    private StreakDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Dates are stored as TEXT from CalendarUtils.formatDate. The ">", ">=" and sort clauses
        // compare strings, so they order correctly only if that format sorts the same way as the
        // dates.
        String createTable = "CREATE TABLE " + TABLE_NAME +
            " (" + COLUMN_NAME_DAYSTREAKS_ID + " INTEGER PRIMARY KEY," +
            COLUMN_NAME_DATE_ID + " TEXT )";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion, final int newVersion) {
        // No migration: all rows are discarded and the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion,
                            final int newVersion) {
        // Without this override, SQLiteOpenHelper throws on a downgrade. This way a downgrade also
        // wipes and recreates the table.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Returns the id of the first entry for the given date and deletes the other entries for
     * that date.
     *
     * @param context The application Context.
     * @param date The date to look up.
     * @return Id of the first entry, or null if there is none.
     */
    public static String getFirstStreakIdAndPrune(final Context context, final LocalDate date) {
        String resultId = null;
        String[] streakDateArguments = { CalendarUtils.formatDate(date) };

        SQLiteDatabase db = new StreakDatabase(context).getReadableDatabase();

        // Every matching row shares the same date text, so "first" is simply the first row the
        // cursor returns.
        Cursor cursor = queryStreaks(db, COLUMN_NAME_DATE_ID + " LIKE ?",
                streakDateArguments, COLUMN_NAME_DATE_ID + " ASC");

        if (cursor.getCount() > 0) {
            List<String> idsToDelete = new ArrayList<String>();

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DAYSTREAKS_ID));
                // Keeps the first id seen and marks every later duplicate for deletion.
                if (resultId == null) {
                    resultId = id;
                } else {
                    idsToDelete.add(id);
                }
            }

            // All ids are copied into the list before closing, because the cursor cannot be read
            // after the database closes.
            cursor.close();
            db.close();

            String[] argsToDelete = new String[idsToDelete.size()];
            idsToDelete.toArray(argsToDelete);

            db = new StreakDatabase(context).getReadableDatabase();

            // The selection takes a single argument, so delete one id at a time
            for (String idToDelete : argsToDelete) {
                db.delete(TABLE_NAME, COLUMN_NAME_DAYSTREAKS_ID + " LIKE ?",
                        new String[] { idToDelete });
            }
            db.close();
        } else {
            // Both branches close the database. With no rows for the date, nothing is deleted and
            // null is returned.
            cursor.close();
            db.close();
        }

        return resultId;
    }

    /**
     * Adds one entry for the given date.
     *
     * @param context The application Context.
     * @param date The date to record.
     */
    public static void insertStreak(final Context context, final LocalDate date) {
        // No uniqueness check, so repeated calls for one date add duplicate rows.
        // getFirstStreakIdAndPrune collapses them later.
        SQLiteDatabase db = new StreakDatabase(context).getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME_DATE_ID, CalendarUtils.formatDate(date));

        db.insert(TABLE_NAME, null, cv);

        db.close();
    }

    /**
     * Lists the recorded dates after @p lastStreakDate that have triggered underage day streaks.
     *
     * @param context The application Context.
     * @param lastStreakDate Limit the dates to the ones after this date; null returns all dates.
     * @return Recorded dates, newest first.
     */
    public static List<String> getStreakDatesSince(final Context context, final LocalDate lastStreakDate) {
        // Both stay null when lastStreakDate is null, and the query then returns the whole table.
        String[] streakDateArguments = null;
        String selection = null;
        List<String> arguments = new ArrayList<String>();

        if (lastStreakDate != null) {
            arguments.add(CalendarUtils.formatDate(lastStreakDate));
            // Strictly after: the lastStreakDate day itself is excluded. deleteStreaksFrom uses
            // ">=" instead.
            selection = COLUMN_NAME_DATE_ID + " > ?";
        } else {
            arguments = null;
        }

        if (arguments != null) {
            streakDateArguments = new String[arguments.size()];

            arguments.toArray(streakDateArguments);
        }

        SQLiteDatabase db = new StreakDatabase(context).getReadableDatabase();

        Cursor cursor = queryStreaks(db, selection, streakDateArguments,
                COLUMN_NAME_DATE_ID + " DESC");

        List<String> dates = new ArrayList<String>();
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DATE_ID)));
        }
        cursor.close();

        db.close();

        return dates;
    }

    /**
     * Helper method for database queries
     *
     * @param db Database to query
     * @return Cursor object
     */
    private static Cursor queryStreaks(final SQLiteDatabase db, final String selection,
                                       final String[] selectionArgs,
                                       final String sortOrder) {
        // _id is included so getFirstStreakIdAndPrune can read it. The other callers read only the
        // date.
        String[] streakProjection = {
            COLUMN_NAME_DAYSTREAKS_ID,
            COLUMN_NAME_DATE_ID
        };

        return db
                .query(TABLE_NAME, streakProjection, selection, selectionArgs, null, null,
                        sortOrder);
    }

    /**
     * Delete all entries in the streak database that are on or after the {@code fromDate}.
     *
     * @param context The application {@link Context}.
     * @param fromDate Date of the earliest date for entries to be deleted.
     */
    public static void deleteStreaksFrom(final Context context, final LocalDate fromDate) {
        String[] streakDateArguments = { CalendarUtils.formatDate(fromDate) };

        SQLiteDatabase db = new StreakDatabase(context).getReadableDatabase();

        // Inclusive: rows dated exactly fromDate are deleted too.
        db.delete(TABLE_NAME, COLUMN_NAME_DATE_ID + " >= ?", streakDateArguments);

        db.close();
    }
}
