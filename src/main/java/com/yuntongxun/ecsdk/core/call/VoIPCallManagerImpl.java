/*
 * Implements the call and setup manager interfaces by forwarding almost every request to two
 * remote service proxies: `VoIPService` for call control and `IVoIPSetupService` for audio, video,
 * ring and codec settings. A `RemoteException` is turned into a log entry plus a fallback value
 * such as -1, null, false or an error code. Alongside this it keeps local video state: maps from
 * call id to views and renders, the current capture and remote views, and a `VideoController`
 * whose presence is what enables video. The view setters bind views into the maps and then push
 * them to the controller through `applyVideoView`. Preview frames then come back through
 * `onPreviewFrame`. One shared instance is built by `getInstance` and torn down by `release`.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.PendingIntent;
import android.graphics.Rect;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.core.CallBridge;
import com.yuntongxun.ecsdk.core.CallEncoder;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.VideoController;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.video.SurfaceRender;
import com.yuntongxun.ecsdk.core.video.VideoCaptureCallback;
import com.yuntongxun.ecsdk.core.video.VideoFrameListener;
import com.yuntongxun.ecsdk.core.video.VideoRender;
import com.yuntongxun.ecsdk.core.voip.IVoIPSetupService;
import com.yuntongxun.ecsdk.core.voip.VoIPService;
import com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback;
import com.yuntongxun.ecsdk.pcloud.ILZYun;
import com.yuntongxun.ecsdk.voip.video.CallSetupAwareView;
import com.yuntongxun.ecsdk.voip.video.ECCaptureView;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.util.HashMap;

/**
 * One object plays every role here, so the same instance is handed to the controller as its frame
 * callback and to capture views as their setup service, and the manager interfaces reach the state
 * those callbacks read.
 */
public class VoIPCallManagerImpl implements ECVoIPCallManager , ECVoIPSetupManager , VideoFrameListener , SurfaceRender.VideoRendererFrameCallback {

    /**
     * 远端视频view map
     */
    HashMap<String , VideoRender> iRenderMap = new HashMap<String, VideoRender>();
    /**
     * 本地视频和远端视频控制类
     */
    VideoController iController;
    /**
     * 关闭或者是打开远端的视频
     */
    boolean isRemoteVideoEnabled = true;
    /**
     * VOIP 回调接口
     */
    OnVoIPListener iVoIPCallListener;
    /**
     * callback
     */
    OnCallProcessDataListener recordListener;
    /**
     * Holds one view per key, where the key is a call id or the fixed self key used for a local
     * OpenGL capture view. Binding a new view under an existing key replaces the old one, and
     * `bindRender` reads the view for a call from here.
     */
    HashMap<String, SurfaceView> viewMap = new HashMap<String, SurfaceView>();

    /**
     * While this is false, `onPreviewFrame` drops every frame. `setGlDisplayWindow` holds it false
     * while views are rebound, and `reset` sets it back to true for the next call.
     */
    boolean needPreviewFlag = true;
    boolean showRemoteView = true;
    /**
     * Set by `setCaptureDataCallbackEnabled` before the remote call is made, so the listener is
     * kept even when that call fails.
     */
    ILZYun.OnMediaDataCallBackListener mediaDataListener;
    /**
     * 服务代理
     */
    private IVoIPSetupService mSetupService;
    // service binder stub bridge
    private VoIPService service;

    /**
     * The single shared instance. `release` sets it back to null, so the next `getInstance` builds
     * a fresh instance with the service arguments given at that time.
     */
    private static VoIPCallManagerImpl init;

    /**
     * Wraps this manager. `bindRender` passes it to `SurfaceRender.attach`, so surface-based
     * renders report capture frames back here.
     */
    public  final VideoCaptureCallback frameListener = new VideoCaptureCallbackImpl(this);
    /**
     * Final, so that the same object registered in the constructor is the one passed to
     * `unregisterCallback` in `release`.
     */
    private final VoIPServiceCallback mServiceCallbackWrapper = new CallEventHandler(this);

    static final String TAG = Logger2.getLogTag(VoIPCallManagerImpl.class);

    /**
     * Holds the listener from the most recent `pauseCall`, and the next line the one from
     * `resumeCall`. Each new call overwrites the stored listener.
     */
    private OnPauseCallListener mPauseListener;
    private OnResumeCallListener mResumeListener;

    /**
     * A null service throws `IllegalArgumentException` out through `getInstance`, and no instance
     * is stored. The setup service is assigned only after callback registration succeeds. A
     * `RemoteException` from registration is printed and leaves `mSetupService` unset.
     */
    private VoIPCallManagerImpl(VoIPService service , IVoIPSetupService setupService) {
        try {
            this.service = service;
            if(this.service == null) {
                throw new IllegalArgumentException("IVoIPService null");
            }
            this.service.registerCallback(mServiceCallbackWrapper);
            mSetupService = setupService;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    
    static void clearStaticState() {
		
	};

    // Per-call state dropped when a call ends (CallEventHandler.onReady).
    final void reset() {
        needPreviewFlag = true;
        pendingFlag = false;
    }

    /**
     * Empties the display map but keeps the map object, whereas `release` sets it to null. The
     * null check is what lets this run after `release`.
     */
    final void clear() {
        if (displayHashMap != null) {
            displayHashMap.clear();
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. The arguments are used only
     * by the call that creates the instance; later calls get the existing instance, whatever they
     * pass.
     */
    public static synchronized VoIPCallManagerImpl getInstance(VoIPService service , IVoIPSetupService setupService) {
        if(init == null) {
            init = new VoIPCallManagerImpl(service , setupService);
            
        }
        return init;
    }

    /**
     * Does nothing until a controller has been set. The other video setters below use the same
     * guard, so views passed before `setVideoController` are dropped rather than kept for later.
     */
    @Override
    public void setNeedCapture(boolean onOff) {
        if(!isSupportVideo()) {
            return;
        }
        iController.setNeedCapture(onOff);
    }

    private TextureView mCaptureTextureView;
    /**
     * 本地视频 SurfaceView
     */
    SurfaceView mCaptureView;
    SurfaceView mRemoteView;

    private SurfaceView remoterShare;
    /**
     * Binds the share view into the view and render maps under a fixed key rather than a call id.
     * The key is never empty, so the binding always happens.
     */
    private void setRemoterShare( SurfaceView remoteShare) {
        Logger2.debug(TAG , "setRemoteShareView--");
        remoterShare = remoteShare;
        String call = "99887766";

        Logger2.debug(TAG , "setInnerRemoteView remoterShare %s " , call);
        if(!StringUtils2.isEmpty(call)) {
            setDisplayView(call, remoteShare);
        }

    }

    /**
     * Stores the view and then reapplies everything. `applyVideoView` chooses between its OpenGL
     * path and its plain path by the type of the stored capture view.
     */
    @Override
    public void setCaptureView(SurfaceView captureView) {
        if(!isSupportVideo()) {
            return;
        }
        mCaptureView = captureView;
        applyVideoView();
    }

    /**
     * The `TextureView` is stored separately from `mCaptureView`. A `SurfaceView` set earlier
     * stays in place, and `applyVideoView` passes both to the controller.
     */
    @Override
    public void setCaptureView(TextureView captureView) {
        if(!isSupportVideo()) {
            return;
        }
        mCaptureTextureView = captureView;
        applyVideoView();
    }

    /**
     * An OpenGL capture view is registered under the fixed self key in both maps, together with
     * its renderer if it has one, and `mCaptureView` is left unchanged. Any other value replaces
     * `mCaptureView`; for example null clears it, because `instanceof` is false for null.
     */
    private void bindCaptureView(SurfaceView captureView) {
        if(captureView != null && captureView instanceof ECOpenGlView) {
            ECOpenGlRender render = ((ECOpenGlView)captureView).getRenderer();
            if(render != null) {
                this.iRenderMap.put("com.yuntongxun.glRender_self", render);
            }
            this.viewMap.put("com.yuntongxun.glRender_self", (ECOpenGlView)captureView);
            return;
        }
        mCaptureView = captureView;
    }

    /**
     * Returns true only when an entry was actually removed. An empty id or an empty map returns
     * false without logging, while a missing key is logged as an error.
     */
    final boolean delCaptureView(String callId) {
        if(!StringUtils2.isEmpty(callId) && viewMap != null && !viewMap.isEmpty()) {
            if(viewMap.remove(callId) != null) {
                Logger2.debug(TAG, "del capture view by %s", callId);
                return true;
            }
            Logger2.error(TAG, "del capture view error , view null by %s", callId);
        }
        return false;
    }

    /**
     * Works like `delCaptureView`, but also calls `delete` on the render it removes.
     * `clearRenderMap` only drops the references, so this is the path that frees a single render.
     */
    final boolean delCaptureRender(String callId) {
        if(!StringUtils2.isEmpty(callId) && iRenderMap != null && !iRenderMap.isEmpty()) {
            VideoRender iRender = iRenderMap.remove(callId);
            if(iRender != null) {
                iRender.delete();
                Logger2.debug(TAG, "del capture render by %s", callId);
                return true;
            }
            Logger2.error(TAG, "del capture render error , iRender null by %s", callId);
        }
        return false;
    }

    /**
     * The remote view is bound under the current remote party's id before the views are reapplied.
     */
    @Override
    public void setRemoteView(SurfaceView remoteView) {
        if(!isSupportVideo()) {
            return;
        }
        setInnerRemoteView(remoteView);
        applyVideoView();
    }

    /**
     * `mRemoteView` is always updated, because `applyVideoView` and `makeCall` read it. The map
     * entry is added only when the service reports a current remote party; otherwise `makeCall`
     * binds the view later under the called number.
     */
    private void setInnerRemoteView( SurfaceView remoteView) {
        Logger2.debug(TAG, "setInnerRemoteView--");
        mRemoteView = remoteView;
        String call = getCallRemoter();
        Logger2.debug(TAG, "setInnerRemoteView user %s ", call);
        if(!StringUtils2.isEmpty(call)) {
            setDisplayView(call, remoteView);
        }
    }


    /**
     * Returns null on `RemoteException`, which `setInnerRemoteView` treats the same as having no
     * remote party.
     */
    private String getCallRemoter() {
        try {
            return service.getCallRemoter();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getCallRemoter");
            return null;
        }
    }

    /**
     * Works in three steps. It pushes the capture view to the controller, registers this as the
     * frame callback when a local OpenGL render exists, and then asks the setup service for a
     * status string. That string is null on failure, and the callers in this document ignore it.
     */
    private String applyVideoView() {
        if(isSupportVideo()) {
            // An OpenGL capture view goes to the controller with no texture view, and this manager
            // becomes the frame source for it.
            if(mCaptureView instanceof ECOpenGlView) {
                iController.setCaptureView(mCaptureView, null);
                iController.setFrameCallback(this);
            } else {
                // A capture view that is aware of the call setup gets this manager as its setup
                // service. The `SurfaceView` is checked first, and the `TextureView` only when the
                // `SurfaceView` is not aware.
                if(mCaptureView instanceof CallSetupAwareView) {
                    CallSetupAwareView callSetupAwareView = (CallSetupAwareView) mCaptureView;
                    callSetupAwareView.setCallSetupService(this);
                } else if(mCaptureTextureView instanceof CallSetupAwareView) {
                    CallSetupAwareView callSetupAwareView = (CallSetupAwareView) mCaptureTextureView;
                    callSetupAwareView.setCallSetupService(this);
                }

                iController.setCaptureView(mCaptureView, mCaptureTextureView);
            }
        }
        // Runs whatever branch was taken above. A local OpenGL render registered by
        // `bindCaptureView` also makes this manager the frame callback, so preview frames reach
        // `onPreviewFrame`.
        VideoRender iRender = iRenderMap.get("com.yuntongxun.glRender_self");
        if(iRender == null) {
            Logger2.debug(TAG, "onPreviewFrame error , iRender null by %s" , "com.yuntongxun.glRender_self");
        } else {
            if(iRender instanceof ECOpenGlRender) {
                iController.setFrameCallback(this);
            }
        }

        try {
            // Reports two things: whether a remote view is set, and whether that view uses
            // OpenGL2.
            String result = mSetupService.getStatusString(mRemoteView != null , ECOpenGlView.UseOpenGL2(mRemoteView));
            return result;
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setVideoView");
        }
        return null;
    }

    /**
     *  GlSurfaceView 获取视频数据帧，渲染
     * @param data
     * @param width
     * @param height
     * @param rotate
     */
    @Override
    public void onPreviewFrame(byte[] data , int width, int height, int rotate) {
        // The checks run in a fixed order: remote video enabled, then preview allowed, then
        // non-null data. Only after all three does a frame go anywhere. Turning remote video off
        // with `controlRemoteVideoEnable` therefore also silences local preview rendering here.
        if(isRemoteVideoEnabled) {
            if(!needPreviewFlag) {
                return;
            }
            if(data == null) {
                Logger2.error(TAG, "onPreviewFrame error , data null");
                return;
            }
            // A frame listener takes precedence over local rendering. It receives the frame with a
            // null call id, and the self render is then skipped for that frame.
            if(iVideoFrameListener != null) {
                iVideoFrameListener.onRemoteVideoFrameEvent(null, data, width, height, rotate);
                return;
            }
            VideoRender iRender = iRenderMap.get("com.yuntongxun.glRender_self");
            if(iRender == null) {
                return;
            }
            // Only an OpenGL render can draw the frame; the whole array length is passed as the
            // frame size.
            if(iRender instanceof ECOpenGlRender) {
                ((ECOpenGlRender)iRender).renderCapture(data, width, height, data.length, rotate);
            }
        }
    }

    @Override
    public void controlRemoteVideoEnable(boolean onOff) {
        // The flag is stored even without video support, so `onPreviewFrame` honours it whenever
        // frames arrive.
        isRemoteVideoEnabled = onOff;
        if(isSupportVideo() && iController != null) {
            iController.setRemoteVideoEnabled(onOff);
        }
    }

    /**
     * Video is supported exactly when `setVideoController` has been given a non-null controller.
     */
    public final boolean isSupportVideo() {
        Logger2.debug(TAG , " isSupport video %b " , iController != null);
        return iController != null ;
    }

    public final void setVideoController(VideoController controller) {
        iController = controller;
    }

    /**
     * Maps are cleared first, then the service callback is unregistered. `service` becomes null
     * only if unregistering succeeds. Listeners, the setup service and the remote view are all
     * dropped, and `init` is cleared last, so the next `getInstance` creates a new instance.
     */
    public final void release() {
        clearRenderMap();
        clearViewMap();

        if(service != null) {
            try {
                service.unregisterCallback(mServiceCallbackWrapper);
                service = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if(displayHashMap != null) {
            displayHashMap.clear();
            displayHashMap = null;
        }
        isRemoteVideoEnabled = true;
        showRemoteView = true;
        iVoIPCallListener = null;
        recordListener = null;
        mSetupService = null;
        mRemoteView = null;
        init = null;
    }

    /**
     * Drops the view references only; the views themselves are not touched.
     */
    final void clearViewMap() {
        if(viewMap == null) {
            return;
        }
        if(viewMap.isEmpty()) {
            return;
        }
        viewMap.clear();
    }


    /**
     * Drops the render references without calling `delete` on them, unlike `delCaptureRender`.
     */
    final void clearRenderMap() {
        if(iRenderMap == null) {
            return;
        }
        if(iRenderMap.isEmpty()) {
            return;
        }
        iRenderMap.clear();
        int size = iRenderMap.size();
        Logger2.debug(TAG , "delAllCaptureRender size %d " , size);
    }

    // rebinds the render of the given call to its view and returns the number of renders
    public final int bindRender(String callId) {
        if(iRenderMap == null) {
            return 0;
        }
        // An unknown call id changes nothing, and the map size is still returned. For a
        // `SurfaceRender`, the render is attached to the view stored for the same id, or to null
        // if there is none, with `frameListener` as its callback.
        if(iRenderMap.containsKey(callId)) {
            VideoRender iRender = iRenderMap.get(callId);
            if(iRender instanceof SurfaceRender) {
                ((SurfaceRender)iRender).attach(viewMap.get(callId), frameListener);
            }
            iRenderMap.put(callId, iRender);
        }
        return iRenderMap.size();
    }


    /**
     * Forwards the destination rectangle for the given call to the service and only logs a
     * `RemoteException`.
     */
    @Override
    public final void changeDestRect(String callId , final Rect dRect) {
        try{
            service.changeDestRect(callId, dRect);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on changeDestRect");
        }
    }

    /**
     * Binds only the capture view. Because the remote view is passed as null, this also clears
     * `mRemoteView`.
     */
    @Override
    public void setVideoView(SurfaceView captureView) {
        if(!isSupportVideo()) {
            return;
        }
        setVideoView(null, captureView);
    }

    /**
     * The capture side is set as a `TextureView` only, and `mCaptureView` keeps whatever was set
     * before.
     */
    @Override
    public void setNewVideoView(SurfaceView remoteView, TextureView captureView) {
        if(!isSupportVideo()) {
            return;
        }
        mCaptureTextureView = captureView;
        setInnerRemoteView(remoteView);
        applyVideoView();
    }

    @Override
    public void setVideoView(SurfaceView remoteView, SurfaceView captureView) {
        if(!isSupportVideo()) {
            return;
        }
        bindCaptureView(captureView);
        setInnerRemoteView(remoteView);
        applyVideoView();
    }

    /**
     * The same as the two-view form, except that the share view is bound after the remote view and
     * before the views are reapplied.
     */
    @Override
    public void setVideoView(SurfaceView remoteView, SurfaceView captureView , SurfaceView remoteShareView) {
        if(!isSupportVideo()) {
            return;
        }
        bindCaptureView(captureView);
        setInnerRemoteView(remoteView);
        setRemoterShare(remoteShareView);
        applyVideoView();
    }

    /**
     * Replaces the view stored for the call. A renderer is added only when the view uses OpenGL2.
     * Otherwise an earlier render stored under the same id stays in the render map.
     */
    @Override
    public void setRemoteView(String callId, ECOpenGlView remoteView) {
        Logger2.error(TAG , "setDisplayViewConf");

        if(viewMap.containsKey(callId)) {
            viewMap.remove(callId);
        }
        if(ECOpenGlView.UseOpenGL2(remoteView)) {
            ECOpenGlRender render = ((ECOpenGlView)remoteView).getRenderer();
            if(render != null) {
                iRenderMap.put(callId, render);
                Logger2.debug(TAG ,"setDisplayView init glRender %s , size %d " , render , iRenderMap.size());
            }
        }

        viewMap.put(callId, (SurfaceView)remoteView);
    }

    @Override
    public void setConferenceView(String callId, ECOpenGlView remoteView) {
    }

    /**
     * The view is cast to `SurfaceView`, so anything else throws `ClassCastException`. This always
     * returns true, and when the view does not use OpenGL2 the render map is left untouched.
     */
    public final boolean setDisplayView(String callId, View remoteView) {
        if(viewMap.containsKey(callId)) {
            viewMap.remove(callId);
        }
        if(ECOpenGlView.UseOpenGL2(remoteView)) {
            ECOpenGlRender render = ((ECOpenGlView)remoteView).getRenderer();
            if(render != null) {
                iRenderMap.put(callId, render);
                Logger2.debug(TAG ,"setDisplayView init glRender %s , size %d " , render , iRenderMap.size());
            }
        }

        viewMap.put(callId, (SurfaceView)remoteView);
        return true;
    }
    
    /**
     * The same binding as `setDisplayView`, taking only OpenGL view types and without the debug
     * log.
     */
    public final boolean setGlDisplayView(String callId, ECOpenGlView remoteView) {

        if(viewMap.containsKey(callId)) {
            viewMap.remove(callId);
        }
        if(ECOpenGlView.UseOpenGL2(remoteView)) {
            ECOpenGlRender render = ((ECOpenGlView)remoteView).getRenderer();
            if(render != null) {
                iRenderMap.put(callId, render);
            }
        }

        viewMap.put(callId, (SurfaceView)remoteView);
        return true;
    }

    /**
     * Preview frames are blocked while the maps and the controller are being rebound, then allowed
     * again. Frames arriving in between are dropped rather than drawn to a half-bound render.
     */
    @Override
    public void setGlDisplayWindow(ECOpenGlView captureView , ECOpenGlView remoteView) {
        Logger2.debug(TAG , "setGlDisplayWindow");
        if(!isSupportVideo()) {
            return;
        }
        needPreviewFlag = false;
        bindCaptureView(captureView);
        setInnerRemoteView(remoteView);
        applyVideoView();
        needPreviewFlag = true;
    }

    @Override
    public void setGlDisplayWindow(ECOpenGlView captureView, ECOpenGlView remoteView , ECOpenGlView conferenceView, ECOpenGlView remoterShare) {
        Logger2.debug(TAG , "setGlDisplayWindow2");
        if(!isSupportVideo()) {
            return;
        }
        needPreviewFlag = false;
        bindCaptureView(captureView);
        setInnerRemoteView(remoteView);
        setRemoterShare(remoterShare);
        applyVideoView();
        needPreviewFlag = true;
    }

    /**
     * Forwarded to the setup service's `setMode`, and only when video is supported.
     */
    @Override
    public void setVideoBitRates(int bitRates) {
        if(!isSupportVideo()) {
            return;
        }
        try {
            mSetupService.setMode(bitRates);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setVideoBitRates");
        }
    }

    /**
     * Returns an empty string on `RemoteException`, so callers can call string methods without a
     * null check.
     */
    private String queryServiceParam(String key) {
        try {
            return service.getCallParam(key);
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * Builds the same room id and member id as the request path below, then asks the bridge to
     * cancel that member's video. The `videoSource` value is queried, but the result is not used.
     */
    @Override
    public void cancelCurrentThreePartMemberVideo(ECVoIPCallManager.OnThirdMemberVideoListener listener) {
        String roomNumber = queryServiceParam("roomid");
        String port = queryServiceParam("port");
        String srcCallId = queryServiceParam("member");
        queryServiceParam("videoSource");

        String receiverprefix = queryServiceParam("receiverprefix");

        // A member id is left as it is only if it starts with "8", is 14 or 16 characters long,
        // and starts with the receiver prefix. Anything else is prefixed. For example, member
        // "12345" with prefix "p" becomes "p$12345".
        if(!srcCallId.startsWith("8") || (srcCallId.length() != 14 && srcCallId.length() != 16)
                || !srcCallId.startsWith(receiverprefix)) {
            srcCallId = receiverprefix + "$" + srcCallId;
        }

        // Room ids of 22 or more characters are shortened by `abbreviateId`. `CallEncoder` records
        // the mapping from the short id back to the full one, and the short id is what is sent.
        if(roomNumber.length() >= 30 || roomNumber.length() >= 22) {
            String vid =  abbreviateId(roomNumber);
            CallEncoder.mapRoomId(vid ,roomNumber);
            roomNumber = vid;
        }
        if(!StringUtils2.isEmpty(port)) {
            // the port is only checked to be numeric here
            Integer.parseInt(port);
        }
        // Without a bridge, nothing is sent and the listener is never called.
        if(mCallBridge != null) {
            mCallBridge.requestThirdMemberVideo(roomNumber , srcCallId , listener);
        }
    }


    /**
     * The video source, room, port and member must all be non-empty. Otherwise the listener gets
     * an error and nothing is sent. The crypto values may be empty.
     */
    @Override
    public void requestCurrentThreePartMemberVideo(SurfaceView remoteSurfaceView, OnThirdMemberVideoListener listener) {
        String roomNumber = queryServiceParam("roomid");
        String groupCall = queryServiceParam("crypto");
        String crypt = queryServiceParam("cryptokey");
        String port = queryServiceParam("port");
        String srcCallId = queryServiceParam("member");
        String callId = queryServiceParam("videoSource");

        String receiverprefix = queryServiceParam("receiverprefix");
        if(StringUtils2.isEmpty(callId) || StringUtils2.isEmpty(roomNumber) || StringUtils2.isEmpty(port) || StringUtils2.isEmpty(srcCallId)) {
            Logger2.error(TAG, "sendCmdToRest fail [param null ]");
            if(listener != null) {
                listener.onResult(StringUtils2.buildError(170002));
            }
            return;
        }

        // The check here compares against the configured receiver prefix from `SdkConfig`, while
        // the prefix that gets prepended is the one queried from the service.
        if(!srcCallId.startsWith("8") || (srcCallId.length() != 14 && srcCallId.length() != 16)
                || !srcCallId.startsWith(SdkConfig.getReceiverPrefix())) {
            srcCallId = receiverprefix +  "$" + srcCallId;
        }

        if(roomNumber.length() >= 30 || roomNumber.length() >= 22) {
            String vid =  abbreviateId(roomNumber);
            CallEncoder.mapRoomId(vid ,roomNumber);
            roomNumber = vid;
        }
        if(mCallBridge != null) {
            // The port has already been checked to be non-empty above, so it is always parsed
            // here. A non-numeric port throws `NumberFormatException`.
            int transportType = StringUtils2.isEmpty(port) ? 0 : Integer.parseInt(port);
            mCallBridge.requestCurrentThreePartMemberVideo(roomNumber , srcCallId , callId , transportType , groupCall , crypt , remoteSurfaceView, listener);
        }
    }
    
    // long room ids are shortened to characters 14..30 (or 14..22 for shorter ids)
    private static String abbreviateId(final String p) {
		// Worked examples: a 40-character id gives characters 14 to 29 (16 characters), a
		// 25-character id gives characters 14 to 21 (8 characters), and a 21-character id comes
		// back unchanged.
		int end = 30;
		if (p.length() < 30) {
			end = 22;
			if (p.length() < 22) {
				return p;
			}
		}
		return p.substring(14, end);
	}

    /**
     * Returns the service's result, or -1 when the remote call fails.
     */
    @Override
    public int setBeautyFilter(boolean enabled) {
        try {
            return service.setBeautyFilter(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }
    
    @Override
    public int setLocalCamera(String callId , boolean onOff) {
    	try {
			return service.setLocalCamera(callId ,onOff);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		}
    }
    
	@Override
	public int setLocalShareDevice(String callId, boolean onOff) {
		{
	    	try {
				return service.setLocalShareDevice(callId ,onOff);
			} catch (RemoteException e) {
				e.printStackTrace();
				return -1;
			}
	    }
	}
    
    @Override
	public int setRequestKeyFrameMode(int mode) {
		try {
			return service.setRequestKeyFrameMode(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
			return -1;
		} 
	}

    /**
     * The enum's ordinal is what gets sent, so the service depends on the declaration order of
     * `VideoType`.
     */
    @Override
    public void setVideoType(VideoType type) {
        try {
            Logger2.debug(TAG, "setVideoType " + type);
            service.setVideoType(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value comes from the setup service's `isInitialized` and is false when the remote call
     * fails.
     */
    @Override
    public boolean getMuteStatus() {
        try {
            return mSetupService.isInitialized();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getMuteStatus");
        }
        return false;
    }

    /**
     * The value comes from the setup service's `isRunning` and is false on failure.
     */
    @Override
    public boolean getLoudSpeakerStatus() {
        try {
            return mSetupService.isRunning();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getLoudSpeakerStatus");
        }
        return false;
    }

    /**
     * Returns the setup service's `setSwitch` result, or -1 on failure.
     */
    @Override
    public int enableLoudSpeaker(boolean onOff) {
        try {
            return mSetupService.setSwitch(onOff);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on enableLoudSpeaker");
        }
        return -1;
    }

    /**
     * Returns null both for an empty call id and for a failed remote call, and logs an error in
     * either case.
     */
    @Override
    public NetworkStatistic getNetworkStatistic(String callId) {
        if(!StringUtils2.isEmpty(callId)) {
            try {
                return mSetupService.getNetworkStatistic(callId);
            } catch (RemoteException e) {
                Logger2.printException(TAG, e, "get RemoteException on getNetworkStatistic");
            }
        }
        Logger2.error(TAG, "get network statistics fail callid %s ", callId);
        return null;
    }

    /**
     * Returns null for an empty call id or a failed remote call. The logged flag is the receive
     * direction.
     */
    @Override
    public CallStatisticsInfo getCallStatistics(String callId, boolean isReceive) {
        if(!StringUtils2.isEmpty(callId)) {
            try {
                return mSetupService.getCallStatistics(callId , isReceive);
            } catch (RemoteException e) {
                Logger2.printException(TAG, e, "get RemoteException on getCallStatistics");
            }
        }
        Logger2.error(TAG, "get call statistics fail callid %s isVideo %b", callId, isReceive);
        return null;
    }

    /**
     * Returns an empty array rather than null when video is unsupported or the call fails.
     */
    @Override
    public CameraInfo[] getCameraInfos () {
        if (isSupportVideo()) {
            try {
                return mSetupService.getCameraInfos();
            } catch (RemoteException e) {
                Logger2.printException(TAG, e, "get RemoteException on getCameraInfos");
            }
        }
        return new CameraInfo[0];
    }

    @Override
    public String getStatsReports() {
        try {
            return mSetupService.getState();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getStatsReports");
        }
        return null;
    }

    @Override
    public void sendDTMF(String callid, char dtmfChar) {
        try {
            service.sendDTMF(callid, dtmfChar);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on sendDTMF");
        }
    }

    @Override
    public void setAudioCodecPacsizeScale(float scale) {
        try {
            mSetupService.setVolume(scale);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setAudioCodecPacsizeScale");
        }
    }

    @Override
    public void setProcessDataEnabled(String callId , boolean onOffProcess, boolean onOffCallback, OnCallProcessDataListener listener) {
        this.recordListener = listener;
        try {
            service.setProcessDataEnabled(callId , onOffProcess, onOffCallback);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setProcessDataEnabled");
        }
    }

    @Override
    public void setCaptureDataCallbackEnabled(boolean onOffCapture, boolean flagCapture, ILZYun.OnMediaDataCallBackListener listener) {

        this.mediaDataListener = listener;
        try {
            service.setCaptureDataCallbackEnabled(onOffCapture , flagCapture);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setCaptureDataCallbackEnabled");
        }
    }

    /**
     * An empty call id yields null, while a `RemoteException` yields an empty string, so callers
     * can tell the two apart.
     */
    @Override
    public String getUserData(int what, String callid) {
        if(StringUtils2.isEmpty(callid)) {
            Logger2.error(TAG, "found callId is null ,then return");
            return null;
        }
        try {
            return service.getParameter(what , callid);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getUserData");
            return "";
        }
    }

    /**
     * Forwarded to the setup service's `setStringParam`; returns -1 on failure.
     */
    @Override
    public int getLocalVideoSnapshot(String callId, String bm) {
        try {
            return mSetupService.setStringParam(callId, bm);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getLocalVideoSnapshot");
        }
        return -1;
    }

    /**
     * Forwarded to the setup service's `checkStringParam`; returns -1 on failure.
     */
    @Override
    public int getRemoteVideoSnapshot(String callId, String bm) {
        try {
            return mSetupService.checkStringParam(callId , bm);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getRemoteVideoSnapshot");
        }
        return -1;
    }

    // handler sdk event.
    @Override
    public void setOnVoIPCallListener(ECVoIPCallManager.OnVoIPListener voIPCallListener) {
        // This listener also receives the failure event that `makeCall` builds when a call cannot
        // be started.
        this.iVoIPCallListener = voIPCallListener;
    }
    
    /**
     * Returns the setup service's `setAudioEnabled` result, or -1 on failure.
     */
    @Override
    public int setMute(boolean onOff) {
        try {
            return mSetupService.setAudioEnabled(onOff);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setMute");
        }
        return -1;
    }

    @Override
    public void setOnFrameChangeListener(ECVoIPCallManager.OnFrameChangeListener listener) {
        // Once this is set, `onPreviewFrame` passes frames to the listener instead of drawing
        // them. The controller is pointed at this manager when it exists.
        this.iVideoFrameListener = listener;
        if(iController != null) {
            iController.setFrameCallback(this);
        }
    }

    /**
     * Sends a fixed config key with an empty value. The ring methods below differ only in their
     * key: "OutGoing", "InComing" and "Disconnect".
     */
    @Override
    public void setIncomingCallRingSilent() {
        try {
            mSetupService.applyConfig(false , "Ring_silent" , "");
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setIncomingCallRingSilent");
        }
    }

    @Override
    public void setOutGoingRingUrl(boolean nat, String ringSoundUrl) {
        try {
            mSetupService.applyConfig(nat , "OutGoing" , ringSoundUrl);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setOutGoingRingUrl");
        }
    }

    @Override
    public void setInComingRingUrl(boolean nat, String incommingPath) {
        try {
            mSetupService.applyConfig(nat , "InComing" , incommingPath);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setInComingRingUrl");
        }
    }

    @Override
    public void setBusyRingTone(boolean nat, String busyRingToneUrl) {
        try {
            mSetupService.applyConfig(nat , "Disconnect" , busyRingToneUrl);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setBusyRingTone");
        }
    }

    /**
     * Unlike the other ring setters, this one goes through `removeConfig`, with the "HangUp" key.
     */
    @Override
    public void setHangUpRingUrl(boolean nat, String hangUpRingToneUrl) {
        try {
            mSetupService.removeConfig(nat , "HangUp" , hangUpRingToneUrl);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setOutGoingRingUrl");
        }
    }
    
    /**
     * The flag is passed to the setup service's `setVideoEnabled`.
     */
    @Override
    public void setNatTraversal(boolean nat) {
        try {
            mSetupService.setVideoEnabled(nat);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setNatTraversal");
        }
    }

    @Override
    public void setDisconnectSoundEnabled(boolean enabled) {

    }

    @Override
    public void setIncomingSoundEnabled(boolean enabled) {

    }

    @Override
    public void setOutgoingSoundEnabled(boolean enabled) {

    }

    @Override
    public boolean isDisconnectSoundEnabled() {
        return false;
    }

    @Override
    public boolean isIncomingSoundEnabled() {
        return false;
    }

    @Override
    public boolean isOutgoingSoundEnabled() {
        return false;
    }

    /**
     * Fire-and-forget; `acceptCallForResult` below returns the service's code instead, or -1 on
     * failure.
     */
    @Override
    public void acceptCall(String callId) {
        try {
            service.acceptCall(callId);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on acceptCall");
        }
    }

    @Override
    public int acceptCallForResult(String callId) {
        try {
            return service.acceptCallForResult(callId);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on acceptCall");
        }
        return -1;
    }

    /**
     * Both values are passed unchanged to the setup service's `setSize`.
     */
    @Override
    public void setSrtpEnable(int srtpSend, int srtpRecv) {
        try {
            mSetupService.setSize(srtpSend, srtpRecv);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setSrtpEnable");
        }
    }

    @Override
    public int setSoftSpeak(String callid, boolean enable) {
        try {
            return service.setSoftSpeak(callid, enable);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Forwards the release to the service and only logs a `RemoteException`.
     */
    @Override
    public void releaseCall(String sessionId) {
        try {
            service.releaseCall(sessionId);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on releaseCall");
        }
    }

    /**
     * The user data with key 3 is parsed as ";"-separated "key=value" pairs. Lookup goes through
     * `ECDevice` rather than this instance, and returns null if none is available.
     */
    @Override
    public String getCallSid(String currentCallId) {
        String callSid = null;
        if(ECDevice.getECVoIPCallManager() == null || TextUtils.isEmpty(currentCallId)) {
            Logger2.error(TAG, "getCallSid error ,paras is null or sdk do not inited");
            return callSid;
        }
        String stringExtra = ECDevice.getECVoIPCallManager().getUserData(3 , currentCallId);
        if(!TextUtils.isEmpty(stringExtra)) {
            // Every segment starting with "servercallid" is examined, and the last one that splits
            // into exactly two parts wins. For example, "a=1;servercallid=abc" gives "abc", while
            // "servercallid=x=y" is skipped.
            if(stringExtra.contains(";")) {
                String[] serverIds = stringExtra.split("\\;");
                if(serverIds != null && serverIds.length > 0) {
                    for(String serverId : serverIds) {
                        if(!TextUtils.isEmpty(serverId) && serverId.startsWith("servercallid")) {
                            String[] serverIdStrings = serverId.split("\\=");
                            if(serverIdStrings != null ) {
                                if(serverIdStrings.length == 2) {
                                    callSid = serverIdStrings[1];
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a ";", the whole value must start with "servercallid=" and split into
                // exactly two parts on "="; otherwise null is returned.
                if(stringExtra.startsWith("servercallid=")) {
                    String[] serverIdStrings = stringExtra.split("\\=");
                    if(serverIdStrings != null) {
                        if(serverIdStrings.length == 2) {
                            return serverIdStrings[1];
                        }
                    }
                }
            }
        }
        return callSid;
    }

    /**
     * A null entity, or one with no called number, reports an error to the listener straight away.
     */
    @Override
    public void makeCallBack(final CallBackEntity callBackEntity , final OnMakeCallBackListener l) {
        if(callBackEntity == null) {
            Logger2.error(TAG, "make call back fail [callBackEntity null ]");
            if(l != null) {
                l.onMakeCallback(StringUtils2.buildError(170002) , null , null);
            }
            return;
        }
        if(StringUtils2.isEmpty(callBackEntity.called)) {
            Logger2.error(TAG, "make call back fail [called %s ]", callBackEntity.called);
            if(l != null) {
                l.onMakeCallback(StringUtils2.buildError(170002) , callBackEntity.caller , callBackEntity.called);
            }
            return;
        }

        int result = 0;
        try {
            InnerCallBackEntity innerCallBackEntity = InnerCallBackEntity.from(callBackEntity);
            CallResult callResult = CallResult.from(service.makeCallBack(innerCallBackEntity));
            // An async result hands the listener to the registry and returns without calling it
            // now. A synchronous result's code, or 170013 on `RemoteException`, is reported
            // immediately.
            if(callResult.isAsync()) {
                CallBackRegistry.register(callResult , new CallBackRegistry.CallResultCallback(callBackEntity , l));
                return;
            }
            result = callResult.getCode();
        } catch (RemoteException e) {
            result = 170013;
            Logger2.printException(TAG, e, "get RemoteException on makeCallBack");
        }
        if (l != null) {
            l.onMakeCallback(StringUtils2.buildError(result), callBackEntity.caller, callBackEntity.called);
        }
    }

    /**
     * The reject reason is passed to the service's `putValue` together with the call id.
     */
    @Override
    public void rejectCall(String callId, int reason) {
        try {
            service.putValue(callId , reason);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on rejectCall");
        }
    }

    /**
     * The enum constant's name is what gets sent, so renaming a `CallType` constant changes the
     * request.
     */
    @Override
    public void requestSwitchCallMediaType(String callId, CallType type) {
        try {
            service.switchCallMediaType(callId , type.name());
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on requestSwitchCallMediaType");
        }
    }

    /**
     * As above, the action's enum name is what gets sent.
     */
    @Override
    public void responseSwitchCallMediaType(String callId, SwitchMediaTypeAction action) {
        try {
            service.responseSwitchCallMediaType(callId , action.name());
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on responseSwitchCallMediaType");
        }
    }

    /**
     * Returns 0 whenever the remote call does not throw, whatever the service did with it.
     */
    @Override
    public int resetVideoView(String callId, String remotePath) {
        try {
            service.resetVideoView(callId , remotePath);
            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the service's code, or -1 on failure.
     */
    @Override
    public int resetMicCapture(String callId, boolean captued) {
        try {
            return service.resetMicCapture(callId , captued);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The destination must be non-empty. A synchronous result or a remote failure is reported to
     * the listener immediately as an error built from the code.
     */
    @Override
    public void sendCmdToRest(int requestId , String destination ,String msg, final OnSendCmdListener l) {
        if(StringUtils2.isEmpty(destination)) {
            Logger2.error(TAG, "sendCmdToRest fail [param null ]");
            if(l != null) {
                l.onResult(StringUtils2.buildError(170002));
            }
            return;
        }
        int result = 0;
        try {
            CallResult callResult = CallResult.from(mSetupService.queryByCode(requestId ,destination, msg));
            // An async result is registered and answered later through the registry.
            if(callResult.isAsync()) {
                CallBackRegistry.register(callResult , new CallBackRegistry.CallResultCallback("" , l));
                return;
            }
            result = callResult.getCode();
        } catch (RemoteException e) {
            result = 170013;
            Logger2.printException(TAG, e, "get RemoteException on sendCmdToRest");
        }
        if(l != null) {
            l.onResult(StringUtils2.buildError(result));
        }
    }

    /**
     * Both the call id and the number must be non-empty; `confId` is passed through unchecked.
     */
    @Override
    public void inviteJoinThreePartConf(String callId, String number, String confId, final OnThreeInviteListener l) {
        if(StringUtils2.isEmpty(callId) || StringUtils2.isEmpty(number)) {
            Logger2.error(TAG, "inviteJoinThreePartConf fail [param null ]");
            if(l != null) {
                l.onResult(StringUtils2.buildError(170002));
            }
            return;
        }
        int result = 0;
        try {
            CallResult callResult = CallResult.from(mSetupService.queryWithArgs(callId, number, confId));
            // As in sendCmdToRest, an async result is registered and answered later through the
            // registry.
            if(callResult.isAsync()) {
                CallBackRegistry.register(callResult , new CallBackRegistry.CallResultCallback("" , l));
                return;
            }
            result = callResult.getCode();
        } catch (RemoteException e) {
            result = 170013;
            Logger2.printException(TAG, e, "get RemoteException on inviteJoinThreePartConf");
        }
        if(l != null) {
            l.onResult(StringUtils2.buildError(result));
        }
    }

    /**
     * An async result returns 0 immediately, a synchronous one returns its code, and a remote
     * failure returns 170013. The listener is stored in `mResumeListener`, and here it is called
     * only for an empty call id.
     */
    @Override
    public int resumeCall(String callId, OnResumeCallListener listener) {
        if(StringUtils2.isEmpty(callId)) {
            if(listener != null) {
                listener.onResult(StringUtils2.buildError(170002));
            }
            return -1;
        }
        mResumeListener = listener;
        int result = -1;
        try {
            CallResult callResult = CallResult.from(service.resumeCall(callId));
            if(callResult.isAsync()) {
                return result = 0;
            }
            result = callResult.getCode();
        } catch (RemoteException e) {
            result = 170013;
            Logger2.printException(TAG, e, "get RemoteException on resumeCall");
        }
        return result;
    }

    /**
     * Mirrors `resumeCall`: an empty id gets an immediate error, async returns 0, and the listener
     * is kept in `mPauseListener`.
     */
    @Override
    public int pauseCall(String callId, OnPauseCallListener listener) {
        if(StringUtils2.isEmpty(callId)) {
            if(listener != null) {
                listener.onResult(StringUtils2.buildError(170002));
            }
            return -1;
        }
        int result = -1;
        mPauseListener = listener;
        try {
            CallResult callResult = CallResult.from(service.pauseCall(callId));
            if(callResult.isAsync()) {
                return 0;
            }
            result = callResult.getCode();
        } catch (RemoteException e) {
            result = 170013;
            Logger2.printException(TAG, e, "get RemoteException on pauseCall");

        }
        return result;
    }

    /**
     * On a remote failure this returns -9, not the -1 that most methods here use.
     */
    @Override
    public int setMagicSound(String callId, boolean enabled, int oMagicNo, int nMagicNo) {
        try {
            return mSetupService.setFlaggedParams(callId, enabled, oMagicNo, nMagicNo);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setMagicSound");
        }
        return -9;
    }

    /**
     * A non-empty value that is not a `CallType` constant name makes `valueOf` throw
     * `IllegalArgumentException`. Empty values and failures return null.
     */
    @Override
    public CallType getCallType(String callId) {
        try {
            String event = mSetupService.getValueByKey(callId);
            if(!StringUtils2.isEmpty(event)) {
                return CallType.valueOf(event);
            }
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getCallType");
        }
        return null;
    }

    /**
     * Returns the setup service's `getLevel`, or 0 on failure.
     */
    @Override
    public int getStreamType() {
        try {
            return mSetupService.getLevel();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getStreamType");
        }
        return 0;
    }

    /**
     * Forwarded to the setup service's `stop`.
     */
    @Override
    public void stopIncomingMedia() {
        try {
            mSetupService.stop();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on stopIncomingMedia");
        }
    }

    /**
     * This and the recording and gain methods that follow each forward to one setup-service call
     * and return its code, or -1 on `RemoteException`.
     */
    @Override
    public int stopRecordSendVoice() {
        try {
            return mSetupService.getCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordSendVoice(String cameraName) {
        try {
            return mSetupService.getIntByKey(cameraName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordMicrophone(String path) {
        try {
            return mSetupService.releaseKey(path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopRecordMicrophone() {
        try {
            return mSetupService.getMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int startRecordPlayout(String pathPlayFunction,String name) {
        try {
            return mSetupService.releaseKeyPair(pathPlayFunction, name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int stopRecordPlayout(String pathStopFunction) {
        try {
            return mSetupService.getCodeByKey(pathStopFunction);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setAudioMicrophoneGain(String name, float volume) {
        try {
            return mSetupService.setFloatParam(name, volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int setPlayoutGain(String method, float gain) {
        try {
            return mSetupService.adjustFloatParam(method, gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A null info object is logged and not sent.
     */
    @Override
    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        if(info == null) {
            Logger2.error(TAG, "set call user info fail user info null");
            return;
        }
        try {
            mSetupService.setCallUserInfo(info);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on setVoIPCallUserInfo");
        }
    }

    /**
     * `queryCall` returns the setup service's `getName` and `getCurrentCall` returns its `getTag`;
     * both return null on failure.
     */
    @Override
    public String queryCall() {
        try {
            return mSetupService.getName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCurrentCall() {
        try {
            return mSetupService.getTag();
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on getCurrentCall");
        }
        return null;
    }
    
    /**
     * A null mode skips the remote call. Both that case and a failed call log the parameters and
     * return -1.
     */
    @Override
	public int setSrtpEnabled(boolean enable, SrtpMode srtpMode,
			int cryptoSuite, String keyParama) {
    	if(srtpMode != null) {
    		try {
    			return mSetupService.setConfig(enable, srtpMode.name(), cryptoSuite, keyParama);
    		} catch (RemoteException e) {
    			Logger2.printException(TAG, e, "get RemoteException on setSrtpEnabled");
    		}
    	}
    	Logger2.error(TAG, "set srtp enable fail srtp %b srtpMode %s cryptType %d key %s", enable, srtpMode, cryptoSuite, keyParama);
		return -1;
	}

	/**
	 * The codec is identified by its enum name. On success this returns early, so the error log
	 * runs only for a null codec or a failed call.
	 */
	@Override
	public void setCodecEnabled(Codec codec, boolean enabled) {
		if(codec != null) {
			try {
				mSetupService.setBoolParam(codec.name(), enabled);
				return;
			} catch (RemoteException e) {
				Logger2.printException(TAG, e, "get RemoteException on getCodecEnabled");
			}
		}
		Logger2.error(TAG, "set codec enable fail codec %s enabled %b", codec, enabled);
	}

	/**
	 * Returns false for a null codec or a failed call.
	 */
	@Override
	public boolean getCodecEnabled(Codec codec) {
		if(codec != null) {
			try {
				return mSetupService.hasFeature(codec.name());
			} catch (RemoteException e) {
				Logger2.printException(TAG, e, "get RemoteException on getCodecEnabled");
			}
		}
		Logger2.error(TAG, "get codec enable fail codec %s ", codec);
		return false;
	}

	/**
	 * Returns the setup service's `setFlaggedParam` result, or -1 on failure.
	 */
	@Override
	public int setEasyMagicSound(String callId, boolean enabled, int magicNo) {
		try {
			return mSetupService.setFlaggedParam(callId, enabled, magicNo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

    /**
     * Only the flag is stored here. `release` resets it to true.
     */
    @Override
    public void setShowRemoteView(boolean v) {
        showRemoteView = v;
    }

    /**
     * The audio type is sent by name; a null type or a failed call returns false.
     */
    @Override
    public boolean getAudioConfig(AudioType type) {
        if(type != null) {
            try {
                return mSetupService.isSupported(type.name());
            } catch (RemoteException e) {
                Logger2.printException(TAG, e , "get RemoteException on getAudioConfig");
            }
        }
        Logger2.error(TAG, "get audio config mode fail type %s ", type);
        return false;
    }

    /**
     * An empty reply returns null. A name that is not an `AudioMode` constant makes `valueOf`
     * throw `IllegalArgumentException`.
     */
    @Override
    public AudioMode getAudioConfigMode(AudioType type) {
        if(type != null) {
            try {
                String mode = mSetupService.getFeatureValue(type.name());
                if(StringUtils2.isEmpty(mode)) {
                    return null;
                }
                return AudioMode.valueOf(mode);
            } catch (RemoteException e) {
                Logger2.printException(TAG, e , "get RemoteException on getAudioConfigMode");
            }
        }
        Logger2.error(TAG, "get audio config mode fail type %s ", type);
        return null;
    }

    /**
     * Both the type and the mode must be non-null. Otherwise, or on a failed call, this logs and
     * returns -1.
     */
    @Override
    public int setAudioConfigEnabled(AudioType type, boolean enabled, AudioMode mode) {
        if(type != null && mode != null) {
            try {
                return mSetupService.setFlaggedStringParam(type.name() , enabled , mode.name());
            } catch (RemoteException e) {
                Logger2.printException(TAG, e , "get RemoteException on setAudioConfigEnabled");
            }
        }
        Logger2.error(TAG, "set audio config enable fail type %s enabled %b mode %s", type, enabled , mode);
        return -1;
    }


    /**
     * Returns the service's id for the new call on success. Every failure path returns null and,
     * if a listener is set, sends it a failure event.
     */
    @Override
    public String makeCall(ECVoIPCallManager.CallType type, String called) {

        // The default event carries error 170002, which covers a null type, an empty number and a
        // remote failure. Only a video call without video support gets 171005 instead.
        ECVoIPCallManager.VoIPCall call = ECVoIPCallManager.VoIPCall.createCall(type, called, "", 170002);
        if(type != null && !StringUtils2.isEmpty(called)) {
            if(type == ECVoIPCallManager.CallType.VIDEO && !isSupportVideo()) {
                //通话异常
                call = ECVoIPCallManager.VoIPCall.createCall(type, called, "", 171005);
                Logger2.error(TAG, "make call fail , not support %s", type);
            } else {
                try {
                    // The stored remote view is bound under the called number before dialing,
                    // because `setInnerRemoteView` may have had no remote party to bind it to.
                    if(mRemoteView != null) {
                        setDisplayView(called, mRemoteView);
                    }
                    return service.makeCall(type.name(), called);
                } catch (RemoteException e) {
                    Logger2.printException(TAG, e, "get RemoteException");
                }
            }
        }

        Logger2.error(TAG, "make call fail called %s callType %s ", called, type);
        if(iVoIPCallListener != null) {
            iVoIPCallListener.onCallEvents(call);
        }
        return null;
    }

    /**
     * Set by `setOnFrameChangeListener`. When non-null, it takes the frames that `onPreviewFrame`
     * would otherwise draw.
     */
    OnFrameChangeListener iVideoFrameListener;

    /**
     * Emptied by `clear` and `release`. `release` also sets it to null, which is why both of those
     * paths check for null.
     */
    private HashMap<String, Integer> displayHashMap = new HashMap<String, Integer>();

	/**
	 * Uses a scale of 1.0 and always applies the capture parameters to an `ECCaptureView`.
	 */
	@Override
	public void selectCamera(int id, int width, int height, ECVoIPSetupManager.Rotate mode, boolean needPreview) {
		applyCamera(id, width, height, mode, needPreview, false, 1.0f);
	}

    @Override
    public void selectCamera(int cameraId, int width, int height, ECVoIPSetupManager.Rotate rotate, boolean selfPreview , float pcaler) {
        applyCamera(cameraId, width, height, rotate, selfPreview, false, pcaler);
    }

    /**
     * Without video support, nothing happens. A null rotation becomes `ROTATE_AUTO`. The capture
     * view gets the parameters unless `skipVideoSet` is true. The controller prepares the camera
     * before the setup service starts the session, and a remote failure is only logged.
     */
    public final void applyCamera(int cameraId, int width, int height, Rotate rotate, boolean selfPreview, boolean skipVideoSet , float pcaler) {
        if(!isSupportVideo()) {
            Logger2.error(TAG , "selectCamera fail, not support video");
            return;
        }
        if(rotate == null) {
            rotate = Rotate.ROTATE_AUTO;
        }
        try {
            if(!skipVideoSet && mCaptureView instanceof ECCaptureView) {
                ((ECCaptureView)mCaptureView).setCaptureParams(cameraId ,width, height, rotate);
            }

            if(iController != null) {
                iController.prepareCamera();
            }
            mSetupService.startSession(cameraId, width, height, rotate.name(), selfPreview , pcaler);
        } catch (RemoteException e) {
            Logger2.printException(TAG , e , "get RemoteException on selectCamera");
        }
    }

	/**
	 * The bridge is used only by the third-party member video methods; while it is null, those
	 * methods send nothing.
	 */
	public final void setCallBridge(CallBridge b) {
		Logger2.debug(TAG, "setbridge-----") ; 
		mCallBridge = b;
	}

	protected CallBridge mCallBridge=null;

	/**
	 * Forwards the intent to the service and only logs a `RemoteException`.
	 */
	public final void setPendingIntent(PendingIntent pendIntent) {
		try {
			service.setPendingIntent(pendIntent);
		} catch (RemoteException e) {
			Logger2.printException(TAG, e, "get RemoteException on rejectCall");
		}
	}
	
	
	/**
	 * Cleared by `reset` at the end of each call.
	 */
	boolean pendingFlag = false;

}
