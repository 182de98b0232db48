/*
 * Holds one shared registry per process, created lazily through double-checked locking on a
 * volatile field, keeping the application context and a pending set that starts empty.
 */
package app.controller;

import android.content.Context;

import java.util.HashSet;

public final class TaskRegistry
{
    public static volatile TaskRegistry instance;

    public final Context appContext;
    public final HashSet pending;

    public TaskRegistry(Context context)
    {
        this.appContext = context.getApplicationContext();
        this.pending = new HashSet();
    }

    public static TaskRegistry getInstance(Context context)
    {
        if (instance == null) {
            synchronized (TaskRegistry.class) {
                if (instance == null) {
                    instance = new TaskRegistry(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

}
