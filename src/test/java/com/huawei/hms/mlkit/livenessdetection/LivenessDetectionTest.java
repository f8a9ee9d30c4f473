/*
 * Drives the module as a host would, through the creator's shared detector: setUp initializes it,
 * and each test feeds synthetic frames to getFaceInfo and detect. Every frame is a bright square
 * on a dark background, so the expected box, centre, mask and liveness results follow from its
 * pixel layout and the engine's rule that luma of 128 or more is face. The detector is one shared
 * object, so state left by destroy would carry into later tests; setUp re-initializes it before
 * each one.
 */
package com.huawei.hms.mlkit.livenessdetection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.mlkit.livenessdetection.common.IRemoteLiveDetectDelegate;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job of the module, through the creator and the shared detector as a host joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessDetectionTest {
    /**
     * Left, top, right, bottom of the bright square: columns 30 to 59 and rows 20 to 49, with
     * right and bottom exclusive, hence 60 and 50.
     */
    private static final int[] SQUARE = {30, 20, 60, 50};

    private IRemoteLiveDetectDelegate detector;
    /**
     * Tests switch its flags on; JUnit builds a new test object per test, so each test starts with
     * both switches off.
     */
    private final LivenessDetectionOptionsParcel options = new LivenessDetectionOptionsParcel();

    @Before
    public void setUp() throws Exception {
        detector = new LivenessDetectionCreator().newRemoteLivenessDetectionDelegate();
        // An empty analytics Bundle; the null-options path is covered after destroy instead.
        options.bundle = new Bundle();
        // Initialize returns 0 on success; this uses the wrapped-context overload, while the plain
        // Context overload is tried after destroy.
        assertEquals(0, detector.initialize(ObjectWrapper.wrap(RuntimeEnvironment.getApplication()), options));
    }

    /** A 100 x 80 NV21 frame, bright in SQUARE when asked, dark elsewhere. */
    private static LivenessDetectionFrameParcel frame(boolean withSquare) {
        LivenessDetectionFrameParcel frame = new LivenessDetectionFrameParcel();
        frame.width = 100;
        frame.height = 80;
        // 12000 bytes = 100 * 80 luma bytes, then 100 * 80 / 2 interleaved chroma bytes.
        frame.bytes = new byte[12000];
        for (int i = 0; i < frame.bytes.length; i++) {
            int x = i % 100;
            int y = i / 100;
            boolean bright = withSquare && x >= 30 && x < 60 && y >= 20 && y < 50;
            // Bytes from 8000 on are chroma set to the neutral 128; luma 235 (white) and 16
            // (black) fall on either side of the engine's 128 threshold. (byte) 235 wraps
            // negative, so readers mask with 0xff.
            frame.bytes[i] = (byte) (i >= 8000 ? 128 : bright ? 235 : 16);
        }
        return frame;
    }

    /**
     * Same order as SQUARE, so assertArrayEquals can compare the two.
     */
    private static int[] box(LivenessDetectionFaceInfoParcel info) {
        return new int[] {info.left, info.top, info.right, info.bottom};
    }

    @Test
    public void creatorHandsOutOneSharedDetector() throws Exception {
        assertSame(LivenessDetectionImpl.getInstance(), new LivenessDetectionCreator().newRemoteLivenessDetectionDelegate());
        assertSame(LivenessDetectionImpl.getInstance(), detector);
    }

    @Test
    public void faceInfoFromNv21BytesAndBitmap() throws Exception {
        LivenessDetectionFrameParcel frame = frame(true);
        // Rotation is given in quarter turns here, and 3 quarter turns come back as 270 degrees in
        // info.rotation.
        frame.rotation = 3;
        // Point (45, 35) lies inside [30, 60) x [20, 50), so isCenter is true; (10, 10) below lies
        // outside.
        LivenessDetectionFaceInfoParcel info = detector.getFaceInfo(frame, options, 45, 35);
        // The box stays in the unturned frame's coordinates despite the rotation.
        assertArrayEquals(SQUARE, box(info));
        assertTrue(info.isCenter);
        assertEquals(270, info.rotation);
        // width is the frame's width, 100, not the box's 30.
        assertEquals(100, info.width);
        assertFalse(detector.getFaceInfo(frame, options, 10, 10).isCenter);

        // The square's lower half is dark but for its last row: a mask, seen only with its switch on.
        int[] pixels = new int[8000];
        for (int i = 0; i < pixels.length; i++) {
            boolean bright = i % 100 >= 30 && i % 100 < 60 && (i / 100 >= 20 && i / 100 < 35 || i / 100 == 49);
            pixels[i] = bright ? 0xffffffff : 0xff000000;
        }
        // frame.bytes still holds frame(true), whose lower half is fully bright; the mask found
        // below therefore shows the bitmap is read in preference to the bytes.
        frame.bitmap = Bitmap.createBitmap(pixels, 100, 80, Bitmap.Config.ARGB_8888);
        // The upper half, rows 20 to 34, is all bright (450 of 450 pixels), so no sunglass is
        // found even with this switch on, and the mask switch is still off.
        options.switchSunglass = true;
        info = detector.getFaceInfo(frame, options, 0, 0);
        assertArrayEquals(SQUARE, box(info));
        assertFalse(info.isMask || info.isSunglass);
        options.switchMask = true;
        // The lower half, rows 35 to 49, holds 30 bright pixels of 450; 30 * 4 = 120 is below 3 *
        // 450 = 1350, so the mask test passes.
        assertTrue(detector.getFaceInfo(frame, options, 0, 0).isMask);
    }

    @Test
    public void detectEndsLiveWithTurnedBitmap() throws Exception {
        LivenessDetectionFrameParcel frame = frame(true);
        // One quarter turn; the returned bitmap is turned to match.
        frame.rotation = 1;
        // The 30 x 30 box has area 900 of 8000: it touches no edge, 900 * 2 is not above 8000 and
        // 900 * 25 is not below 8000, so the pass ends; the score 900 / 900 = 1 reaches 0.5, so
        // the face is live.
        LivenessDetectionParcel result = detector.detect(frame, options);
        assertTrue(result.isFace && result.isEnd && result.isLive);
        // A quarter turn swaps the sides, giving 80 wide by 100 tall.
        assertEquals(80, result.bitmap.getWidth());
        assertEquals(100, result.bitmap.getHeight());
        // Turned a quarter clockwise, then mirrored: the square spans rows 30 to 59, columns 20 to 49.
        assertTrue((result.bitmap.getPixel(25, 30) & 0xff) > 200);
        // Row 29 is one row above the square's first row.
        assertTrue((result.bitmap.getPixel(25, 29) & 0xff) < 50);
        // Column 55 lies past the square's last column, 49.
        assertTrue((result.bitmap.getPixel(55, 40) & 0xff) < 50);

        // No pixel reaches luma 128, so the face box is all zeros and the area 0 means no face;
        // nothing ends, so no bitmap is returned.
        LivenessDetectionParcel dark = detector.detect(frame(false), options);
        assertFalse(dark.isFace || dark.isEnd || dark.isLive);
        assertNull(dark.bitmap);
    }

    @Test
    public void destroyReleasesUntilInitialize() throws Exception {
        detector.destroy();
        // After destroy, getFaceInfo still answers, but with an all-zero box.
        assertArrayEquals(new int[4], box(detector.getFaceInfo(frame(true), options, 45, 35)));
        // The plain Context overload with null options also returns 0 and restores detection.
        assertEquals(0, detector.initialize(RuntimeEnvironment.getApplication(), null));
        assertArrayEquals(SQUARE, box(detector.getFaceInfo(frame(true), options, 45, 35)));
    }

    @Test
    public void nullFrameOrOptionsThrow() {
        // Null frames or options are refused with IllegalArgumentException, not
        // NullPointerException, by both getFaceInfo and detect.
        assertThrows(IllegalArgumentException.class, () -> detector.getFaceInfo(null, options, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> detector.getFaceInfo(frame(true), null, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> detector.detect(null, options));
        assertThrows(IllegalArgumentException.class, () -> detector.detect(frame(true), null));
    }
}
