/*
 * Exercises the QR scanner by drawing a code with QRCodeUtil and passing it to the ZXingView
 * decoder, so no camera image is used. signIn must run first in each test: it starts the server,
 * grants the camera permission, signs in and keeps the add-friends screen, from which scan opens a
 * new scanner every time. Web sign-in codes carry a guid from MineRoutes.openWebSignIn, and
 * MineRoutes.webSignIn reports which account confirmed it. Team data and MineRoutes are reset
 * after the app closes.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.graphics.Bitmap;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.friend.SearchFriendActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.join.JoinTeamActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.QRCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import standin.server.Accounts;
import standin.server.Groups;
import standin.server.MineRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M7: the QR scanner (reached from "add friends") acts on what it reads: invites, a web sign-in, other text. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * Prefix shared by personal and team invite codes; each test appends the invite kind and its
     * query.
     */
    private static final String INVITE = "https://invite.example/invite/index.html?schemapath=doubim://invite/";

    /**
     * Set by signIn in each test; scan opens the scanner from it.
     */
    private SearchFriendActivity addFriends;

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
        MineRoutes.reset();
    }

    @Test
    public void invitesOpenTheInviterOrTheTeam() throws Exception {
        Accounts.User lei = ContactsTestData.user("13900000021", "李雷");
        Groups.Group team = TeamScreens.team("Alpha 集团", lei);
        signIn();

        // A personal invite names the inviter's account, and the scanner opens that user's card.
        scan(INVITE + "personal?inviter=" + lei.account + "&key=qrPerson_AppDownload");
        UserInfoActivity card = AppRunner.waitFor(UserInfoActivity.class, 5000);
        AppRunner.settle(1500);
        assertTrue(MineScreens.texts(card), MineScreens.shows(card, "李雷"));
        MineScreens.back(card);

        // A team invite carries the team's invite code and opens the join screen for that team.
        scan(INVITE + "team?inviteCode=" + team.inviteCode + "&key=qrTeam_AppDownload");
        JoinTeamActivity join = AppRunner.waitFor(JoinTeamActivity.class, 5000);
        AppRunner.settle(1500);
        assertTrue(MineScreens.texts(join), MineScreens.shows(join, "Alpha 集团"));
    }

    @Test
    public void aSharedTeamLinkEndingInTheCodeOpensTheTeam() throws Exception {
        Accounts.User lei = ContactsTestData.user("13900000021", "李雷");
        Groups.Group team = TeamScreens.team("Alpha 集团", lei);
        signIn();

        // the team's share link ends in its invite code (TeamInfoFragment)
        scan("https://share.example/invite/index.html?schemapath=doubim://invite/team?inviteCode=" + team.inviteCode);
        // A different host before the same invite path is still read as a team invite.
        JoinTeamActivity join = AppRunner.waitFor(JoinTeamActivity.class, 5000);
        AppRunner.settle(1500);
        assertTrue(MineScreens.texts(join), MineScreens.shows(join, "Alpha 集团"));
    }

    @Test
    public void webSignInCodeIsTakenOnce() throws Exception {
        signIn();
        String code = "https://portal.example/qrlogin?ddtype=ThirdPartyAuthLogin&guid=" + MineRoutes.openWebSignIn();
        scan(code);
        ACT_AuthLogin confirm = AppRunner.waitFor(ACT_AuthLogin.class, 5000);
        assertTrue(MineScreens.shows(confirm, confirm.getString(R.string.title_authlogin)));
        // Leaves the confirm screen without confirming, yet the second scan of the same code below
        // still fails.
        MineScreens.back(confirm);

        scan(code);
        assertEquals(confirm.getString(R.string.authlogin_fail), ShadowToast.getTextOfLatestToast());
        // After the failed scan the app is back on add friends, and no confirm screen is opened.
        assertTrue(AppRunner.current() instanceof SearchFriendActivity);
    }

    @Test
    public void webSignInIsConfirmedForTheAccount() throws Exception {
        signIn();
        String guid = MineRoutes.openWebSignIn();
        scan("https://portal.example/qrlogin?ddtype=ThirdPartyAuthLogin&guid=" + guid);
        ACT_AuthLogin confirm = AppRunner.waitFor(ACT_AuthLogin.class, 5000);
        AppRunner.click(confirm, R.id.btn_qr_scan_login);
        AppRunner.waitFor(SearchFriendActivity.class, 5000);
        assertEquals(confirm.getString(R.string.authlogin_success), ShadowToast.getTextOfLatestToast());
        // The server has recorded the signed-in account against this guid.
        assertEquals(AppRunner.ACCOUNT, MineRoutes.webSignIn(guid));

        // a sign-in that the web page no longer waits for (the stand-in forgot its guid) is refused
        scan("https://portal.example/qrlogin?ddtype=ThirdPartyAuthLogin&guid=" + MineRoutes.openWebSignIn());
        confirm = AppRunner.waitFor(ACT_AuthLogin.class, 5000);
        // Reset after the confirm screen opens but before the click, so the server no longer knows
        // the guid when the confirmation is sent; the screen then stays open with the failure
        // toast.
        MineRoutes.reset();
        AppRunner.click(confirm, R.id.btn_qr_scan_login);
        AppRunner.settle(1500);
        assertEquals(confirm.getString(R.string.authlogin_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.current() instanceof ACT_AuthLogin);
    }

    @Test
    public void otherTextAndUnknownLinksAreShownAsText() throws Exception {
        signIn();
        // Plain text is shown as read.
        scan("会议室 A3");
        ScanInfoActivity info = AppRunner.waitFor(ScanInfoActivity.class, 3000);
        assertTrue(MineScreens.shows(info, "会议室 A3"));
        MineScreens.back(info);

        // A link that the app has no handler for is also shown as text.
        scan("https://unknown.example/page");
        info = AppRunner.waitFor(ScanInfoActivity.class, 3000);
        assertTrue(MineScreens.shows(info, "https://unknown.example/page"));
        MineScreens.back(info);

        // a colon before any slash: no link, only text
        scan("WIFI:S:Harbour-5G;T:WPA;;");
        info = AppRunner.waitFor(ScanInfoActivity.class, 3000);
        assertTrue(MineScreens.shows(info, "WIFI:S:Harbour-5G;T:WPA;;"));
    }

    private void signIn() throws Exception {
        AppRunner.startServer();
        // Granted through Robolectric's application shadow, so the scanner opens without asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        HomeActivity home = AppRunner.signIn();
        ContactsTestData.openContactsTab(home);
        addFriends = MineScreens.open(home, R.id.tv_toolbar_right, SearchFriendActivity.class);
    }

    /** Opens the scanner from "add friends" and holds this code before its camera. */
    private void scan(String text) {
        // Checks that the previous scanner has closed before another one is opened.
        assertFalse(AppRunner.current() instanceof ScanActivity);
        ScanActivity scanner = MineScreens.open(addFriends, R.id.rl_scan_layout, ScanActivity.class);
        ZXingView camera = scanner.findViewById(R.id.zxingview);
        // A 400-pixel code for the text. The rotation below treats it as square and uses its width
        // for both sides.
        Bitmap frame = QRCodeUtil.createQrCode(text, 400);
        // zxing misses a few codes held square on, as a camera's frames come at changing angles: the code turns a
        // quarter a frame (pixel by pixel, as Robolectric's matrix copy has no pixels); once read the rest are ignored
        camera.decodeQRCode(frame);
        // Turns 1 to 3 rotate the frame by 90, 180 and 270 degrees in total, so together with the
        // first decode all four orientations are tried.
        for (int turn = 1; turn < 4; turn++) {
            int size = frame.getWidth();
            int[] pixels = new int[size * size];
            int[] turned = new int[size * size];
            frame.getPixels(pixels, 0, size, 0, 0, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Clockwise quarter turn: the pixel at column x, row y moves to row x, column
                    // size - 1 - y. With size 400, the top-left pixel (0, 0) lands at row 0,
                    // column 399, the top-right corner.
                    turned[x * size + size - 1 - y] = pixels[y * size + x];
                }
            }
            // The rotated pixels become a new frame, which the next turn rotates again.
            frame = Bitmap.createBitmap(turned, size, size, Bitmap.Config.RGB_565);
            camera.decodeQRCode(frame);
        }
        // Leaves time for the decoded result to open the next screen before the caller waits on
        // it.
        AppRunner.settle(1500);
    }
}
