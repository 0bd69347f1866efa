/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a ring that cannot be played: the player stops and its release listener is told.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final RingPlayer player;

    PlaybackErrorListener(RingPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.stop();
        RingPlayer.OnRingReleaseListener listener = player.releaseListener;
        player.releaseListener = null;
        if (listener != null) {
            listener.onRelease();
        }
        return true;
    }
}
