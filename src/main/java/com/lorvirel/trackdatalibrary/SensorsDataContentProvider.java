/*
 * Serves three values from a private SharedPreferences file: a started flag, an end-state flag and
 * a paused time. Each is exposed as a URI path under the authority packageName +
 * ".SensorsDataContentProvider", and a UriMatcher maps the paths to codes. query returns a
 * one-row, one-column cursor, and insert writes the value and commits; delete, update and getType
 * do nothing. The static matcher and preferences are set only in onCreate, so query and insert
 * depend on it having run with a context.
 */
package com.lorvirel.trackdatalibrary;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SensorsDataContentProvider extends ContentProvider {
    /**
     * Match codes that uriMatcher returns for the three table paths registered in onCreate.
     */
    private static final int APP_START = 1;
    private static final int APP_END_STATE = 2;
    private static final int APP_PAUSED_TIME = 3;
    /**
     * Static, so every instance shares one preferences object and one editor, both assigned in
     * onCreate.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor mEditor;

    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private ContentResolver mContentResolver;

    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            String packageName = getContext().getPackageName();
            // For a package "com.example.app" the authority is
            // "com.example.app.SensorsDataContentProvider", and the path is the name of the
            // matching SensorsDataTable entry.
            uriMatcher.addURI(packageName + ".SensorsDataContentProvider", SensorsDataTable.APP_STARTED.getName(), APP_START);
            uriMatcher.addURI(packageName + ".SensorsDataContentProvider", SensorsDataTable.APP_END_STATE.getName(), APP_END_STATE);
            uriMatcher.addURI(packageName + ".SensorsDataContentProvider", SensorsDataTable.APP_PAUSED_TIME.getName(), APP_PAUSED_TIME);
            sharedPreferences = getContext().getSharedPreferences("com.sensorsdata.analytics.android.sdk.SensorsDataAPI", Context.MODE_PRIVATE);
            mEditor = sharedPreferences.edit();
            // Applies an editor that holds no changes yet; later writes go through this same
            // editor and are saved by commit in insert.
            mEditor.apply();
            //信息更新通知，通过mContentResolver.notifyChange(uri, null)函数，通知观察者数据已变化
            mContentResolver = getContext().getContentResolver();
        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MatrixCursor matrixCursor;
        switch (uriMatcher.match(uri)) {
            case APP_START:
                // Defaults to true when never written. Booleans go out as 1 or 0, so an unset flag
                // reads as 1.
                boolean startState = sharedPreferences.getBoolean("app_started", true);
                matrixCursor = new MatrixCursor(new String[]{"app_started"});
                matrixCursor.addRow(new Object[]{startState ? 1 : 0});
                return matrixCursor;
            case APP_END_STATE:
                boolean endState = sharedPreferences.getBoolean("app_end_state", true);
                matrixCursor = new MatrixCursor(new String[]{"app_end_state"});
                matrixCursor.addRow(new Object[]{endState ? 1 : 0});
                return matrixCursor;
            case APP_PAUSED_TIME:
                // Defaults to 0 when no paused time has been stored.
                long time = sharedPreferences.getLong("app_paused_time", 0);
                matrixCursor = new MatrixCursor(new String[]{"app_paused_time"});
                matrixCursor.addRow(new Object[]{time});
                return matrixCursor;
            default:
                break;
        }
        // Any URI that matches none of the three paths yields a null cursor.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        // A null ContentValues returns the URI unchanged, without touching the preferences.
        if (contentValues == null) {
            return uri;
        }
        switch (uriMatcher.match(uri)) {
            case APP_START:
                // getAsBoolean returns null when the key is absent, and unboxing that null throws
                // a NullPointerException.
                boolean start = contentValues.getAsBoolean("app_started");
                mEditor.putBoolean("app_started", start);
                // Only the started flag notifies observers; the other two values change without
                // notification.
                mContentResolver.notifyChange(uri, null);
                break;
            case APP_END_STATE:
                boolean endState = contentValues.getAsBoolean("app_end_state");
                mEditor.putBoolean("app_end_state", endState);
                break;
            case APP_PAUSED_TIME:
                long time = contentValues.getAsLong("app_paused_time");
                mEditor.putLong("app_paused_time", time);
                break;
            default:
                break;
        }
        // Runs for unmatched URIs too, and writes synchronously on the calling thread.
        mEditor.commit();
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        // Deletion is not supported; nothing is removed and 0 rows are reported.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        // Updates are not supported; insert is the only write path.
        return 0;
    }
}
