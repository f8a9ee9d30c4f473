// Stand-in for the native liveness engine (a native library with trained models): simple rules
// on the frame's luma. The face is the bounding box of the bright pixels (luma >= 128).
package huawei.Mliveness;

/**
 * the Livenessing class
 */
public final class Livenessing {
    private static boolean ready;

    private Livenessing() {
    }

    /**
     * @return 0 when all four models hold bytes, else -1
     */
    public static int initialize(byte[] landmark, byte[] liveness, byte[] pose, byte[] maskGlass) {
        ready = landmark.length > 0 && liveness.length > 0 && pose.length > 0 && maskGlass.length > 0;
        return ready ? 0 : -1;
    }

    public static void release() {
        ready = false;
    }

    public static FaceInfo runDetectionPose(ImageData data, MaskSwitch maskSwitch, float x, float y) {
        if (!ready) {
            return new FaceInfo();
        }
        int[] box = faceBox(data);
        int middle = (box[1] + box[3]) / 2;
        boolean isCenter = x >= box[0] && x < box[2] && y >= box[1] && y < box[3];
        boolean isMask = maskSwitch.switchMask && bright(data, box[0], middle, box[2], box[3]) * 4
            < 3 * (box[2] - box[0]) * (box[3] - middle);
        boolean isSunglass = maskSwitch.switchSunglass && bright(data, box[0], box[1], box[2], middle) * 4
            < 3 * (box[2] - box[0]) * (middle - box[1]);
        return new FaceInfo(box[0], box[1], box[2], box[3], data, yaw(data, box), pitch(data, box), 0f,
            isMask, isSunglass, isCenter, data.rotation);
    }

    public static LivenessResult runLivenessDectect(ImageData data, DetectOptions options) {
        if (!ready) {
            return new LivenessResult();
        }
        int[] box = faceBox(data);
        int area = (box[2] - box[0]) * (box[3] - box[1]);
        int frameArea = data.width * data.height;
        boolean isFace = area > 0;
        boolean isPartFace = isFace && (box[0] == 0 || box[1] == 0 || box[2] == data.width || box[3] == data.height);
        boolean isBigFace = area * 2 > frameArea;
        boolean isSmallFace = isFace && area * 25 < frameArea;
        boolean isEnd = isFace && !isPartFace && !isBigFace && !isSmallFace;
        float score = isFace ? (float) bright(data, box[0], box[1], box[2], box[3]) / area : 0f;
        return new LivenessResult(isFace, isPartFace, isBigFace, isSmallFace, isEnd && score >= 0.5f, isEnd, data,
            score, yaw(data, box), pitch(data, box), 0f);
    }

    /**
     * @return left, top, right, bottom (right and bottom exclusive); all zero without a bright pixel
     */
    private static int[] faceBox(ImageData data) {
        int[] box = {data.width, data.height, 0, 0};
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                if ((data.buffer[y * data.width + x] & 0xff) >= 128) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        return box[2] == 0 ? new int[4] : box;
    }

    private static int bright(ImageData data, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                count += (data.buffer[y * data.width + x] & 0xff) >= 128 ? 1 : 0;
            }
        }
        return count;
    }

    private static float yaw(ImageData data, int[] box) {
        return box[2] == 0 ? 0f : ((box[0] + box[2]) / 2f - data.width / 2f) / (data.width / 2f) * 45f;
    }

    private static float pitch(ImageData data, int[] box) {
        return box[2] == 0 ? 0f : ((box[1] + box[3]) / 2f - data.height / 2f) / (data.height / 2f) * 45f;
    }
}
