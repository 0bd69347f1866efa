package com.yuntongxun.ecsdk.pcloud;

import com.yuntongxun.ecsdk.core.UiListener;

public interface ILZYun {

    /**
     * 音视频数据回调监听器
     *
     */
    public static interface OnMediaDataCallBackListener extends UiListener {

        /**
         * Fires only when the matching flag was turned on through setCaptureDataCallbackEnabled.
         */
        void onAudioCallBack(byte[] byteBuffer, VoiceDataCB voiceDataCB);

        void onVideoCallBack(byte[] byteBuffer, VideoDataCB videoDataCB);
    }
    /**
     * 设置音视频数据回调标志
     * @param audioCallBackFlag 音频数据回调 true:开启 false:关闭
     * @param videoCallBackFlag 视频数据回调 true:开启 false:关闭
     * @param onLZYunListener 回调监听器
     */
    void setCaptureDataCallbackEnabled(boolean audioCallBackFlag,
                                       boolean videoCallBackFlag, OnMediaDataCallBackListener onLZYunListener);
    /***\brief - 外部获取云通信统计数据
     */
    public String  getStatsReports();
}
