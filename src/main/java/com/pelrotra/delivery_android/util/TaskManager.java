/*
 * Stores a line string and a ListTask, the latter serialized to JSON with Gson, in the given
 * SharedPreferences under the keys "LINE" and "TASK", and can wipe that store. One editor made at
 * construction is shared by every write, and saves are applied asynchronously.
 */
package com.pelrotra.delivery_android.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.google.gson.Gson;

public class TaskManager {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    @SuppressLint("CommitPrefEdits")
    public TaskManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        // This single editor is reused by every save and by the clear below.
        editor = sharedPreferences.edit();
    }


    public void saveLine(String line){
        editor.putString("LINE", line);
        editor.apply();
    }

    public String getLine(){
        // Returns an empty string when no line has been saved.
        return sharedPreferences.getString("LINE", "");
    }

    public void saveTask(ListTask listTask){
        Gson gson = new Gson();
        String json = gson.toJson(listTask);

        editor.putString("TASK", json);
        editor.apply();
    }

    public ListTask getTask(){

        // Null when no task is saved: Gson reads a null string as a null object.
        String json = sharedPreferences.getString("TASK", null);
        Gson gson = new Gson();
        ListTask listTask = gson.fromJson(json, ListTask.class);
        return listTask;
    }

    @SuppressLint("ApplySharedPref")
    public void clearSharePreference(){
        // clear removes every key in this preferences file, not only LINE and TASK, and commit
        // writes that removal synchronously.
        editor.clear().commit();
        editor.apply();
    }

}
