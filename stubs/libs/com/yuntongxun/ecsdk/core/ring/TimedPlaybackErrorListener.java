/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: an incoming ring that cannot be played: the player stops.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.media.MediaPlayer;

final class TimedPlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final RingPlayer player;

    TimedPlaybackErrorListener(RingPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.stop();
        return true;
    }
}
