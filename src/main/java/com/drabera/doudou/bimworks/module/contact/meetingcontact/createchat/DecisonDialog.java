/*
 * Acts as a room-creation view with no Activity of its own. createRoom shows a progress dialog and
 * asks DecesionRoomPresenter to create the room. On success it dismisses the dialog, announces the
 * room through MessageService and opens its chat, reusing a stored session when SessionManager has
 * one for the group id. On error it dismisses the dialog and toasts the message. hideLoading and
 * refresh are empty, so the progress dialog is the only loading indicator.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import android.content.Context;

import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.widget.ProgressDialog;

public class DecisonDialog implements DecesionRoomContract.View {
    private Context context;
    private ProgressDialog progressDialog;
    private DecesionRoomPresenter presenter;

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onRoomCreated(Room room) {
        progressDialog.dismiss();
        MessageService.notifyNewRoom(room);
        Session session = SessionManager.getInstance().getSession(room.getGroupId());
        // Both null and Session.EMPTY mean there is no stored session, so the chat is opened from
        // the room instead.
        if (session != null && session != Session.EMPTY) {
            ChatActivity.launchSessionFromTeam(context, session);
        }else{
            ChatActivity.launchRoomFromTeam(context, room);
        }
    }

    @Override
    public void showCreateError(String msg) {
        progressDialog.dismiss();
        ToastUtil.showShort(context,msg);
    }

    /**
     * The presenter is built on the first call only. The dialog is rebuilt whenever the context
     * changes. The context field is updated for launches and toasts.
     */
    public void createRoom(Context context,RoomRequestData data){
        if (progressDialog == null || this.context != context){
            progressDialog = new ProgressDialog(context);
        }
        if (presenter == null){
            presenter = new DecesionRoomPresenter(this);
        }
        // The context is stored before the request, so the success and error callbacks use the
        // most recent caller's context.
        this.context = context;
        progressDialog.show();
        presenter.createRoom(data);
    }
}
