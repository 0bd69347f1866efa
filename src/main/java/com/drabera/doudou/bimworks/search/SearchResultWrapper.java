/*
 * Converts the domain objects SearchEngine finds into SearchItems that carry display data: a name,
 * an icon given as either a drawable resource or an image URL, and the source object. Teams get a
 * fixed team icon, users and colleagues get their avatar URLs, and rooms get the icon chosen for a
 * session built from the room. Colleague items also carry the page's canLoadMore flag. Message
 * matches are grouped per session, and a session with no matches yields null so the caller can
 * drop it.
 */
package com.drabera.doudou.bimworks.search;

import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public class SearchResultWrapper {

    public static SearchItem<Team> wrapTeam(Team data) {
        SearchItem<Team> item = new SearchItem<>(Team.class);
        item.iconRes = R.drawable.icon_team;
        item.name = data.getName();
        item.data = data;
        return item;
    }

    public static SearchItem<User> wrapUser(User data) {
        SearchItem<User> item = new SearchItem<>(User.class);
        item.iconUrl = data.getAvatarUrl();
        item.name = data.getName();
        item.data = data;
        return item;
    }

    public static SearchItem<Room> wrapRoom(Room data) {
        SearchItem<Room> item = new SearchItem<>(Room.class);
        // The icon comes from a Session made from the room, so rooms and chat sessions use the
        // same icon choice.
        item.iconRes = SessionHelper.getIconResource(SessionHelper.createSessionFromRoom(data));
        item.name = data.getName();
        item.data = data;
        return item;
    }

    public static SearchItem<Colleague> wrapColleague(Colleague data, boolean canLoadMore) {
        SearchItem<Colleague> item = new SearchItem<>(Colleague.class);
        item.iconUrl = data.getFullAvatarUri();
        item.name = data.getNickname();
        item.data = data;
        item.canLoadMore = canLoadMore;
        return item;
    }

    /**
     * Returns null for a null or empty list. A group session id takes the session's icon resource;
     * other sessions take the avatar of the session's user when there is one. One match puts its
     * body in content and the message in data. More matches put a count text in content and the
     * whole list in dataList, leaving data unset; for example, three matches give a count of 3.
     */
    @Nullable
    public static SearchItem<Message> wrapMessages(Session session, List<Message> dataList) {
        if (dataList == null) {
            return null;
        }
        if (dataList.isEmpty()) {
            return null;
        }
        SearchItem<Message> item = new SearchItem<>(Message.class);
        if (dataList.size() > 0) {
            Message data = dataList.get(0);
            if (IMHelper.isGroupId(session.getSessionId())) {
                item.iconRes = SessionHelper.getIconResource(session);
            } else {
                User user = session.getUser();
                if (user != null) {
                    item.iconUrl = user.getAvatarUrl();
                }
            }
            item.name = session.getName();
            if (dataList.size() == 1) {
                item.content = data.getBody();
                item.data = data;
            } else {
                item.content = String.format("%d条相关记录", dataList.size());
                item.dataList = dataList;
            }
        }
        return item;
    }

}
