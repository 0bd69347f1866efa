/*
 * Checks that a protected attachment pushed into a chat is verified against its signature before
 * it opens. send builds a chat message whose Base64 domain carries the attachment's fields and one
 * protected picture, and posts it to the IM route. openAttachment signs in through the chat list,
 * opens the chat and taps the message's link. The verdict is read from the latest toast after a
 * fixed settle. Both tests register ATT1's content with DocumentRoutes and differ only in the
 * Signature that send puts in the message.
 */
package com.drabera.doudou.bimworks.module.doudou.zj;

import android.text.Spanned;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.widget.span.ZJGKSpan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import standin.server.Accounts;
import standin.server.DocumentRoutes;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;

/** H4: a protected attachment sent to a chat is downloaded, checked against its signature and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ProtectedAttachmentTest {

    /**
     * Runs after each test so that messages and protected documents from one test do not carry
     * into the next.
     */
    @After
    public void close() {
        LightAppsRunner.close();
        ImRoutes.reset();
        DocumentRoutes.reset();
    }

    /** The platform sends the attachment (with one picture) to the user, as a chat message. */
    private static void send(String signature) throws Exception {
        // The picture is protected under its own id, key and key id, and the signature protect
        // returns goes into ImageSignature; its three bytes match the ImageSize of "3".
        String image = DocumentRoutes.protect("IMG1", "ik1", new byte[] { 1, 2, 3 }, "KID2", "v2");
        JsonObject picture = new JsonObject();
        picture.addProperty("ImageID", "IMG1");
        picture.addProperty("ImageName", "p1.png");
        picture.addProperty("ImageKey", "ik1");
        picture.addProperty("ImageSize", "3");
        picture.addProperty("ImageSignature", image);
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        JsonObject param = new JsonObject();
        param.addProperty("AttachmentID", "ATT1");
        param.addProperty("Key", "k1");
        param.addProperty("Attachment", "notice.txt");
        param.addProperty("Signature", signature);
        // FileSize "8" matches the eight UTF-8 bytes of "hello zj" that both tests protect as
        // ATT1.
        param.addProperty("FileSize", "8");
        param.addProperty("KeyID", "KID1");
        param.add("Image", pictures);
        JsonObject userData = new JsonObject();
        // The user data is serialised as JSON and then Base64-encoded into msgDomain, alongside
        // the Base64 UTF-8 message text.
        userData.addProperty("ServerPush", "6");
        userData.add("Param", param);
        JsonObject message = new JsonObject();
        message.addProperty("msgSender", "zjpt");
        message.addProperty("msgType", 1);
        // The receiver is the AD account's initializeId, so the message reaches the user that
        // signInAd signs in.
        message.addProperty("msgReceiver", Accounts.find(LightAppsRunner.AD_ACCOUNT).initializeId);
        message.addProperty("msgContent", Base64.getEncoder().encodeToString("关于资金划拨的通知，".getBytes(StandardCharsets.UTF_8)));
        message.addProperty("msgDomain", Base64.getEncoder().encodeToString(userData.toString().getBytes(StandardCharsets.UTF_8)));
        // Posts the message as JSON to the IM route's /sdk/messages, with the address built from
        // ImRoutes.HOST and passed through Backend.url.
        HttpURLConnection post = (HttpURLConnection) new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/messages")).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A rejected push fails here instead of later, as a chat row that never shows up.
        assertEquals(200, post.getResponseCode());
    }

    /** Opens the chat the attachment came in and taps its link. */
    private static ChatActivity openAttachment(HomeActivity home) throws Exception {
        // The message arrives asynchronously, so the chat row's text is waited for before it is
        // clicked.
        LightAppsRunner.tab(home, 0);
        ImServer.waitForText(home, "资金平台");
        AppRunner.clickText(home, "资金平台");
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 3000);
        AppRunner.settle(1000);
        TextView text = chat.findViewById(R.id.tv_item_chat_text);
        // The link is the first ZJGKSpan in the chat text; if the message shows no link, links[0]
        // throws and the test fails here.
        ZJGKSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ZJGKSpan.class);
        links[0].onClick(text);
        // Gives the download and the signature check time to finish before the toast is read.
        AppRunner.settle(3000);
        return chat;
    }

    @Test
    public void anAttachmentThatMatchesItsSignatureOpens() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        send(DocumentRoutes.protect("ATT1", "k1", "hello zj".getBytes(StandardCharsets.UTF_8), "KID1", "v1"));
        ChatActivity chat = openAttachment(home);
        assertEquals(chat.getString(R.string.file_opening), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttachmentThatDoesNotMatchItsSignatureIsRefused() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        // ATT1's content is still registered so that the download can happen, but the value
        // protect returns is dropped and send gets a fixed string instead.
        DocumentRoutes.protect("ATT1", "k1", "hello zj".getBytes(StandardCharsets.UTF_8), "KID1", "v1");
        send("00000000000000000000000000000000");
        ChatActivity chat = openAttachment(home);
        assertEquals(chat.getString(R.string.zj_check_fail), ShadowToast.getTextOfLatestToast());
    }
}
