/*
 * Stores values as Gson JSON strings in a SharedPreferences file, "default" unless preferencesName
 * picks another. Calls go through with, optionally preferencesName, then get, save, saveAsync or
 * delete.
 */
package com.jalriria.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferencesUtils {
    private static final String PREFS_NAME_DEFAULT = "default";

    private static SharedPreferencesUtils ourInstance;

    private Context context;
    private SharedPreferences sharedPreferences;

    private SharedPreferencesUtils(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME_DEFAULT, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils with(Context context) {
        // Each call builds a new instance, so a file chosen with preferencesName does not carry
        // over to the next call of with.
        ourInstance = new SharedPreferencesUtils(context);
        return ourInstance;
    }

    public void delete(final String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    public <T> T get(final String key, Class<T> clazz) {
        Gson gson = new Gson();
        // A missing key reads as an empty string, which Gson turns into null; JSON that does not
        // parse as clazz also gives null.
        String jsonValue = sharedPreferences.getString(key, "");
        try {
            return gson.fromJson(jsonValue, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public SharedPreferencesUtils preferencesName(final String preferencesName) {
        sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return this;
    }

    public <T> void save(final String key, T value) {
        String jsonValue = new Gson().toJson(value);
        // commit writes before returning, while saveAsync uses apply, which updates memory at once
        // and writes in the background.
        sharedPreferences.edit().putString(key, jsonValue).commit();
    }

    public <T> void saveAsync(final String key, T value) {
        String jsonValue = new Gson().toJson(value);
        sharedPreferences.edit().putString(key, jsonValue).apply();
    }
}
