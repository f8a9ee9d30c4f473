package huawei.Mliveness;

/**
 * the FaceInfo class
 */
public class FaceInfo {
    /**
     * left edge of the face box
     */
    public int left;

    /**
     * top edge of the face box
     */
    public int top;

    /**
     * right edge of the face box
     */
    public int right;

    /**
     * bottom edge of the face box
     */
    public int bottom;

    /**
     * Picture data
     */
    public ImageData data;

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
     * boolean isMask Is there a mask
     */
    public boolean isMask;

    /**
     * boolean isSunglass Whether to wear sunglasses
     */
    public boolean isSunglass;

    /**
     * Whether the face is in the center
     */
    public boolean isCenter;

    /**
     * face rotation
     */
    public float faceRotation;

    /**
     * the class FaceInfo params constructor
     */
    public FaceInfo(int left, int top, int right, int bottom, ImageData data,
        float yaw, float pitch, float roll, boolean isMask,
        boolean isSunglass, boolean isCenter, float faceRotation) {
        // data must not be null. Its fields are copied into a new ImageData, but the buffer array
        // itself is shared, not duplicated.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.data = new ImageData();
        this.data.buffer = data.buffer;
        this.data.width = data.width;
        this.data.height = data.height;
        this.data.rotation = data.rotation;
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.isMask = isMask;
        this.isSunglass = isSunglass;
        this.isCenter = isCenter;
        this.faceRotation = faceRotation;
    }

    /**
     * the class FaceInfo parameterless constructor
     */
    public FaceInfo() {
        // Leaves data null, so readers must check it before use, as getFaceInfo does.
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
        data = null;
        yaw = 0f;
        pitch = 0f;
        roll = 0f;
        isMask = false;
        isSunglass = false;
        isCenter = false;
        faceRotation = 0f;
    }
}
