/*
 * An immutable value of three fields set once in the constructor, a channel key, an icon resource
 * id and a display name; the getters only return them.
 */
package com.cyvirex.library.bean;

/** A channel as the share panel shows it. */
public class ChannelEntity {
    private final String channel;
    private final int iconRes;
    private final String name;

    public ChannelEntity(String channel, int iconRes, String name) {
        this.channel = channel;
        this.iconRes = iconRes;
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
