/*
 * Stand-in for ShareSDK's e-mail platform (no registry serves the SDK): its name and its share parameters.
 */
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email {
    public static final String NAME = "Email";

    public static class ShareParams extends Platform.ShareParams {
    }
}
