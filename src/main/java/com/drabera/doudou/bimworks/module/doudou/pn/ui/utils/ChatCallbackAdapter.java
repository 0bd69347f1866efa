/*
 * Gives one base implementation of both the input-bar callback and the message callback, so a chat
 * screen can override only the events it needs. The only event acted on is an image found by
 * detection, which is forwarded to the shared action handler as ActionSendDetectImage together
 * with the image path. Every other callback does nothing, and sendMessage reports false.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui.utils;

import com.drabera.doudou.bimworks.im.chat.InputUI;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.data.Message;

public class ChatCallbackAdapter implements InputUI.UICallback, MessageCallback {
    /**
     * Set at construction and kept for subclasses. onImageDetected dereferences it, so a null
     * handler makes that callback throw NullPointerException.
     */
    protected final IActionHandler actionHandler;

    public ChatCallbackAdapter(IActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public boolean sendMessage(String text, String[] mentionIds) {
        // Returns false unless a subclass overrides it, so by default no send is reported back to
        // the input UI.
        return false;
    }

    @Override
    public void onImageSelected() {
    }

    @Override
    public void onCameraSelected() {
    }

    @Override
    public void onImageDetected(String imagePath) {
        // The path is the single varargs object, so executeWithArgs receives 0, 0 and a
        // one-element array holding the path.
        actionHandler.executeWithVarargs(IActionHandler.Action.ActionSendDetectImage, imagePath);
    }

    @Override
    public void onFileSelected() {
    }

    @Override
    public void onYunpanSelected() {
    }


    @Override
	public void onConferenceSelected() {
	}


	@Override
    public void onMentionTriggered() {

    }

    @Override
    public void onSpeechSelected() {

    }

    @Override
    public void onVoiceInputStarted() {
    }

    @Override
    public void onBusinessCardSelected() {
    }

    @Override
    public void setHeadphoneMode(boolean enabled) {
    	
    }

    @Override
    public void loadServerHistory(long timestamp) {

    }

    @Override
    public void loadLatestMessages() {

    }

    @Override
    public void playNextVoice(String messageId, boolean continuous) {

    }

    @Override
    public void setSnapchatMode(boolean enabled) {

    }

    @Override
    public void copyText(CharSequence text) {

    }

    @Override
    public void loadMessagesBefore(String sessionId, long beforeTime) {

    }

    @Override
    public void deleteMessage(Message msg) {

    }

    @Override
    public void forwardMessage(Message msg) {

    }

    @Override
    public void resendMessage(Message msg) {

    }

    @Override
    public void favoriteMessage(Message msg) {

    }

    @Override
    public void favoriteToCloud(Message msg) {

    }

    @Override
    public void transcribeMessage(Message msg) {

    }

    @Override
    public void packUpTranscript(Message msg) {

    }

    @Override
    public void translateMessage(Message msg) {

    }

    @Override
    public void showOriginalText(Message msg) {

    }
}
