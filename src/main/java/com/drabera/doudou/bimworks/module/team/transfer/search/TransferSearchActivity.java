package com.drabera.doudou.bimworks.module.team.transfer.search;

import android.content.Context;

import com.drabera.doudou.bimworks.event.TransferMemberEvent;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.memberSearch.MemberSearchActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Searches the candidates for a new creator. The tapped member goes back to TeamTransferActivity
 * as a TransferMemberEvent, which asks for confirmation there.
 */
public class TransferSearchActivity extends MemberSearchActivity {

    /**
     * type (1 team, 2 discussion, 3 group chat) and groupId stay with the transfer screen, which
     * gets the pick.
     */
    public static void start(Context context, int type, String groupId, List<User> users) {
        context.startActivity(createIntent(context, TransferSearchActivity.class, users));
    }

    @Override
    public void onItemClick(User user, int position) {
        EventBus.getDefault().post(new TransferMemberEvent(user.getId(), user.getName()));
        finish();
    }
}
