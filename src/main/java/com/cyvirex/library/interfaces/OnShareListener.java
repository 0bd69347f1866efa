package com.cyvirex.library.interfaces;

/**
 * Told how a share ended. result: 1 success, 2 failure, 3 cancelled on the platform, 4 nothing to
 * share, 5 panel closed without a choice, 6 panel closed after a choice.
 */
public interface OnShareListener {
    void onShareResult(String channel, int result, String message);
}
