package com.cyvirex.library.interfaces;

/** Which share results (see OnShareListener) the user is told of. */
public class ShareConstant {

    /** Success, failure and nothing to share; cancels (3, 5, 6) were the user's own doing. */
    public static boolean shouldShowMessage(int result) {
        return result == 1 || result == 2 || result == 4;
    }
}
