/*
 * Records the last memory-trim level the system reports through ComponentCallbacks2 and answers
 * whether that level is one of the three running-state pressure levels.
 */
package ish.de.ibm.com.bluepostboxsdk.status;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import ish.de.ibm.com.bluepostboxsdk.utils.LoggingUtil;

public class SDKMemoryMonitor implements ComponentCallbacks2 {
    private static final String TAG = SDKMemoryMonitor.class.getName();
    /**
     * Starts at 0, which matches none of the checked levels, so isInLowMemory() is false until a
     * qualifying callback arrives.
     */
    private int trimMemoryLevel;

    private static SDKMemoryMonitor instance;

    private SDKMemoryMonitor() {
    }

    public static SDKMemoryMonitor getInstance() {
        if(instance == null) {
            instance = new SDKMemoryMonitor();
        }

        return instance;
    }

    @Override
    public void onTrimMemory(int level) {
        LoggingUtil.debug(TAG, ".onTrimMemory()" + level);
        // Each call overwrites the stored level, so a later non-running level such as
        // TRIM_MEMORY_UI_HIDDEN makes isInLowMemory() false again.
        trimMemoryLevel = level;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing to do
    }

    @Override
    public void onLowMemory() {
        // Nothing to do
    }

    public synchronized boolean isInLowMemory() {
        return trimMemoryLevel == TRIM_MEMORY_RUNNING_MODERATE
                || trimMemoryLevel == TRIM_MEMORY_RUNNING_LOW
                || trimMemoryLevel == TRIM_MEMORY_RUNNING_CRITICAL;
    }
}
