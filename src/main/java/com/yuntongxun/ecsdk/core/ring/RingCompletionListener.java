/*
 * Handles the end of a timed ring clip. It stops and releases the owning RingPlayer's current
 * MediaPlayer and sets playStatus to 4 when more than 70 seconds have passed since that playback
 * began. While the owner is still started, it schedules a DelayedRingTask on the owner's handler
 * to replay the same source with the same arguments after the stored delay. It reads and writes
 * the owner's package-private fields directly.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils;

final class RingCompletionListener implements MediaPlayer.OnCompletionListener {
    final RingPlayer player;
    final AssetFileDescriptor descriptor;
    final Uri uri;
    final long delay;
    final boolean loop;
    final int streamType;

    RingCompletionListener(RingPlayer player, AssetFileDescriptor descriptor, Uri uri, long delay, boolean loop, int streamType) {
        this.player = player;
        this.descriptor = descriptor;
        this.uri = uri;
        this.delay = delay;
        this.loop = loop;
        this.streamType = streamType;
    }

    @Override
    public final void onCompletion(MediaPlayer completedPlayer) {
        if (this.player.mediaPlayer != null) {
            try {
                this.player.mediaPlayer.stop();
                this.player.mediaPlayer.release();
            } catch (Exception e) {
                Logger2.error(RingPlayer.TAG, "PlayCustomRing MediaPlayer onCompletion Exception");
                Logger2.printException(RingPlayer.TAG, e, "PlayCustomRing MediaPlayer OnCompletionListener, ");
            } finally {
                // The player is cleared in finally, so a failed stop or release still leaves no
                // stale instance for stop() or isPlaying() to use.
                this.player.mediaPlayer = null;
            }
        }
        // Each timed start resets startTime, so this measures only the clip that just ended: a
        // clip that began 75000 ms ago gives 75000 > 70000 and status 4.
        if (StringUtils.nowMillis() - this.player.startTime > 70000L) {
            this.player.playStatus = 4;
        }
        // replay the ring after the delay while the player is still started
        if (this.player.started) {
            // The task is stored in retryTask so that stop() can remove it from the handler before
            // it fires.
            this.player.retryTask = this.player.new DelayedRingTask(this.descriptor, this.uri, this.delay, this.loop, this.streamType);
            this.player.handler.postDelayedTask(this.player.retryTask, this.delay);
        }
    }
}
