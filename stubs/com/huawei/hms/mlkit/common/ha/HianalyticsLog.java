// Stand-in for the outside analytics service's log record: kept and logged, sent nowhere.
package com.huawei.hms.mlkit.common.ha;

/**
 * the HianalyticsLog class
 */
public class HianalyticsLog {
    String apiName;

    String moduleName;

    String apkVersion;

    final long startTime = System.currentTimeMillis();

    long duration;

    public HianalyticsLog setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public HianalyticsLog setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public HianalyticsLog setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }
}
