/*
 * Stand-in for the backend's team and room service (backend.example/api/v3/groups/..., TeamApi) and
 * the group member list (app.example/api/v3/groups/{groupId}/members, ContactApi). State lives in
 * Groups (teams, rooms, members) and Accounts (users, the signed-in session); every answer is computed
 * from what the app's requests made. Members travel as TeamMember ({ad: [accounts], normal: [IM
 * numbers]}) and MemberData ({members: [IM numbers]}); a group is named by its id or its IM group id,
 * and on the inviteCode/... paths by its invite code only. A new team or room is announced in its IM
 * group (ImRoutes) by a message from its creator, so that the other members find its chat among their
 * conversations.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.Groups.Group;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class TeamRoutes implements StandInServer.Routes {

    static final String API = "backend.example/api/v3/groups/";
    static final String MEMBERS = "app.example/api/v3/groups/{id}/members";

    private interface Action {
        Response run(Request r, Accounts.User me) throws Exception;
    }

    @Override
    public void register(StandInServer server) {
        Groups.reset();
        server.route("GET", API + "teams", signedIn(this::teams))
            .route("GET", API + "teams/tags", signedIn((r, me) -> Replies.ok(Replies.map("tags", tags(new ArrayList<>(Groups.TAGS.keySet()))))))
            .route("POST", API + "teams", signedIn(this::createTeam))
            .route("PUT", API + "teams/{id}/thumb/up", signedIn(this::thumbUp))
            .route("GET", API + "teams/{id}", signedIn((r, me) -> withGroup(r, true, g -> Replies.ok(teamData(g, me)))))
            .route("PUT", API + "teams/{id}", signedIn(this::updateTeam))
            .route("DELETE", API + "teams/{id}", signedIn((r, me) -> disband(r, me, true)))
            .route("GET", API + "rooms", signedIn(this::rooms))
            .route("POST", API + "rooms", signedIn(this::createRoom))
            .route("GET", API + "rooms/{id}", signedIn((r, me) -> withGroup(r, false, g -> Replies.ok(Replies.map("room", room(g, me))))))
            .route("PUT", API + "rooms/{id}", signedIn(this::updateRoom))
            .route("DELETE", API + "rooms/{id}", signedIn((r, me) -> disband(r, me, false)))
            .route("GET", API + "inviteCode/{code}", signedIn((r, me) -> withCode(r, g -> Replies.ok(joinData(g, me)))))
            .route("POST", API + "inviteCode/{code}/join", signedIn(this::joinByCode))
            .route("POST", API + "{id}/join", signedIn(this::join))
            .route("POST", API + "{id}/invite", signedIn(this::invite))
            .route("GET", API + "{id}/logout", signedIn(this::quit))
            .route("PUT", API + "{id}/transferAuth/{user}", signedIn(this::transfer))
            .route("DELETE", API + "{id}/members", signedIn(this::removeMembers))
            .route("GET", MEMBERS, signedIn(this::members));
    }

    // -- teams ----------------------------------------------------------------------------------

    private Response teams(Request r, Accounts.User me) {
        List<Object> teams = new ArrayList<>();
        for (Group g : Groups.all()) {
            if (g.team && g.members.contains(me.id)) {
                teams.add(team(g, me));
            }
        }
        return page(r, teams, "teams");
    }

    private Response createTeam(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        String name = Replies.string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return Replies.error(400, "集团名称不能为空");
        }
        Group g = Groups.add(true, me.id);
        g.name = name.trim();
        g.description = Replies.string(body, "description");
        applyTeamFields(g, body);
        announce(g, me, "创建了集团“" + g.name + "”");
        return Replies.ok(teamData(g, me));
    }

    private Response updateTeam(Request r, Accounts.User me) throws Exception {
        return withGroup(r, true, g -> {
            if (!g.members.contains(me.id)) {
                return Replies.error(403, "不是该集团的成员");
            }
            JsonObject body = Replies.body(r);
            if (Replies.string(body, "name") != null) {
                g.name = Replies.string(body, "name");
            }
            if (Replies.string(body, "description") != null) {
                g.description = Replies.string(body, "description");
            }
            applyTeamFields(g, body);
            g.updatedAt = System.currentTimeMillis();
            return Replies.ok(teamData(g, me));
        });
    }

    /** Members, tags, business, projects, banner and avatar of a TeamRequestData, where sent. */
    private void applyTeamFields(Group g, JsonObject body) {
        if (body.has("members") && body.get("members").isJsonObject()) {
            setMembers(g, resolve(body.getAsJsonObject("members")));
        }
        if (body.has("tags") && body.get("tags").isJsonArray()) {
            g.tagIds = strings(body.getAsJsonArray("tags"));
        }
        if (body.has("business") && body.get("business").isJsonArray()) {
            g.business = strings(body.getAsJsonArray("business"));
        }
        if (body.has("projects") && body.get("projects").isJsonArray()) {
            g.projects = Replies.GSON.fromJson(body.get("projects"), List.class);
        }
        if (Replies.string(body, "bannerUrl") != null) {
            g.bannerUrl = Replies.string(body, "bannerUrl");
        }
        if (Replies.string(body, "avatarUrl") != null) {
            g.avatarUrl = Replies.string(body, "avatarUrl");
        }
    }

    private Response thumbUp(Request r, Accounts.User me) throws Exception {
        return withGroup(r, true, g -> {
            boolean up = g.thumbs.add(me.id);
            if (!up) {
                g.thumbs.remove(me.id);
            }
            return Replies.ok(Replies.map("_id", g.id, "thumb", up ? "UP" : "CANCEL"));
        });
    }

    // -- rooms ----------------------------------------------------------------------------------

    /** A team's rooms: _teamId names the team; isQuit "true" gives those I am not in, "false" mine. */
    private Response rooms(Request r, Accounts.User me) {
        String teamId = r.query.get("_teamId");
        Group team = teamId == null ? null : Groups.find(teamId);
        String isQuit = r.query.get("isQuit");
        List<Object> rooms = new ArrayList<>();
        for (Group g : Groups.all()) {
            if (g.team || (team != null && !team.id.equals(g.teamId))) {
                continue;
            }
            boolean mine = g.members.contains(me.id);
            if ("true".equals(isQuit) ? !mine && !g.isPrivate : "false".equals(isQuit) ? mine : mine || team != null) {
                rooms.add(room(g, me));
            }
        }
        return page(r, rooms, "rooms");
    }

    private Response createRoom(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        String teamId = Replies.string(body, "_teamId");
        Group team = teamId == null ? null : Groups.find(teamId);
        if (teamId != null && (team == null || !team.team)) {
            return Replies.error(404, "集团不存在");
        }
        List<String> members = body.has("members") && body.get("members").isJsonObject()
            ? resolve(body.getAsJsonObject("members")) : new ArrayList<>();
        Group g = Groups.add(false, me.id);
        g.teamId = team == null ? null : team.id;
        g.type = body.has("type") ? body.get("type").getAsString() : team == null ? "0" : "1";
        g.name = Replies.string(body, "name");
        g.description = Replies.string(body, "description");
        g.isPrivate = body.has("isPrivate") && body.get("isPrivate").getAsBoolean();
        setMembers(g, members);
        announce(g, me, "创建了" + (team == null ? "群聊" : "讨论组") + (g.name == null ? "" : "“" + g.name + "”"));
        return Replies.ok(Replies.map("room", room(g, me)));
    }

    private Response updateRoom(Request r, Accounts.User me) throws Exception {
        return withGroup(r, false, g -> {
            if (!g.members.contains(me.id)) {
                return Replies.error(403, "不是该群的成员");
            }
            JsonObject body = Replies.body(r);
            if (Replies.string(body, "name") != null) {
                g.name = Replies.string(body, "name");
            }
            if (Replies.string(body, "description") != null) {
                g.description = Replies.string(body, "description");
            }
            if (body.has("isPrivate")) {
                g.isPrivate = body.get("isPrivate").getAsBoolean();
            }
            g.updatedAt = System.currentTimeMillis();
            return Replies.ok(Replies.map("room", room(g, me)));
        });
    }

    // -- members --------------------------------------------------------------------------------

    private Response joinByCode(Request r, Accounts.User me) throws Exception {
        return withCode(r, g -> {
            if (g.members.contains(me.id)) {
                return Replies.error(400, "已经是成员了");
            }
            g.members.add(me.id);
            return Replies.ok(joinData(g, me));
        });
    }

    /** A member of the team joins one of its rooms. */
    private Response join(Request r, Accounts.User me) throws Exception {
        return withGroup(r, false, g -> {
            Group team = g.teamId == null ? null : Groups.find(g.teamId);
            if (team == null || !team.members.contains(me.id)) {
                return Replies.error(403, "不是该集团的成员");
            }
            if (!g.members.contains(me.id)) {
                g.members.add(me.id);
            }
            return Replies.ok(g.groupId);
        });
    }

    private Response invite(Request r, Accounts.User me) throws Exception {
        return withGroup(r, null, g -> {
            if (!g.members.contains(me.id)) {
                return Replies.error(403, "不是该群的成员");
            }
            JsonObject body = Replies.body(r);
            List<String> invited = body.has("members") && body.get("members").isJsonObject()
                ? resolve(body.getAsJsonObject("members")) : new ArrayList<>();
            if (invited.isEmpty()) {
                return Replies.error(400, "请选择要邀请的成员");
            }
            for (String id : invited) {
                if (!g.members.contains(id)) {
                    g.members.add(id);
                }
            }
            return Replies.ok(g.groupId);
        });
    }

    private Response quit(Request r, Accounts.User me) throws Exception {
        return withGroup(r, null, g -> {
            if (!g.members.contains(me.id)) {
                return Replies.error(403, "不是该群的成员");
            }
            if (g.creatorId.equals(me.id)) {
                return Replies.error(400, "创建者不能退出，请先转让");
            }
            g.members.remove(me.id);
            return Replies.ok(g.groupId);
        });
    }

    private Response transfer(Request r, Accounts.User me) throws Exception {
        return withGroup(r, null, g -> {
            if (!g.creatorId.equals(me.id)) {
                return Replies.error(403, "只有创建者可以转让");
            }
            Accounts.User to = Accounts.find(r.params.get("user"));
            if (to == null || !g.members.contains(to.id) || to.id.equals(me.id)) {
                return Replies.error(400, "请选择其他成员");
            }
            g.creatorId = to.id;
            return Replies.ok(new LinkedHashMap<>());
        });
    }

    private Response removeMembers(Request r, Accounts.User me) throws Exception {
        return withGroup(r, null, g -> {
            if (!g.creatorId.equals(me.id)) {
                return Replies.error(403, "只有创建者可以删除成员");
            }
            JsonObject body = Replies.body(r);
            List<String> removed = new ArrayList<>();
            for (String key : body.has("members") && body.get("members").isJsonArray() ? strings(body.getAsJsonArray("members")) : new ArrayList<String>()) {
                Accounts.User user = Accounts.find(key);
                if (user != null && !user.id.equals(g.creatorId) && g.members.contains(user.id)) {
                    removed.add(user.id);
                }
            }
            if (removed.isEmpty()) {
                return Replies.error(400, "请选择要删除的成员");
            }
            g.members.removeAll(removed);
            return Replies.ok(g.groupId);
        });
    }

    private Response disband(Request r, Accounts.User me, boolean team) throws Exception {
        return withGroup(r, team, g -> {
            if (!g.creatorId.equals(me.id)) {
                return Replies.error(403, "只有创建者可以解散");
            }
            for (Group room : Groups.all()) {
                if (g.id.equals(room.teamId)) {
                    Groups.remove(room);
                }
            }
            Groups.remove(g);
            return Replies.ok(g.groupId);
        });
    }

    /** A group's members, paged (limit 15 by default). */
    private Response members(Request r, Accounts.User me) throws Exception {
        return withGroup(r, null, g -> page(r, new ArrayList<Object>(Groups.members(g.groupId)), "members"));
    }

    // -- answers --------------------------------------------------------------------------------

    private Map<String, Object> teamData(Group g, Accounts.User me) {
        return Replies.map("team", team(g, me), "projects", g.projects);
    }

    private Map<String, Object> joinData(Group g, Accounts.User me) {
        return Replies.map("team", g.team ? team(g, me) : null, "room", g.team ? null : room(g, me), "memberCount", g.members.size());
    }

    static Map<String, Object> team(Group g, Accounts.User me) {
        Map<String, Object> team = Replies.map("id", g.id, "groupId", g.groupId, "name", g.name, "description", g.description,
            "avatarUrl", g.avatarUrl, "bannerUrl", g.bannerUrl, "inviteCode", g.inviteCode, "_creatorId", g.creatorId,
            "creator", Accounts.find(g.creatorId), "createdAt", g.createdAt, "updatedAt", g.updatedAt,
            "members", Groups.members(g.groupId), "tags", tags(g.tagIds), "business", g.business, "projects", g.projects);
        team.put("thumb", g.thumbs.contains(me.id) ? "UP" : "CANCEL");
        team.put("thumbUpCount", g.thumbs.size());
        return team;
    }

    static Map<String, Object> room(Group g, Accounts.User me) {
        List<Accounts.User> members = Groups.members(g.groupId);
        List<String> names = new ArrayList<>();
        for (Accounts.User user : members) {
            names.add(user.name);
        }
        return Replies.map("id", g.id, "groupId", g.groupId, "name", g.name, "description", g.description, "type", g.type,
            "creatorId", g.creatorId, "creator", Accounts.find(g.creatorId), "teamId", g.teamId, "createdAt", g.createdAt,
            "updatedAt", g.updatedAt, "inviteCode", g.inviteCode, "isPrivate", g.isPrivate, "members", members,
            "memberNames", names, "unJoin", !g.members.contains(me.id));
    }

    static List<Object> tags(List<String> ids) {
        List<Object> tags = new ArrayList<>();
        for (String id : ids) {
            if (Groups.TAGS.containsKey(id)) {
                tags.add(Replies.map("_id", id, "name", Groups.TAGS.get(id)));
            }
        }
        return tags;
    }

    /** One page (query page from 1, limit) of items under name, with meta {total, page, limit}. */
    private static Response page(Request r, List<Object> items, String name) {
        int page = Math.max(1, number(r.query.get("page"), 1));
        int limit = Math.max(1, number(r.query.get("limit"), 15));
        int from = Math.min(items.size(), (page - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        return Replies.ok(Replies.map(name, new ArrayList<>(items.subList(from, to)),
            "meta", Replies.map("total", items.size(), "page", page, "limit", limit)));
    }

    /** A text message from a member to the group's IM group, with the user data the app reads. */
    private static void announce(Group g, Accounts.User from, String text) {
        Map<String, Object> userData = Replies.map(
            "user", Replies.map("id", from.id, "account", from.account, "name", from.name, "avatarUrl", from.avatarUrl),
            "team", Replies.map("teamId", g.team ? g.id : g.teamId),
            "room", Replies.map("roomId", g.id, "name", g.name));
        JsonObject body = new JsonObject();
        body.addProperty("msgSender", from.initializeId);
        body.addProperty("msgReceiver", g.groupId);
        body.addProperty("msgType", 1);
        body.addProperty("msgContent", base64(text));
        body.addProperty("msgDomain", base64(Replies.GSON.toJson(userData)));
        body.addProperty("msgSenderNick", from.name);
        Request request = new Request();
        request.body = body.toString().getBytes(StandardCharsets.UTF_8);
        ImRoutes.send(request);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // -- plumbing -------------------------------------------------------------------------------

    private interface GroupAction {
        Response run(Group g) throws Exception;
    }

    /**
     * The group named by the path's id (its id or IM group id); team true: only a team, false: only a
     * room, null: either. An unknown one is HTTP 404 with the error body.
     */
    private static Response withGroup(Request r, Boolean team, GroupAction action) throws Exception {
        Group g = Groups.find(r.params.get("id"));
        if (g == null || (team != null && g.team != team)) {
            return missing(team == null ? "群组不存在" : team ? "集团不存在" : "群聊不存在");
        }
        synchronized (Groups.class) {
            return action.run(g);
        }
    }

    /** The team or room whose invite code the path names; an unknown code is HTTP 404. */
    private static Response withCode(Request r, GroupAction action) throws Exception {
        Group g = Groups.byInviteCode(r.params.get("code"));
        if (g == null) {
            return missing("邀请码无效");
        }
        synchronized (Groups.class) {
            return action.run(g);
        }
    }

    private static Response missing(String message) {
        Response missing = Replies.error(404, message);
        missing.status = 404;
        return missing;
    }

    private static StandInServer.Handler signedIn(Action action) {
        return r -> {
            Accounts.User me = Accounts.current(r);
            return me == null ? Replies.signedOut() : action.run(r, me);
        };
    }

    /** The user ids of a TeamMember: ad by account, normal by IM number. */
    private static List<String> resolve(JsonObject members) {
        List<String> ids = new ArrayList<>();
        for (String kind : new String[] { "ad", "normal" }) {
            if (members.has(kind) && members.get(kind).isJsonArray()) {
                for (String key : strings(members.getAsJsonArray(kind))) {
                    Accounts.User user = Accounts.find(key);
                    if (user != null && !ids.contains(user.id)) {
                        ids.add(user.id);
                    }
                }
            }
        }
        return ids;
    }

    /** The members of a group: the creator, then the others given. */
    private static void setMembers(Group g, List<String> ids) {
        g.members.clear();
        g.members.add(g.creatorId);
        for (String id : ids) {
            if (!g.members.contains(id)) {
                g.members.add(id);
            }
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (!e.isJsonNull()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }
}
