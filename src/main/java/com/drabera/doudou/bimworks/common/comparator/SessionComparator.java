/*
 * Orders chat sessions by a fixed ladder of tiers, each tested on both sides before moving to the
 * next: first-rank, second-rank, the three special kinds, fourth-rank, fifth-rank, pinned, and
 * then everything else. compareSessions holds the whole ladder, and compare only casts its
 * arguments to Session, so any other element type fails with ClassCastException. Within a tier
 * only special and pinned sessions are ordered further, and the other ranked tiers tie. Null
 * sessions sort after every non-null one.
 */
package com.drabera.doudou.bimworks.common.comparator;

import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.utils.IMHelper;

import java.util.Comparator;

public class SessionComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSessions((Session) lhs, (Session) rhs);
    }

    public int compareSessions(Session s1, Session s2) {
        if (s1 != null) {
            if (s2 == null) return -1;

            // When both sessions share this tier, they compare as equal. The same holds for the other
            // rank checks.
            if (IMHelper.isFirstRankSession(s1)) {
                return IMHelper.isFirstRankSession(s2) ? 0 : -1;
            }
            if (IMHelper.isFirstRankSession(s2)) {
                return 1;
            }


            if (IMHelper.isSecondRankSession(s1)) {
                return IMHelper.isSecondRankSession(s2) ? 0 : -1;
            }
            if (IMHelper.isSecondRankSession(s2)) {
                return 1;
            }

            // Special sessions rank below the first two tiers but above fourth- and fifth-rank
            // ones.
            if (isSpecialSession(s1) && isSpecialSession(s2)) {
                // Among special sessions the newer date comes first, and equal dates compare as equal.
                if (s1.getDate() > s2.getDate()) return -1;
                if (s1.getDate() < s2.getDate()) return 1;
                return 0;
            } else if (isSpecialSession(s1)) {
                return -1;
            } else if (isSpecialSession(s2)) {
                return 1;
            }

            if (IMHelper.isFourthRankSession(s1)) {
                return IMHelper.isFourthRankSession(s2) ? 0 : -1;
            }
            if (IMHelper.isFourthRankSession(s2)) {
                return 1;
            }

            if (IMHelper.isFifthRankSession(s1)) {
                return IMHelper.isFifthRankSession(s2) ? 0 : -1;
            }
            if (IMHelper.isFifthRankSession(s2)) {
                return 1;
            }

            // 置顶排序
            if (s1.isTop() && s2.isTop()) {
                // A larger topIndex sorts first: with indexes 3 and 1 this returns -1, which puts
                // the 3 ahead.
                if (s1.topIndex() > s2.topIndex()) return -1;
                if (s1.topIndex() < s2.topIndex()) return 1;
                return 0;
            } else if (s1.isTop()) {
                return -1;
            } else if (s2.isTop()) {
                return 1;
            }

            // 时间排序
            if (s1.getDate() > s2.getDate()) return -1;
            if (s1.getDate() < s2.getDate()) return 1;
            return 0;
        }
        // This is reached only when s1 is null.
        return s2 == null ? 0 : 1;

    }

    /**
     * True for a session that matches any of the three special checks in IMHelper, and
     * compareSessions treats all three as one tier.
     */
    private boolean isSpecialSession(Session session) {
        return IMHelper.isFirstSpecialSession(session) || IMHelper.isSecondSpecialSession(session)
                || IMHelper.isThirdSpecialSession(session);
    }
}
