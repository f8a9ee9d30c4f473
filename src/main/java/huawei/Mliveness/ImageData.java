/*
 * Frame passed to the liveness engine; luma byte for pixel (x, y) sits at y * width + x.
 */
package huawei.Mliveness;

/**
 * the ImageData class
 */
public class ImageData {
    /**
     * NV21 bytes
     */
    public byte[] buffer;

    public int width;

    public int height;

    /**
     * rotation in degrees
     */
    public int rotation;
}
