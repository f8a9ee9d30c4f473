// Stand-in for the outside analytics service: keeps ended logs and writes them to SmartLog on
// report. Nothing is sent anywhere.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;

/**
 * the HianalyticsLogProvider class
 */
public final class HianalyticsLogProvider {
    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    private final List<HianalyticsLog> ended = new ArrayList<>();

    private HianalyticsLogProvider() {
    }

    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param context may be null
     * @param params may be null
     * @return a new log, timed from now
     */
    public HianalyticsLog logBegin(Context context, Bundle params) {
        return new HianalyticsLog();
    }

    public synchronized void logEnd(HianalyticsLog log) {
        log.duration = System.currentTimeMillis() - log.startTime;
        ended.add(log);
    }

    /**
     * Writes each ended log of the module to SmartLog and drops them.
     */
    public synchronized void reportAndCancelTimer(String moduleName) {
        ended.removeIf(log -> {
            if (!moduleName.equals(log.moduleName)) {
                return false;
            }
            SmartLog.i("HianalyticsLog", log.moduleName + " " + log.apiName + " " + log.apkVersion
                + " duration: " + log.duration);
            return true;
        });
    }
}
