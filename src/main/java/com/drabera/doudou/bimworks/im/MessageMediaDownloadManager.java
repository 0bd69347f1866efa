/*
 * Handles voice-message media downloads for the whole app. A local file whose size matches the
 * stored length is reused at once. Concurrent requests for the same message id share one
 * MessageMediaDownloadHelper, and its callbacks are passed to every waiting listener before the
 * list is cleared. After a successful download, the voice duration is measured from the file and
 * written back when it differs. Messages that are not voice messages, or have no local path, fail
 * immediately.
 */
package com.drabera.doudou.bimworks.im;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.util.VoiceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageMediaDownloadManager implements MessageMediaDownloadHelper.OnMessageDownloadListener{

    private static MessageMediaDownloadManager instance;

    /**
     * Maps a message id to its waiting listeners. Lists stay in the map after a download ends; an
     * empty list means no download is running. CopyOnWriteArrayList lets a listener be added while
     * callbacks iterate.
     */
    private HashMap<String, List<MessageMediaDownloadHelper.OnMessageDownloadListener>> listenersByMessageId;

    /**
     * The constructor is public, so an instance made here has its own map, separate from the one
     * getInstance() returns.
     */
    public MessageMediaDownloadManager () {
        listenersByMessageId = new HashMap<>();
    }

    public static MessageMediaDownloadManager getInstance() {
        if (instance == null) {
            instance = new MessageMediaDownloadManager();
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so two concurrent calls cannot both see no running download
     * and both start a helper.
     */
    public synchronized void download(Message msg, MessageMediaDownloadHelper.OnMessageDownloadListener listener) {
        Extra extra = msg.getExtraBody();

        if (extra != null && extra instanceof VoiceExtra) {
            VoiceExtra voiceExtra = (VoiceExtra) extra;
            String path = voiceExtra.getLocalPath();
            if (!TextUtils.isEmpty(path)) {
                if (LightFileUtil.fileExists(path)) {
                    long length = LightFileUtil.getFileLength(path);
                    // File size is compared with the stored length. For a stored length of 4096, a
                    // 4096-byte file counts as done with no download, while a 4000-byte file is
                    // deleted and fetched again.
                    if (length == voiceExtra.getLength()) {
                        if (listener != null) {
                            listener.onDownloadSuccess(msg, path);
                        }
                        return;
                    } else {
                        LightFileUtil.deleteFile(path);
                    }
                }

                // Makes sure the parent directory of the local path exists before a download
                // starts.
                LightFileUtil.ensureDirectoryWithParent(new File(path).getParent());

                List<MessageMediaDownloadHelper.OnMessageDownloadListener> listenerList = listenersByMessageId.get(msg.getMessageId());

                // a download for this message is already running; just wait for its result
                if (listenerList != null && !listenerList.isEmpty()) {
                    // A null listener joining a running download is simply not added.
                    if (listener != null) {
                        listenerList.add(listener);
                    }
                    return;
                }

                // A list left empty by an earlier finished download is reused rather than
                // replaced.
                if (listenerList == null) {
                    listenerList = new CopyOnWriteArrayList<>();
                    listenersByMessageId.put(msg.getMessageId(), listenerList);
                }

                if (listener != null) {
                    listenerList.add(listener);
                }

                // The helper reports back to this manager, which passes each callback on to every
                // listener waiting for the message.
                MessageMediaDownloadHelper downloadHelper = new MessageMediaDownloadHelper();
                downloadHelper.setMessage(msg)
                        .setListener(this)
                        .start();
                return;
            }
        }

        // Reached when the extra is null, is not a VoiceExtra, or has an empty local path.
        if (listener != null) {
            listener.onDownloadFailed(msg);
        }
    }

    @Override
    public void onProgress(Message msg, int totalByte, int progressByte) {
        List<MessageMediaDownloadHelper.OnMessageDownloadListener> listenerList = listenersByMessageId.get(msg.getMessageId());
        if (listenerList != null && !listenerList.isEmpty()) {
            for (MessageMediaDownloadHelper.OnMessageDownloadListener listener : listenerList) {
                if (listener != null) {
                    listener.onProgress(msg, totalByte, progressByte);
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(Message msg, String savePath) {
        Extra extra = msg.getExtraBody();
        if (extra != null && extra instanceof VoiceExtra) {
            // The duration is measured from the downloaded file. If it differs from the stored
            // value, the extra is updated and persisted through MessageService before the
            // listeners are told.
            int duration = VoiceUtils.getVoiceDurationFromPath(savePath);
            VoiceExtra voiceExtra = (VoiceExtra) extra;

            if (duration != voiceExtra.getDuration()) {
                voiceExtra.setDuration(duration);
                msg.setExtraBody(extra);

                MessageService.updateMessageExtra(msg.getSessionId(), msg.getMessageId(), msg.getExtra());
            }
        }

        List<MessageMediaDownloadHelper.OnMessageDownloadListener> listenerList = listenersByMessageId.get(msg.getMessageId());
        if (listenerList != null && !listenerList.isEmpty()) {
            for (MessageMediaDownloadHelper.OnMessageDownloadListener listener : listenerList) {
                if (listener != null) {
                    listener.onDownloadSuccess(msg, savePath);
                }
            }

            // Clearing the list marks the download finished, so the next download() for this id
            // starts a new helper instead of waiting.
            listenerList.clear();
        }
    }

    @Override
    public void onDownloadFailed(Message msg) {
        // Ignores the null message that a helper with no message reports.
        if (msg == null) return;

        List<MessageMediaDownloadHelper.OnMessageDownloadListener> listenerList = listenersByMessageId.get(msg.getMessageId());
        if (listenerList != null && !listenerList.isEmpty()) {
            for (MessageMediaDownloadHelper.OnMessageDownloadListener listener : listenerList) {
                if (listener != null) {
                    listener.onDownloadFailed(msg);
                }
            }

            listenerList.clear();
        }
    }
}
