package com.drabera.doudou.bimworks.module.file;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import standin.server.Accounts;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support of the favourites and files part: chat messages and what the app makes of them
 * through its own repositories (a file saved to the drive, a favourite), and the ways to the
 * part's screens.
 */
public final class FilesTestData {

    /** Another user, who sends the messages. */
    public static final String SENDER = "13900000001";

    private FilesTestData() {
    }

    /** The seeded account as a company (AD) account, which allows the location such accounts need. */
    public static void adAccount() throws Exception {
        AppRunner.startServer();
        Accounts.find(AppRunner.ACCOUNT).type = "ad";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /** A file message received from SENDER in a one-to-one chat. */
    public static Message fileMessage(String name, String url, long size) {
        return message(Message.Type.FILE).extra(FileExtra.newFileBuilder().fileName(name).fileUrl(url).length(size).build()).build();
    }

    /** A file message the signed-in user sent to SENDER. */
    public static Message sentFileMessage(String name, String url, long size) {
        Message message = fileMessage(name, url, size);
        Accounts.User me = Accounts.find(AppRunner.ACCOUNT);
        message.setSenderId(me.initializeId);
        message.setReceiver(Accounts.find(SENDER).initializeId);
        message.setMessageUserData(MessageUserData.newBuilder().userId(me.id).name(me.name).account(me.account).build());
        return message;
    }

    /** A text message received from SENDER. */
    public static Message textMessage(String text) {
        return message(Message.Type.TEXT).body(text).build();
    }

    private static Message.Builder message(Message.Type type) {
        Accounts.User sender = Accounts.find(SENDER);
        if (sender == null) {
            sender = Accounts.add(SENDER, "Sender", SENDER, Accounts.digest("pw123456"));
        }
        MessageUserData userData = MessageUserData.newBuilder().userId(sender.id).name(sender.name).account(sender.account).build();
        return Message.newBuilder().messageId(UUID.randomUUID().toString()).messageType(type).senderId(sender.initializeId)
            .senderName(sender.name).sessionId(sender.initializeId).receiver(Accounts.find(AppRunner.ACCOUNT).initializeId)
            .messageUserData(userData).createDate(System.currentTimeMillis());
    }

    /** Saves a chat file to the signed-in user's drive, as the preview's "save to cloud" does. */
    public static void saveToDrive(Message fileMessage) {
        FileRepo.getInstance().createFileFromMessageNoGroup(fileMessage).subscribe(r -> { }, Throwable::printStackTrace);
        AppRunner.settle(500);
    }

    /** A file the signed-in user sent to a group chat, recorded as the message service does after the send. */
    public static void sendToRoom(String roomId, String name, String url, long size) {
        Accounts.User me = Accounts.find(AppRunner.ACCOUNT);
        MessageUserData userData = MessageUserData.newBuilder().userId(me.id).name(me.name).account(me.account).build();
        Message message = Message.newBuilder().messageId(UUID.randomUUID().toString()).messageType(Message.Type.FILE)
            .senderId(me.initializeId).senderName(me.name).sessionId(roomId).receiver(roomId).messageUserData(userData)
            .extra(FileExtra.newFileBuilder().fileName(name).fileUrl(url).length(size).build()).build();
        FileRepo.getInstance().createFileFromMessage(message).subscribe(r -> { }, Throwable::printStackTrace);
        AppRunner.settle(500);
    }

    /** Adds a message to the signed-in user's favourites, as the chat's "favourite" does. */
    public static void favourite(Message message) {
        FavoriteRepo.getInstance().addFavorite(new FavoriteData(message)).subscribe(r -> { }, Throwable::printStackTrace);
        AppRunner.settle(500);
    }

    /** Adds a file or notice to the signed-in user's favourites, as the document screen does. */
    public static void collectFile(String title, String fileId, int type, String source) {
        FavoriteRepo.getInstance().addFileNoticeFavorite(title, fileId, type, source).subscribe(r -> { }, Throwable::printStackTrace);
        AppRunner.settle(500);
    }

    /** From home, the Mine tab's row (R.id.cloud_file, R.id.collection_rl). */
    public static void openMineRow(HomeActivity home, int row) {
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(3).performClick();
        AppRunner.settle(500);
        AppRunner.click(home, row);
        AppRunner.settle(1000);
    }

    /** The cloud drive of the signed-in user, from home. */
    public static FileActivity openDrive(HomeActivity home) {
        openMineRow(home, R.id.cloud_file);
        return AppRunner.waitFor(FileActivity.class, 5000);
    }

    /** The texts of the drive's shown tab (the pager keeps its neighbours laid out too). */
    public static List<String> tabTexts(Activity drive) {
        ViewPager pager = drive.findViewById(R.id.viewPager);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        List<String> texts = new ArrayList<>();
        collect(tab.getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of every dialog that is showing. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** The shown list's adapter. */
    public static RecyclerView.Adapter<?> list(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter();
    }

    /** Clicks or long-presses the row at a position of a shown list. */
    public static void row(Activity screen, int list, int position, boolean longPress) {
        RecyclerView view = screen.findViewById(list);
        view.scrollToPosition(position);
        AppRunner.settle(200);
        View row = view.findViewHolderForAdapterPosition(position).itemView;
        View target = row.findViewById(R.id.item_layout) != null ? row.findViewById(R.id.item_layout) : row;
        if (longPress) {
            target.performLongClick();
        } else {
            target.performClick();
        }
        AppRunner.settle(500);
    }

    /** The material dialog on top. */
    public static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof MaterialDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog is shown");
        }
        return (MaterialDialog) dialog;
    }

    /** Types into the dialog's field (when given) and presses its button. */
    public static void answer(String input, DialogAction button) {
        MaterialDialog dialog = dialog();
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(button).performClick();
        AppRunner.settle(800);
    }

    /** Picks an item of the list dialog on top by its text. */
    public static void pick(String item) {
        MaterialDialog dialog = dialog();
        RecyclerView items = dialog.getRecyclerView();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            if (item.equals(dialog.getItems().get(i).toString())) {
                items.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppRunner.settle(500);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + dialog.getItems());
    }
}
