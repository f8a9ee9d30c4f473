package com.huawei.hms.feature.dynamic.descriptors.huawei_module_mlkit_livenessdetection;

import com.huawei.hms.ml.common.utils.KeepOriginal;

/**
 * the ModuleDescriptor class
 */
@KeepOriginal
public class ModuleDescriptor {
    /**
     * MODULE_VERSION the version of the liveness Detection module.
     */
    public static final int MODULE_VERSION = 20200300;

    /**
     * MODULE_ID the id of the liveness Detection module.
     */
    public static final String MODULE_ID = "huawei_module_mlkit_livenessdetection";
}
