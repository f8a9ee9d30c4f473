/*
 * Runs face liveness checks through the native Livenessing engine for remote callers, as one
 * shared instance. initialize stores the context, reads four model files from the app's assets and
 * passes them to the engine. getFaceInfo and detect then convert each frame to ImageData, call the
 * engine and copy its result into a parcel, and destroy releases the engine. The synchronized
 * methods share the stored context, the analytics log pair and a lazily built NV21 converter, so
 * initialize has to run first to set the context that the other methods read. Each getFaceInfo or
 * detect call opens an analytics log and closes it before returning.
 */
package com.huawei.hms.mlkit.livenessdetection;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.common.utils.NV21ToBitmapConverter1;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.common.utils.StreamUtils;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlkit.livenessdetection.common.IRemoteLiveDetectDelegate;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFaceInfoParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionFrameParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionOptionsParcel;
import com.huawei.hms.mlkit.livenessdetection.common.LivenessDetectionParcel;

import huawei.Mliveness.DetectOptions;
import huawei.Mliveness.FaceInfo;
import huawei.Mliveness.ImageData;
import huawei.Mliveness.LivenessResult;
import huawei.Mliveness.Livenessing;
import huawei.Mliveness.MaskSwitch;

import java.io.IOException;
import java.io.InputStream;

/**
 * the LivenessDetectionImpl class
 */
public class LivenessDetectionImpl extends IRemoteLiveDetectDelegate.Stub {
    private static final String TAG = "MLKitLivenessDetection";

    /**
     * Log tag for the elapsed milliseconds measured around model loading and each detection call,
     * kept apart from TAG.
     */
    private static final String TIME_DELAY = "TimeDelay";

    /**
     * Set by beginAnalytics and replaced on each getFaceInfo or detect call; logEnd is called on
     * it with the matching analyticsLog.
     */
    private HianalyticsLogProvider logProvider = null;
    private HianalyticsLog analyticsLog = null;
    /**
     * Built on the first detect that ends with a face, reused afterwards, and set back to null by
     * destroy.
     */
    private NV21ToBitmapConverter1 nv21Converter;
    /**
     * Set only by initialize; getFaceInfo and detect pass it to the analytics log and to the
     * converter.
     */
    private Context appContext = null;

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the single instance
     * is created lazily and without explicit locking.
     */
    private static final class InstanceHolder {
        private static LivenessDetectionImpl instance = new LivenessDetectionImpl();
    }

    /**
     * Private so that the holder's instance stays the only one; callers reach it through
     * getInstance.
     */
    private LivenessDetectionImpl() {
    }

    /**
     * the getInstance class
     *
     * @return LivenessDetectionImpl
     */
    @KeepOriginal
    public static LivenessDetectionImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces both fields on each call. Its callers hold this object's lock, so the log that a
     * getFaceInfo or detect begins is the one that the same call passes to logEnd.
     */
    private void beginAnalytics(Context context, Bundle params) {
        logProvider = HianalyticsLogProvider.getInstance();
        analyticsLog = logProvider.logBegin(context, params)
                .setApiName("MLKitLivenessDetection")
                .setModuleName("MLKitLivenessDetection")
                .setApkVersion("2.2.0.300");
    }

    /**
     * Returns the whole asset as bytes, or an empty array when the read yields nothing or throws
     * IOException, so the engine gets an empty array rather than null for a model that failed to
     * load. The buffer is sized by available() and filled by a single read.
     */
    private byte[] loadModelBytes(Context context, String modelName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(modelName);
            byte[] buffer = new byte[inputStream.available()];
            int ret = inputStream.read(buffer);
            if (ret > 0) {
                return buffer;
            } else {
                return new byte[0];
            }
        } catch (IOException e) {
            SmartLog.e(TAG, "load error with IOException.");
        } finally {
            // open may throw before the assignment, which leaves the stream null.
            if (inputStream != null) {
                StreamUtils.closeStreams(inputStream);
            }
        }
        return new byte[0];
    }

    /**
     * A frame's bitmap, when present, takes precedence over its raw bytes and is converted to NV21
     * at the frame's width and height. Rotation arrives in quarter turns and is turned into
     * degrees here: 1 gives 90, 3 gives 270.
     */
    private ImageData toImageData(LivenessDetectionFrameParcel frame) {
        ImageData data = new ImageData();
        if (frame.bitmap == null) {
            data.buffer = frame.bytes;
        } else {
            data.buffer = ImageConvertUtils.bitmapToNv21(frame.bitmap, frame.width, frame.height);
        }

        data.width = frame.width;
        data.height = frame.height;
        data.rotation = frame.rotation * 90;
        return data;
    }

    /**
     * @param wrappedContext wrapped context
     * @param param detection options
     * @return int
     */
    @KeepOriginal
    @Override
    public int initialize(IObjectWrapper wrappedContext, LivenessDetectionOptionsParcel param) {
        // Unwraps the remote wrapper to a Context and runs the synchronized overload, so both
        // entry points share the same lock and state.
        return initialize((Context) ObjectWrapper.unwrap(wrappedContext), param);
    }

    /**
     * @param context context
     * @param param detection options
     * @return int
     */
    @KeepOriginal
    @Override
    public synchronized int initialize(Context context, LivenessDetectionOptionsParcel param) {
        this.appContext = context;
        // 打开日志上传
        if (param != null && param.bundle != null) {
            beginAnalytics(this.appContext, param.bundle);
        }

        long startTime = System.currentTimeMillis();
        byte[] landmarkModel = loadModelBytes(this.appContext, "ml_liveness_landmark.ms"); // 关键点模型
        byte[] livenessModel = loadModelBytes(this.appContext, "ml_liveness.ms"); // 活体检测模型
        byte[] poseModel = loadModelBytes(this.appContext, "ml_liveness_pose.ms"); // 姿态模型
        byte[] maskGlassModel = loadModelBytes(this.appContext, "ml_mask_glass.ms"); // 口罩和墨镜模型

        // 加载模型
        SmartLog.i(TAG, "loadModels...");
        // The models go in the order landmark, liveness, pose, then mask and sunglasses; an asset
        // that failed to load arrives as an empty array. The engine's result code is returned
        // unchanged.
        int initResult = Livenessing.initialize(landmarkModel, livenessModel, poseModel, maskGlassModel);
        // The timing covers both the asset reads and the engine's initialization.
        long needTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TIME_DELAY, "loadModels: " + needTime);
        SmartLog.i(TAG, "initialize...result:" + initResult);
        return initResult;
    }

    /**
     * @param frame frame to analyze
     * @param param detection options
     * @param x x
     * @param y y
     * @return LivenessDetectionFaceInfoParcel
     */
    @KeepOriginal
    @Override
    public synchronized LivenessDetectionFaceInfoParcel getFaceInfo(LivenessDetectionFrameParcel frame, LivenessDetectionOptionsParcel param, float x, float y) {
        // Either null argument throws, although the message names only the frame.
        if (param == null || frame == null) {
            throw new IllegalArgumentException("Argument:frame must be mandatory");
        }

        long startTime = System.currentTimeMillis();
        ImageData data = toImageData(frame);

        MaskSwitch maskSwitch = new MaskSwitch(param.switchMask, param.switchSunglass);
        SmartLog.d("runDetectionPose", "switchMask: " + param.switchMask + " switchSunglass: " + param.switchSunglass);
        beginAnalytics(this.appContext, param.bundle);
        // x and y are passed unchanged to the engine, together with the mask and sunglass
        // switches.
        FaceInfo faceInfo = Livenessing.runDetectionPose(data, maskSwitch, x, y);
        LivenessDetectionFaceInfoParcel temp = new LivenessDetectionFaceInfoParcel();
        temp.left = faceInfo.left;
        temp.top = faceInfo.top;
        temp.right = faceInfo.right;
        temp.bottom = faceInfo.bottom;
        temp.yaw = faceInfo.yaw;
        temp.pitch = faceInfo.pitch;
        temp.roll = faceInfo.roll;
        // The parameterless FaceInfo leaves data null, and in that case the parcel's width, height
        // and rotation keep their defaults.
        if (faceInfo.data != null) {
            temp.width = faceInfo.data.width;
            temp.height = faceInfo.data.height;
            temp.rotation = faceInfo.data.rotation;
        }
        temp.isMask = faceInfo.isMask;
        temp.isSunglass = faceInfo.isSunglass;
        temp.isCenter = faceInfo.isCenter;
        temp.faceRotation = faceInfo.faceRotation;
        long needTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TIME_DELAY, "face detection SO: " + needTime);
        // Closes the log opened above; the method's lock stops another call from replacing
        // analyticsLog in between.
        logProvider.logEnd(analyticsLog);
        return temp;
    }

    /**
     * @param frame frame to analyze
     * @param param detection options
     * @return LivenessDetectionParcel
     */
    @KeepOriginal
    @Override
    public synchronized LivenessDetectionParcel detect(LivenessDetectionFrameParcel frame, LivenessDetectionOptionsParcel param) {
        if (param == null || frame == null) {
            throw new IllegalArgumentException("Argument:bundle and frame must be mandatory");
        }

        long startTime = System.currentTimeMillis();
        ImageData data = toImageData(frame);

        // param.type selects the detection mode passed to the engine.
        DetectOptions detectOptions = new DetectOptions(param.type);

        beginAnalytics(this.appContext, param.bundle);
        LivenessResult livenessResult = Livenessing.runLivenessDectect(data, detectOptions);
        LivenessDetectionParcel temp = new LivenessDetectionParcel();
        temp.isEnd = livenessResult.isEnd;
        temp.isLive = livenessResult.isLive;
        temp.isBigFace = livenessResult.isBigFace;
        temp.isPartFace = livenessResult.isPartFace;
        temp.isFace = livenessResult.isFace;
        temp.isSmallFace = livenessResult.isSmallFace;
        temp.score = livenessResult.score;
        temp.yaw = livenessResult.yaw;
        temp.pitch = livenessResult.pitch;
        temp.roll = livenessResult.roll;
        // A bitmap is produced only when detection has finished and found a face; otherwise the
        // parcel's bitmap stays unset.
        if (temp.isEnd && temp.isFace) {
            if (nv21Converter == null) {
                nv21Converter = new NV21ToBitmapConverter1(this.appContext);
            }
            // Passes the result image's width and height, then the same pair swapped, plus the
            // input frame's rotation in degrees as computed by toImageData.
            temp.bitmap = nv21Converter.convert(livenessResult.data.buffer, livenessResult.data.width,
                    livenessResult.data.height, livenessResult.data.height, livenessResult.data.width, data.rotation, true, false, false);
        }
        long needTime = System.currentTimeMillis() - startTime;
        SmartLog.i(TIME_DELAY, "liveness detection SO: " + needTime);
        logProvider.logEnd(analyticsLog);
        return temp;
    }

    @KeepOriginal
    @Override
    public synchronized void destroy() throws RemoteException {
        // Reports pending analytics for this API name and cancels their timer before the engine is
        // released. appContext is kept, while the converter is dropped so that a later detect
        // builds a new one.
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitLivenessDetection");
        SmartLog.i(TAG, "destroy...");
        Livenessing.release();
        nv21Converter = null;
    }
}
