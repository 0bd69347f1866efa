/*
 * Handles the server codes that end a session; any other code returns false and is left to the
 * caller.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.CommonProvider;

public class ResultResolver implements BaseResultResolver {

    /**
     * 201/220/224 提示返回信息，并重新登录
     */

    @Override
    public boolean resolve(BaseResult baseResult) {
        if (baseResult.code == 201 || baseResult.code == 220 || baseResult.code == 224) {
            // Order: show the server's message, post the kick-out event, then sign out with null
            // as the second argument.
            ToastUtil.showLong(CommonProvider.getInstance().context, baseResult.message);
            CommonProvider.getInstance().eventManager.kickOut();
            CommonProvider.getInstance().appManager.signOut(CommonProvider.getInstance().context, null);
            return true;
        }
        return false;
    }
}
