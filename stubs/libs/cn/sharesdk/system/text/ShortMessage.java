/*
 * Stand-in for ShareSDK's SMS platform (no registry serves the SDK): its name and its share parameters.
 */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage {
    public static final String NAME = "ShortMessage";

    public static class ShareParams extends Platform.ShareParams {
    }
}
