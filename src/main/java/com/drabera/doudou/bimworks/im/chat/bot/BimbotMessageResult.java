package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Message;

/**
 * 类描述 :bimbot消息处理结果
 */
@NotProguard
public class BimbotMessageResult {
    /**
     * 收到消息后是否再展示
     */
    public boolean consumed;
    /**
     * 作为文本消息展示的消息体
     */
    public Message textMessage;

}
