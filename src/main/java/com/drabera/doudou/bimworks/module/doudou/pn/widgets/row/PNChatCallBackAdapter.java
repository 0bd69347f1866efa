/*
 * Runs the inherited chat callback handling for delete, copy and forward, then reports the
 * matching IActionHandler.Action to the handler given to the base constructor. The entity and
 * position passed in are kept on the instance and are not read by these three methods.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.ChatCallbackAdapter;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;

/**
 * File: PNChatCallBackAdapter.java
 * Description: PN消息操作相应
 */

public class PNChatCallBackAdapter extends ChatCallbackAdapter {

    private PublicNumberMsgEntity entity = null;
    private int position = 0;

    /**
     * The action handler goes to the superclass, which exposes it as the actionHandler field used
     * by the overrides below.
     */
    public PNChatCallBackAdapter(
            PublicNumberMsgEntity entity,
            int position,
            IActionHandler actionHandler){
        super(actionHandler);
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void deleteMessage(Message message) {
        super.deleteMessage(message);
        // Each override reports only after its base call returns, so a base call that throws
        // reports nothing.
        actionHandler.executeWithVarargs(IActionHandler.Action.ActionDelete);
    }

    @Override
    public void copyText(CharSequence text) {
        super.copyText(text);
        actionHandler.executeWithVarargs(IActionHandler.Action.ActionCopy);
    }


    @Override
    public void forwardMessage(Message message) {
        super.forwardMessage(message);
        actionHandler.executeWithVarargs(IActionHandler.Action.ActionForward);
    }
}
