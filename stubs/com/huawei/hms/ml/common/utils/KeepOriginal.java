// Stand-in for the outside ML common library's annotation that keeps names from obfuscation.
package com.huawei.hms.ml.common.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * the KeepOriginal annotation
 */
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface KeepOriginal {
}
