/*
 * Keeps the exercises in one SQLite table, workout, which onCreate creates empty and
 * createDataBase fills from a bundled tab-separated asset. createDataBase must run before the
 * queries return anything. It loads the file in one transaction and returns at once while the
 * table already has rows. getHomeWorkoutData reads one main id's rows in exe_no order as Workout
 * objects, and getReduceFatData runs that query for id 0.
 */
package cyretix.paradva.dailyfitness.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cyretix.paradva.dailyfitness.model.Workout;

/**
 * The exercise database. createDataBase() fills it on the first run from assets/workouts.tsv: one
 * exercise a line, its fields in the column order of the workout table, separated by tabs. The
 * home workouts carry their body part's main id; main id 0 holds the reduce-fat list.
 */
public class DataBase extends SQLiteOpenHelper {

    private static final String DATA_FILE = "workouts.tsv";
    /**
     * Shared by the insert and the select. getHomeWorkoutData reads cursor fields by position, so
     * this order decides which Workout argument gets which column.
     */
    private static final String COLUMNS = "exe_no, workout_id, main_id, name, gif_file, time, step, advantage";

    private final Context context;

    public DataBase(Context context) {
        super(context, "dailyfitness.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // workout_id is the primary key, so two asset lines with the same workout_id make the load
        // fail.
        db.execSQL("CREATE TABLE workout (exe_no INTEGER, workout_id INTEGER PRIMARY KEY, main_id INTEGER, "
                + "name TEXT, gif_file TEXT, time TEXT, step TEXT, advantage TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Rows present means an earlier load committed, so the asset is not read again.
        if (DatabaseUtils.queryNumEntries(db, "workout") > 0) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            // If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
            // back every row. The table is left empty, so the next call retries the whole file.
            db.beginTransaction();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        // The split fields bind to the placeholders in order. The INTEGER columns
                        // convert numeric text, so "12" for exe_no is stored as 12.
                        db.execSQL("INSERT INTO workout (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                                line.split("\t"));
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public ArrayList<Workout> getHomeWorkoutData(int mainId) {
        ArrayList<Workout> workouts = new ArrayList<>();
        // mainId is bound as text and compared with the INTEGER column as a number. An id with no
        // rows gives an empty list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS
                + " FROM workout WHERE main_id = ? ORDER BY exe_no", new String[]{String.valueOf(mainId)})) {
            while (c.moveToNext()) {
                workouts.add(new Workout(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7)));
            }
        }
        return workouts;
    }

    public ArrayList<Workout> getReduceFatData() {
        return getHomeWorkoutData(0);
    }
}
