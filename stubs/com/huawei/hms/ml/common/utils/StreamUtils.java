// Stand-in for the outside ML common library's stream helper.
package com.huawei.hms.ml.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * the StreamUtils class
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Closes each non-null stream, ignoring failures.
     */
    public static void closeStreams(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream == null) {
                continue;
            }
            try {
                stream.close();
            } catch (IOException e) {
                SmartLog.e("StreamUtils", "close failed");
            }
        }
    }
}
