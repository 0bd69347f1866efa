/*
 * Send listener that, after a successful send carrying an extra body, hands that extra to
 * onExtraReceived instead of saving the message. Any other result falls through sendNormally to
 * the inherited save, which subclasses can override while still reaching the parent behaviour.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;

public abstract class MessageUploadListener extends MessageSendListener {

  public MessageUploadListener(String sessionId) {
    super(sessionId);
  }

  @Override
  protected void saveSentMessage(Message message) {
    if (message.getSendStatus() == Message.SendStatus.SUCCESS &&
        message.getExtraBody() != null) {
      onExtraReceived(message.getExtraBody());
    } else {
      sendNormally(message);
    }
  }

  protected void sendNormally(Message message) {
    super.saveSentMessage(message);
  }

  protected abstract void onExtraReceived(Extra extra);
}
