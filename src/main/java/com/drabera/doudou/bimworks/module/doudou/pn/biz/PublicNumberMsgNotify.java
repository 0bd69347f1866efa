/*
 * Decides whether a public-number message raises a system notification for its session. A global
 * mute flag and a set of muted account names each suppress it, and unmuteAll lifts both. The state
 * lives in one lazily created shared instance.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;

import java.util.HashSet;
import java.util.Set;

public class PublicNumberMsgNotify {

    private static PublicNumberMsgNotify instance;

    private boolean muted = false;

    private final Set<String> mutedAccounts = new HashSet<>();

    public static PublicNumberMsgNotify getInstance() {
        if (instance == null) {
            instance = new PublicNumberMsgNotify();
        }

        return instance;
    }

    public void notifyIfNeeded(Session session, PublicNumberMsgEntity pnMsg) {
        if (shouldNotify(pnMsg)) {
            NotificationHelper.getInstance().notifySession(session);
        }
    }

    private boolean shouldNotify(PublicNumberMsgEntity pnMsg) {
        // Matching is by the message's account, so muting affects every message from that account
        // until unmuteAll.
        return !mutedAccounts.contains(pnMsg.getPublicNumberAccount()) && !muted;
    }

    public void muteAccount(String pnAccount) {
        mutedAccounts.add(pnAccount);
    }

    public void mute() {
        muted = true;
    }

    public void unmuteAll() {
        muted = false;
        mutedAccounts.clear();
    }
}
