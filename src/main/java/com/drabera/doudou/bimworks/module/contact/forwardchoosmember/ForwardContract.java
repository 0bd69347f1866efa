/*
 * Pairs a view callback, onForwardFinished with a success flag, with an abstract forwardMessage.
 * Subclasses implement that method, which takes a context, target sessions, a message, content, a
 * type, an image file, a file model and tags.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;

import java.io.File;
import java.util.List;

public abstract class ForwardContract {

    public interface view{
        void onForwardFinished(boolean isSuccess);
    }

    /**
     * Package-private, so this method can be called only from code in the same package.
     */
    abstract void forwardMessage(Context ctx, List<Session> sessions, Message chatMessage,
                                        String content, int type, File imgFile, FileModel fileModel, List<String> tags);


}
