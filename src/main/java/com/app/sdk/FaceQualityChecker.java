/*
 * Scores one detected face against FaceConfig thresholds and returns the first failing
 * FaceStatusNewEnum, or OK. checkFrame runs a landmark-boundary test and then the private
 * checkFaceQuality chain (occlusion, size, pitch, yaw, roll, blur, light, eye closure).
 * checkFacePlacement tests only size and boundary, and checkSingleFaceQuality runs the quality
 * chain without size. Each passing check adds to occlusionScore. Size failures, and in
 * checkFacePlacement also missing-face and boundary failures, feed a timer that sets
 * statusDwellExceeded when one status persists. Every call shares these fields, so interleaving
 * calls for different faces mixes their state; reset() clears it.
 */
package com.app.sdk;

import android.graphics.Rect;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.FaceExtInfo;

/**
 * 人脸质量检测器
 * 封装人脸质量检测的核心业务逻辑
 */
public class FaceQualityChecker {

    private static final String tag ="I丨LLlL";
    // 人脸放置状态追踪
    private long statusSinceMillis = 0;
    /**
     * Set once the same status has gone through updateStatusTimer for longer than
     * config.getTimeDetectModule() milliseconds; cleared on a status change and by reset().
     */
    private boolean statusDwellExceeded = false;
    /**
     * Status last passed to updateStatusTimer; null means nothing is being timed yet, so the next
     * status starts the clock.
     */
    private FaceStatusNewEnum lastStatus = null;

    // 人脸质量评分（遮挡、姿态、模糊、闭眼累计）
    private float occlusionScore = 0;
    
    /**
     * 更新状态计时器（用于追踪状态持续时间）
     */
    private void updateStatusTimer(FaceStatusNewEnum status, FaceConfig config) {
        // A null config leaves the timer state untouched, which is what happens to the no-face
        // result when config itself is missing.
        if (config == null) return;
        
        // A new status restarts the clock and clears the flag, so only an unbroken run of one
        // status counts.
        if (lastStatus == null || lastStatus != status) {
            lastStatus = status;
            statusSinceMillis = System.currentTimeMillis();
            statusDwellExceeded = false;
        }
        long now = System.currentTimeMillis();
        // Example: with a threshold of 1500, TooFar seen first at t=0 and again at t=1600 gives
        // 1600 > 1500, so the flag sets; at exactly t=1500 it stays false. Calls that return OK
        // never reach here, so a pass does not restart the clock.
        if (lastStatus == status && (now - statusSinceMillis) > config.getTimeDetectModule()) {
            statusDwellExceeded = true;
        }
    }

    /**
     * 检测人脸质量
     * @param faceInfo 人脸检测结果
     * @param previewRect 预览区域
     * @param isMasked 是否佩戴口罩（佩戴时跳过遮挡检测）
     * @param config 配置
     * @return 检测状态枚举
     */
    private FaceStatusNewEnum checkFaceQuality(FaceExtInfo[] faceInfo, Rect previewRect, 
                                             boolean isMasked, FaceConfig config) {

        FaceStatusNewEnum ret = FaceStatusNewEnum.OK;
        // Only the first face is examined; checkFrame has already rejected a null or empty array
        // and a null first entry.
        FaceExtInfo info = faceInfo[0];
        // The score restarts on each call; an early return leaves the partial sum of the checks
        // passed so far.
        occlusionScore = 0;

        // With a mask, the seven occlusion checks and their score terms are skipped, so the fully
        // passing maximum drops from 13 to 6.
        if (!isMasked) {
            // 遮挡检测
            if (info.getOcclusion().leftEye > config.getOcclusionLeftEyeValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionLeftEye;
            } else {
                // Each passing region adds its unoccluded share: a leftEye value of 0.2 adds 0.8.
                occlusionScore += (1 - info.getOcclusion().leftEye);
            }
            if (info.getOcclusion().rightEye > config.getOcclusionRightEyeValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionRightEye;
            } else {
                occlusionScore += (1 - info.getOcclusion().rightEye);
            }
            if (info.getOcclusion().nose > config.getOcclusionNoseValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionNose;
            } else {
                occlusionScore += (1 - info.getOcclusion().nose);
            }
            if (info.getOcclusion().mouth > config.getOcclusionMouthValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionMouth;
            } else {
                occlusionScore += (1 - info.getOcclusion().mouth);
            }
            if (info.getOcclusion().leftCheek > config.getOcclusionLeftContourValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionLeftContour;
            } else {
                occlusionScore += (1 - info.getOcclusion().leftCheek);
            }
            if (info.getOcclusion().rightCheek > config.getOcclusionRightContourValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionRightContour;
            } else {
                occlusionScore += (1 - info.getOcclusion().rightCheek);
            }
            if (info.getOcclusion().chin > config.getOcclusionChinValue()) {
                return FaceStatusNewEnum.DetectRemindCodeOcclusionChinContour;
            } else {
                occlusionScore += (1 - info.getOcclusion().chin);
            }
        }

        // 人脸尺寸检测
        if (faceInfo[0].getFaceWidth() < previewRect.width() * config.getFaceFarRatio()) {
            // Size compares face width with a fraction of the preview width and, unlike the other
            // failures in this chain, updates the dwell timer; for example, a preview width of 720
            // with a far ratio of 0.4 rejects faces narrower than 288.
            FaceStatusNewEnum status = FaceStatusNewEnum.DetectRemindCodeTooFar;
            updateStatusTimer(status, config);
            return status;
        } else if (faceInfo[0].getFaceWidth() > previewRect.width() * config.getFaceClosedRatio()) {
            FaceStatusNewEnum status = FaceStatusNewEnum.DetectRemindCodeTooClose;
            updateStatusTimer(status, config);
            return status;
        }

        // 姿态角度检测
        int movingIndex = 2;
        // movingIndex shifts both pitch bounds down by 2: with a head pitch limit of 20, pitch
        // from -22 to 18 passes.
        if (info.getPitch() < -config.getHeadPitchValue() - movingIndex) {
            ret = FaceStatusNewEnum.DetectRemindCodePitchOutofDownRange;
            return ret;
        } else if (info.getPitch() > config.getHeadPitchValue() - movingIndex) {
            ret = FaceStatusNewEnum.DetectRemindCodePitchOutofUpRange;
            return ret;
        } else {
            float angle = 45.0f;
            // Adds 1 at 0 degrees and falls linearly: pitch 9 adds (45-9)/45 = 0.8; a limit above
            // 45 would let this term go negative.
            occlusionScore += ((angle - Math.abs(info.getPitch())) / angle);
        }

        // Positive yaw past the limit maps to the left-range code, and negative yaw past it to the
        // right-range code.
        if (info.getYaw() > config.getHeadYawValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
            return ret;
        } else if (info.getYaw() < -config.getHeadYawValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
            return ret;
        } else {
            float angle = 45.0f;
            occlusionScore += ((angle - Math.abs(info.getYaw())) / angle);
        }

        if (info.getRoll() > config.getHeadRollValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
            return ret;
        } else if (info.getRoll() < -config.getHeadRollValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
            return ret;
        } else {
            float angle = 45.0f;
            occlusionScore += ((angle - Math.abs(info.getRoll())) / angle);
        }

        // 模糊检测
        if (info.getBluriness() > config.getBlurnessValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeImageBlured;
            return ret;
        } else {
            occlusionScore += (1 - info.getBluriness());
        }

        // 光照检测
        if (info.getIllum() < config.getBrightnessValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodePoorIllumination;
            return ret;
        } else if (info.getIllum() > config.getBrightnessMaxValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeMuchIllumination;
            return ret;
        }

        // 眼睛闭合检测
        if (info.getLeftEyeClose() > config.getEyeClosedValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeLeftEyeClosed;
            return ret;
        } else {
            occlusionScore += (1 - info.getLeftEyeClose());
        }
        if (info.getRightEyeClose() > config.getEyeClosedValue()) {
            ret = FaceStatusNewEnum.DetectRemindCodeRightEyeClosed;
            return ret;
        } else {
            occlusionScore += (1 - info.getRightEyeClose());
        }

        // Reaching here means every check passed and ret is still OK.
        return ret;
    }
    
    /**
     * 判断状态是否属于可重试的提示状态
     */
    private boolean isRetryableStatus(FaceStatusNewEnum status) {
        // Returns true for the listed reminder codes and false for any other value, including OK,
        // BeyondPreviewFrame, MuchIllumination and both eye-closed codes; a null status makes the
        // switch throw NullPointerException.
        switch (status) {
            case DetectRemindCodePoorIllumination:
            case DetectRemindCodeImageBlured:
            case DetectRemindCodeOcclusionLeftEye:
            case DetectRemindCodeOcclusionRightEye:
            case DetectRemindCodeOcclusionNose:
            case DetectRemindCodeOcclusionMouth:
            case DetectRemindCodeOcclusionLeftContour:
            case DetectRemindCodeOcclusionRightContour:
            case DetectRemindCodeOcclusionChinContour:
            case DetectRemindCodeTooFar:
            case DetectRemindCodeTooClose:
            case DetectRemindCodeNoFaceDetected:
            case DetectRemindCodePitchOutofUpRange:
            case DetectRemindCodePitchOutofDownRange:
            case DetectRemindCodeYawOutofLeftRange:
            case DetectRemindCodeYawOutofRightRange:
                return true;
            default:
                return false;
        }
    }

    /**
     * 重置状态计时器与评分
     */
    public void reset() {
        // Clears the timer, flag, last status and score so the next detection starts fresh.
        statusSinceMillis = 0;
        statusDwellExceeded = false;
        lastStatus = null;
        occlusionScore = 0;
    }

    /**
     * 核心检验：人脸放置规范（尺寸、越界）
     * @param previewRect 预览区域
     * @param faceInfo 人脸检测结果
     * @param config 配置
     * @return 检测状态
     */
    public FaceStatusNewEnum checkFacePlacement(Rect previewRect, FaceExtInfo[] faceInfo, FaceConfig config) {
        FaceStatusNewEnum ret = FaceStatusNewEnum.OK;
        
        // 人脸不存在、未检测到或配置为空
        if (faceInfo == null || faceInfo.length <= 0 || faceInfo[0] == null || config == null) {
            // When config is null, updateStatusTimer returns at once, so a missing face is timed
            // only when config is non-null.
            ret = FaceStatusNewEnum.DetectRemindCodeNoFaceDetected;
            updateStatusTimer(ret, config);
            return ret;
        }
        
        // 核心檢驗 1：人脸过大（距离过近）
        if (faceInfo[0].getFaceWidth() > previewRect.width() * config.getFaceClosedRatio()) {
            // Too close is tested before too far, the reverse of checkFaceQuality; for example,
            // with a preview width of 720 and a close ratio of 0.8, a face wider than 576 is
            // rejected here.
            ret = FaceStatusNewEnum.DetectRemindCodeTooClose;
            updateStatusTimer(ret, config);
            return ret;
        // 核心檢驗 1：人脸过小（距离过远）
        } else if (faceInfo[0].getFaceWidth() < previewRect.width() * config.getFaceFarRatio()) {
            ret = FaceStatusNewEnum.DetectRemindCodeTooFar;
            updateStatusTimer(ret, config);
            return ret;
        } else {
            // 核心檢驗 2：人脸越界检测
            int landmarksOutCount = faceInfo[0].getLandmarksOutOfDetectCount(previewRect);
            // More than 10 landmarks outside previewRect counts as out of frame; exactly 10 still
            // passes.
            if (landmarksOutCount > 10) {
                ret = FaceStatusNewEnum. DetectRemindCodeBeyondPreviewFrame;;
                updateStatusTimer(ret, config);
                return ret;
            }
        }
        
        // An OK result does not call updateStatusTimer, so lastStatus and its start time stay as
        // the last failure left them.
        return ret;
    }

    /**
     * 核心核验：单次检测人脸单帧质量（遮挡、姿态、模糊、光照、闭眼）
     * @param faceInfo 人脸检测结果
     * @param config 配置
     * @return 检测状态
     */
    public FaceStatusNewEnum checkSingleFaceQuality(FaceExtInfo faceInfo, FaceConfig config) {
        // 参数验证
        if (faceInfo == null || config == null) {
            // Returns before clearing occlusionScore, so the previous value remains.
            return FaceStatusNewEnum.DetectRemindCodeNoFaceDetected;
        }
        
        // Unlike checkFaceQuality, occlusion is always checked and face size never is, so the
        // passing maximum stays 13 and the dwell timer is never updated.
        occlusionScore = 0;
        
        // 核心核验 1：遮挡检测
        if (faceInfo.getOcclusion().leftEye > config.getOcclusionLeftEyeValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionLeftEye;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().leftEye);
        
        if (faceInfo.getOcclusion().rightEye > config.getOcclusionRightEyeValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionRightEye;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().rightEye);
        
        if (faceInfo.getOcclusion().nose > config.getOcclusionNoseValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionNose;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().nose);
        
        if (faceInfo.getOcclusion().mouth > config.getOcclusionMouthValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionMouth;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().mouth);
        
        if (faceInfo.getOcclusion().leftCheek > config.getOcclusionLeftContourValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionLeftContour;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().leftCheek);
        
        if (faceInfo.getOcclusion().rightCheek > config.getOcclusionRightContourValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionRightContour;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().rightCheek);
        
        if (faceInfo.getOcclusion().chin > config.getOcclusionChinValue()) {
            return FaceStatusNewEnum.DetectRemindCodeOcclusionChinContour;
        }
        occlusionScore += (1 - faceInfo.getOcclusion().chin);
        
        // 核心核验 2：姿态角度检测
        int movingIndex = 2;
        // Uses the same pitch window as checkFaceQuality, shifted down by movingIndex.
        if (faceInfo.getPitch() < -config.getHeadPitchValue() - movingIndex) {
            return FaceStatusNewEnum.DetectRemindCodePitchOutofDownRange;
        } else if (faceInfo.getPitch() > config.getHeadPitchValue() - movingIndex) {
            return FaceStatusNewEnum.DetectRemindCodePitchOutofUpRange;
        } else {
            float angle = 45;
            occlusionScore += ((angle - Math.abs(faceInfo.getPitch())) / angle);
        }
        
        if (faceInfo.getYaw() < -config.getHeadYawValue()) {
            return FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
        } else if (faceInfo.getYaw() > config.getHeadYawValue()) {
            return FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
        } else {
            float angle = 45;
            occlusionScore += ((angle - Math.abs(faceInfo.getYaw())) / angle);
        }
        
        if (faceInfo.getRoll() > config.getHeadRollValue()) {
            return FaceStatusNewEnum.DetectRemindCodeYawOutofRightRange;
        } else if (faceInfo.getRoll() < -config.getHeadRollValue()) {
            return FaceStatusNewEnum.DetectRemindCodeYawOutofLeftRange;
        } else {
            float angle = 45;
            occlusionScore += ((angle - Math.abs(faceInfo.getRoll())) / angle);
        }
        
        // 核心核验 3：图像质量检测
        if (faceInfo.getBluriness() > config.getBlurnessValue()) {
            return FaceStatusNewEnum.DetectRemindCodeImageBlured;
        }
        occlusionScore += (1 - faceInfo.getBluriness());
        
        // Light is bounded on both sides but, as in checkFaceQuality, adds no score.
        if (faceInfo.getIllum() < config.getBrightnessValue()) {
            return FaceStatusNewEnum.DetectRemindCodePoorIllumination;
        } else if (faceInfo.getIllum() > config.getBrightnessMaxValue()) {
            return FaceStatusNewEnum.DetectRemindCodeMuchIllumination;
        }
        
        if (faceInfo.getLeftEyeClose() > config.getEyeClosedValue()) {
            return FaceStatusNewEnum.DetectRemindCodeLeftEyeClosed;
        }
        occlusionScore += (1 - faceInfo.getLeftEyeClose());
        
        if (faceInfo.getRightEyeClose() > config.getEyeClosedValue()) {
            return FaceStatusNewEnum.DetectRemindCodeRightEyeClosed;
        }
        occlusionScore += (1 - faceInfo.getRightEyeClose());
        
        return FaceStatusNewEnum.OK;
    }

    /**
     * 综合检测：先检查人脸越界，再检查人脸质量（遮挡、尺寸、姿态、模糊、光照、闭眼）
     * @param faceInfo 人脸检测结果
     * @param previewRect 预览区域
     * @param isMasked 是否佩戴口罩（佩戴时跳过遮挡检测）
     * @param config 配置
     * @return 检测状态
     */
    public FaceStatusNewEnum checkFrame(FaceExtInfo[] faceInfo, Rect previewRect, 
                                        boolean isMasked, FaceConfig config) {
        FaceStatusNewEnum ret = FaceStatusNewEnum.OK;
        
        // 人脸不存在、未检测到或配置为空
        if (faceInfo == null || faceInfo.length <= 0 || faceInfo[0] == null || config == null) {
            // There is no timer update here, unlike checkFacePlacement, so a missing face neither
            // starts nor breaks a dwell run.
            ret = FaceStatusNewEnum.DetectRemindCodeNoFaceDetected;
            return ret;
        }
        
        // 越界检测
        int landmarksOutCount = faceInfo[0].getLandmarksOutOfDetectCount(previewRect);
        // The boundary test runs before size and quality, and its failure does not touch the
        // timer.
        if (landmarksOutCount > 10) {
            ret = FaceStatusNewEnum.DetectRemindCodeBeyondPreviewFrame;
            return ret;
        }

        // 质量检测
        ret = checkFaceQuality(faceInfo, previewRect, isMasked, config);
        return ret;
    }


    /**
     * Score from the last check call: a full sum after OK, a partial sum after an early return,
     * and unchanged after a null-input return.
     */
    public float getOcclusionScore() {
        return occlusionScore;
    }
    
    /**
     * Reflects the timer as of the last call that updated it, true only once the status being
     * timed has outlasted the configured threshold.
     */
    public boolean isStatusDwellExceeded() {
        return statusDwellExceeded;
    }
}
