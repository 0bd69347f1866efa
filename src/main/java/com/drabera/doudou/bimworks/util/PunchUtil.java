/*
 * Builds the punch-card page address from a fixed base and a query string holding the current
 * user's parameters.
 */
package com.drabera.doudou.bimworks.util;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.im.data.User;

public class PunchUtil {

    public static String getPunchCardUrl() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("https://app.example/static/punchCard/index.html");
        strBuilder.append(buildQueryParams());
        return strBuilder.toString();
    }

    /**
     * Fills userid, headImage and aid, turning a null id or avatar into an empty string; for
     * example, id 42 with no avatar gives ?userid=42&headImage=&aid= followed by the token.
     */
    public static String buildQueryParams() {
        User user = AppManager.getInstance().getUser();
        StringBuilder strBuilder = new StringBuilder("?");
        String params = String.format("userid=%1$s&headImage=%2$s&aid=%3$s",
                user.getId() == null
                        ? "" : user.getId(),
                user.getAvatarUrl() == null
                        ? "" : user.getAvatarUrl(),
                AppManager.getInstance().getAccessToken());
        strBuilder.append(params);
        return strBuilder.toString();
    }
}
