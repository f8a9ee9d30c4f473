/*
 * Two switches telling the engine's pose call whether to test for a mask and for sunglasses.
 */
package huawei.Mliveness;

/**
 * the MaskSwitch class
 */
public class MaskSwitch {
    public boolean switchMask;

    public boolean switchSunglass;

    public MaskSwitch(boolean switchMask, boolean switchSunglass) {
        this.switchMask = switchMask;
        this.switchSunglass = switchSunglass;
    }
}
