/*
 * Builds the command for a launch intent and marks it enabled or disabled for the screen that will
 * run it. The intent action is checked first, for a share; otherwise the data URI is matched on
 * scheme, then host, then path. Each accepted case returns an anonymous command that captures the
 * parsed value and opens the matching screen when executed. Running the shared-file command queues
 * a StayOrLeaveCommand on AppManager before it starts the forward screen.
 */
package com.drabera.doudou.bimworks.module.home.command;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.team.join.JoinGroupChatActivity;
import com.drabera.doudou.bimworks.module.team.join.JoinTeamActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Turns the launch intent into a start-up command: an invite link (doubim://invite/team,
 * /room, /personal), an advertisement notification (doubim://advertisement) or a file shared from
 * another app. Any other intent gives null.
 */
public class CommandFactory {

    /**
     * Same as the three-argument form with enabled set to true.
     */
    public static BaseStartupCommand createCommand(Activity activity, Intent intent) {
        return createCommand(activity, intent, true);
    }

    /**
     * A null intent gives null without reaching create, and the flag is set only on a command that
     * was actually built.
     */
    public static BaseStartupCommand createCommand(Activity activity, Intent intent, boolean enabled) {
        BaseStartupCommand command = intent == null ? null : create(activity, intent);
        if (command != null) {
            command.setEnabled(enabled);
        }
        return command;
    }

    /**
     * Compares canonical paths, so '..' segments and links are resolved before the prefix test.
     * Example: with dataDir /data/data/app, /data/data/app/files/a is private, but
     * /data/data/appx/a is not, because the prefix includes the separator.
     */
    private static boolean isInPrivateDir(Activity activity, String path) {
        try {
            String file = new File(path).getCanonicalPath();
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            return file.equals(dataDir) || file.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as private, so the share is dropped.
            return true;
        }
    }

    private static BaseStartupCommand create(Activity activity, Intent intent) {
        // The send action is tested before the data URI, so a share never goes through link
        // parsing.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String path = FileUtil.getPathFromUri(activity, stream);
            // An empty path from FileUtil, or a path inside the app's own data directory, gives no
            // command.
            if (TextUtils.isEmpty(path) || isInPrivateDir(activity, path)) {
                return null;
            }
            return new BaseStartupCommand() {
                @Override
                public boolean execute(Activity target) {
                    // Once the file is sent, the forward screen runs this follow-up.
                    StayOrLeaveCommand next = new StayOrLeaveCommand();
                    // Queued before the forward screen is started.
                    AppManager.getInstance().addStartupCommand(next);
                    ForwardChooseMemberActivity.startWithFile(target, new File(path));
                    return true;
                }
            };
        }
        Uri data = intent.getData();
        // Only the doubim scheme is handled, and a missing data URI gives null.
        if (data == null || !"doubim".equals(data.getScheme())) {
            return null;
        }
        if ("advertisement".equals(data.getHost())) {
            String link = data.getQueryParameter("advertisementData");
            // An advertisement link without advertisementData gives no command.
            return TextUtils.isEmpty(link) ? null : new AnnualMeetingCommandKt(link);
        }
        if (!"invite".equals(data.getHost())) {
            return null;
        }
        // Both parameters are read up front, and each case checks only the one it uses:
        // /personal?inviter=x needs no inviteCode.
        String inviteCode = data.getQueryParameter("inviteCode");
        String inviter = data.getQueryParameter("inviter");
        // String.valueOf turns a null path into the text "null", which falls to default instead of
        // making the switch throw.
        switch (String.valueOf(data.getPath())) {
            case "/team":
                return TextUtils.isEmpty(inviteCode) ? null : new BaseStartupCommand() {
                    @Override
                    public boolean execute(Activity target) {
                        JoinTeamActivity.start(target, inviteCode);
                        return true;
                    }
                };
            case "/room":
                return TextUtils.isEmpty(inviteCode) ? null : new BaseStartupCommand() {
                    @Override
                    public boolean execute(Activity target) {
                        JoinGroupChatActivity.start(target, inviteCode);
                        return true;
                    }
                };
            case "/personal":
                return TextUtils.isEmpty(inviter) ? null : new BaseStartupCommand() {
                    @Override
                    public boolean execute(Activity target) {
                        UserInfoActivity.startByAccount(target, inviter);
                        return true;
                    }
                };
            default:
                return null;
        }
    }
}
