/*
 * Hands the Application context to UDataApplication.setInstance when the provider is created, so
 * code such as LocUtils can reach UDataApplication.getInstance() without an Activity. The provider
 * serves no data: query, insert and getType return null, and delete and update report zero rows.
 */
package com.sollatro.udata.util;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sollatro.udata.UDataApplication;

public class InitProvider extends ContentProvider {

    public InitProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs before Application.onCreate, so the application instance is registered early
        init();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
    private void init(){
        // The provider's context is cast to Application here, so this relies on getContext()
        // returning the Application object itself.
        UDataApplication.setInstance((Application)getContext());
    }


}
