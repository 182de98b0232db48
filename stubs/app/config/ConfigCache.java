package app.config;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Remote Config's internal config cache (Firebase is not served): the task
 * holding the last container put in it.
 */
public class ConfigCache {
    public Task cachedTask;
}
