/*
 * Options passed to the liveness engine's detection call.
 */
package huawei.Mliveness;

/**
 * the DetectOptions class
 */
public class DetectOptions {
    public int type;

    public DetectOptions(int type) {
        this.type = type;
    }
}
