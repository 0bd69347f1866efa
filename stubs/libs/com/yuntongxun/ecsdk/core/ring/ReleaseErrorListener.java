/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a hang-up tone that cannot be played: the player stops and its stop listener is told.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.media.MediaPlayer;

final class ReleaseErrorListener implements MediaPlayer.OnErrorListener {

    final RingPlayer player;

    ReleaseErrorListener(RingPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.stop();
        RingPlayer.OnRingStopListener listener = player.stopListener;
        player.stopListener = null;
        if (listener != null) {
            listener.onStop();
        }
        return true;
    }
}
