/*
 * Runs the module on image files named in the frames system property, as a host would. It prints
 * the module's id and version, takes the shared detector from the creator and initializes it with
 * both the mask and the sunglass checks on. For each path it decodes a Bitmap, asks getFaceInfo at
 * the frame's centre, then detect, and prints every field of both answers; a returned bitmap is
 * saved beside the input as PNG. destroy runs once, after the last frame. NATIVE graphics mode
 * makes Robolectric decode and encode real pixels.
 */
package com.huawei.hms.mlkit.livenessdetection;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.feature.dynamic.descriptors.huawei_module_mlkit_livenessdetection.ModuleDescriptor;
import com.huawei.hms.mlkit.livenessdetection.common.IRemoteLiveDetectDelegate;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part, for frames given as -Dframes=a.png,b.png (and -Drotation in quarter turns):
 * mvn -B -q test -Dtest=LivenessHostExample -Dframes=a.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LivenessHostExample {
    @Test
    public void run() throws Exception {
        System.out.println("module " + ModuleDescriptor.MODULE_ID + " version " + ModuleDescriptor.MODULE_VERSION);
        IRemoteLiveDetectDelegate detector = new LivenessDetectionCreator().newRemoteLivenessDetectionDelegate();
        LivenessDetectionOptionsParcel options = new LivenessDetectionOptionsParcel();
        options.bundle = new Bundle();
        // Both switches on so that every printed mask and sunglass flag comes from a real test.
        options.switchMask = true;
        options.switchSunglass = true;
        // Prints the return code, 0 on success.
        System.out.println("initialize: " + detector.initialize(ObjectWrapper.wrap(RuntimeEnvironment.getApplication()), options));
        // With no frames property the split yields one empty path, which is reported as skipped.
        for (String path : System.getProperty("frames", "").split(",")) {
            // BitmapFactory.decodeFile gives null for a missing or unreadable file, so such paths
            // are skipped too.
            Bitmap bitmap = path.isEmpty() ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                System.out.println(path + ": not decoded, skipped");
                continue;
            }
            LivenessDetectionFrameParcel frame = new LivenessDetectionFrameParcel();
            frame.bitmap = bitmap;
            frame.width = bitmap.getWidth();
            frame.height = bitmap.getHeight();
            // Integer.getInteger gives the default 0 when the property is absent or not a number;
            // the value counts quarter turns.
            frame.rotation = Integer.getInteger("rotation", 0);
            // The query point is the frame's centre, so the printed centre flag tells whether the
            // face box covers the middle of the picture.
            LivenessDetectionFaceInfoParcel info = detector.getFaceInfo(frame, options, frame.width / 2f, frame.height / 2f);
            System.out.println(path + " face: box " + info.left + "," + info.top + "," + info.right + "," + info.bottom
                + " yaw " + info.yaw + " pitch " + info.pitch + " roll " + info.roll + " size " + info.width + "x"
                + info.height + " rotation " + info.rotation + " mask " + info.isMask + " sunglass " + info.isSunglass
                + " center " + info.isCenter + " faceRotation " + info.faceRotation);
            LivenessDetectionParcel result = detector.detect(frame, options);
            System.out.println(path + " detect: face " + result.isFace + " partFace " + result.isPartFace + " bigFace "
                + result.isBigFace + " smallFace " + result.isSmallFace + " live " + result.isLive + " end " + result.isEnd
                + " score " + result.score + " yaw " + result.yaw + " pitch " + result.pitch + " roll " + result.roll);
            // A bitmap comes back only when the pass ended with a face.
            if (result.bitmap != null) {
                // try-with-resources closes the file even if compress throws.
                try (OutputStream out = new FileOutputStream(path + ".result.png")) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    result.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println(path + ".result.png " + result.bitmap.getWidth() + "x" + result.bitmap.getHeight());
            }
        }
        detector.destroy();
    }
}
