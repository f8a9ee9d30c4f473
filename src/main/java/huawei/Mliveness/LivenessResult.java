package huawei.Mliveness;

/**
 * the LivenessResult class
 */
public class LivenessResult {
    /**
     * true human face, false non-human face
     */
    public boolean isFace;

    /**
     * whether only part of the face is visible
     */
    public boolean isPartFace;

    /**
     * whether the face is too big
     */
    public boolean isBigFace;

    /**
     * whether the face is too small
     */
    public boolean isSmallFace;

    /**
     * whether it is a living body
     */
    public boolean isLive;

    /**
     * whether detection is complete
     */
    public boolean isEnd;

    /**
     * Picture data
     */
    public ImageData data;

    /**
     * liveness score
     */
    public float score;

    /**
     * yaw Deflection angle
     */
    public float yaw;

    /**
     * pitch Elevation angle
     */
    public float pitch;

    /**
     * roll Roll angle
     */
    public float roll;

    /**
     * the class LivenessResult params constructor
     *
     * @param isFace Is it a human face
     * @param isPartFace whether only part of the face is visible
     * @param isBigFace whether the face is too big
     * @param isSmallFace whether the face is too small
     * @param isLive whether it is a living body
     * @param isEnd Is the detection complete
     * @param data picture data
     * @param score liveness score
     * @param yaw yaw angle
     * @param pitch pitch angle
     * @param roll roll angle
     */
    public LivenessResult(boolean isFace, boolean isPartFace, boolean isBigFace, boolean isSmallFace,
        boolean isLive, boolean isEnd, ImageData data, float score, float yaw, float pitch, float roll) {
        // data must not be null, otherwise the field copies below throw NullPointerException. A
        // new ImageData is built, but its buffer refers to the same array as the argument's.
        this.isFace = isFace;
        this.isPartFace = isPartFace;
        this.isBigFace = isBigFace;
        this.isSmallFace = isSmallFace;
        this.isLive = isLive;
        this.isEnd = isEnd;
        this.data = new ImageData();
        this.data.buffer = data.buffer;
        this.data.width = data.width;
        this.data.height = data.height;
        this.data.rotation = data.rotation;
        this.score = score;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    /**
     * LivenessResult
     */
    public LivenessResult() {
        // Leaves data null. detect reads data whenever both isEnd and isFace are true, so a result
        // with both flags set must also carry data.
        isFace = false;
        isPartFace = false;
        isBigFace = false;
        isSmallFace = false;
        isLive = false;
        isEnd = false;
        data = null;
        score = 0f;
        yaw = 0f;
        pitch = 0f;
        roll = 0f;
    }
}
