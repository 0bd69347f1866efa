/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the end of the hang-up tone: the player stops and its stop listener is told.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.media.MediaPlayer;

final class ReleaseCompletionListener implements MediaPlayer.OnCompletionListener {

    final RingPlayer player;

    ReleaseCompletionListener(RingPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.stop();
        RingPlayer.OnRingStopListener listener = player.stopListener;
        player.stopListener = null;
        if (listener != null) {
            listener.onStop();
        }
    }
}
