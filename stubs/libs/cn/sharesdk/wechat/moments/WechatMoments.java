/*
 * Stand-in for ShareSDK's WeChat Moments platform (no registry serves the SDK): its name and its share parameters.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.wechat.utils.WechatHelper;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends WechatHelper.ShareParams {
    }
}
