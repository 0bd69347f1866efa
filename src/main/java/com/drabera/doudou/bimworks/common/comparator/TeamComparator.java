package com.drabera.doudou.bimworks.common.comparator;

import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.Comparator;

/**
 * Pinned teams sort first, with a higher topIndex ahead, and the rest follow with the latest
 * updatedAt first. Null teams sort last, and teams that tie on these keys compare as 0.
 */
public class TeamComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTeams((Team) lhs, (Team) rhs);
    }

    public int compareTeams(Team t1, Team t2) {
        if (t1 != null) {
            if (t2 == null) return -1;

            // 群组间置顶排序
            if (t1.isTop() && t2.isTop()) {
                if (t1.topIndex() > t2.topIndex()) return -1;
                if (t1.topIndex() < t2.topIndex()) return 1;
            } else if (t1.isTop()) {
                return -1;
            } else if (t2.isTop()) {
                return 1;
            }

            // 时间排序
            if (t1.getUpdatedAt() > t2.getUpdatedAt()) return -1;
            if (t1.getUpdatedAt() == t2.getUpdatedAt()) return 0;
        }
        return 1;

    }
}
