/*
 * Stand-in for the backend paths of the contacts part: the signed-in user's contacts (friends) and the
 * phone book they upload (app.example/api/v3/users/contacts...), the user search
 * (api.example/api/v3/users, app.example/api/v3/users) and the organisation directory
 * (app.example/api/v3/colleagues/...).
 * Users and sessions are the shared Accounts. Contacts and uploaded phone books come from the app's
 * requests. The directory is the company's (its source is an enterprise directory the app never
 * writes), so it starts seeded (Directory); an employee is linked to the app user of the same account.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class ContactRoutes implements StandInServer.Routes {

    static final String APP = "app.example/api/v3/";

    private static final Map<String, Set<String>> contacts = new LinkedHashMap<>();
    private static final Map<String, Set<String>> phoneBooks = new LinkedHashMap<>();

    /** Back to no contacts and no uploaded phone books (each server start). */
    public static synchronized void reset() {
        contacts.clear();
        phoneBooks.clear();
    }

    /** The ids of a user's contacts, in the order they were added. */
    public static synchronized List<String> contactsOf(String userId) {
        return new ArrayList<>(set(contacts, userId));
    }

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("GET", APP + "users/contacts", this::listContacts)
            .route("POST", APP + "users/contacts", this::addContact)
            .route("DELETE", APP + "users/contacts/{id}", this::deleteContact)
            .route("POST", APP + "users/contacts/phones", r -> uploadPhones(r, false))
            .route("PUT", APP + "users/contacts/phones", r -> uploadPhones(r, true))
            .route("GET", AuthRoutes.API + "users", this::searchUsers)
            .route("GET", APP + "users", this::searchUsersByKeyword)
            .route("GET", APP + "colleagues/organizations/me/withParentData", this::myOrganization)
            .route("GET", APP + "colleagues/organizations/account/all", this::organizationOfAccount)
            .route("GET", APP + "colleagues/organizations/{id}/all", this::organizationAll)
            .route("GET", APP + "colleagues/organizations/{id}/organizations", this::subOrganizations)
            .route("GET", APP + "colleagues/employees/me", this::selfEmployee)
            .route("GET", APP + "colleagues/employees/mobile/{mobile}", this::employeesByMobile)
            .route("GET", APP + "colleagues/employees/account/{account}", r -> singleEmployee(Directory.byAccount(r.params.get("account"))))
            .route("GET", APP + "colleagues/employees/stuffNo/{stuffNo}", r -> singleEmployee(Directory.byEmployeeId(r.params.get("stuffNo"))))
            .route("GET", APP + "colleagues/employees", this::employees)
            .route("GET", APP + "teams/joined/members", this::joinedTeamMembers)
            .route("GET", APP + "groups/teams/members", this::teamsWithMembers)
            .route("GET", TeamRoutes.API + "teams/rooms", this::teamsWithRooms)
            .route("GET", APP + "groups/teams/recommands", this::recommendedTeams)
            .route("GET", APP + "groups/teams/search", this::searchTeams)
            .route("GET", APP + "groups/teams/tags", r -> Accounts.current(r) == null ? Replies.signedOut()
                : Replies.ok(Replies.map("tags", TeamRoutes.tags(new ArrayList<>(Groups.TAGS.keySet())))));
    }

    // ---- contacts ----

    private Response listContacts(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<Accounts.User> all = new ArrayList<>();
        for (String id : contactsOf(me.id)) {
            Accounts.User user = Accounts.find(id);
            if (user != null) {
                all.add(user);
            }
        }
        int page = number(r.query.get("page"), 1);
        int limit = number(r.query.get("limit"), 20);
        return Replies.ok(Replies.map("contacts", page(all, page, limit),
            "meta", Replies.map("total", all.size(), "page", page, "limit", limit, "max", limit)));
    }

    private Response addContact(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        JsonObject body = Replies.body(r);
        Accounts.User to = Accounts.find(Replies.string(body, "_toId"));
        if (to == null) {
            to = Accounts.find(Replies.string(body, "_toAccount"));
        }
        if (to == null || to.id.equals(me.id)) {
            return Replies.error(404, "用户不存在");
        }
        addContact(me.id, to.id);
        return Replies.ok(Replies.map("contact", Replies.map("to", to)));
    }

    private Response deleteContact(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        Accounts.User user = Accounts.find(r.params.get("id"));
        synchronized (ContactRoutes.class) {
            if (user == null || !set(contacts, me.id).remove(user.id)) {
                return Replies.error(404, "联系人不存在");
            }
        }
        return Replies.ok(null);
    }

    /** The phone book: kept (added to, or replaced), and its registered numbers become contacts. */
    private Response uploadPhones(Request r, boolean replace) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<String> sent = new ArrayList<>();
        JsonElement phones = Replies.body(r).get("phones");
        if (phones != null && phones.isJsonArray()) {
            for (JsonElement phone : phones.getAsJsonArray()) {
                sent.add(digits(phone.getAsString()));
            }
        }
        List<Accounts.User> users = new ArrayList<>();
        synchronized (ContactRoutes.class) {
            Set<String> book = set(phoneBooks, me.id);
            if (replace) {
                book.clear();
            }
            book.addAll(sent);
        }
        for (String phone : sent) {
            Accounts.User user = Accounts.find(phone);
            if (user != null && phone.equals(digits(user.phone)) && !user.id.equals(me.id) && !users.contains(user)) {
                users.add(user);
                addContact(me.id, user.id);
            }
        }
        return Replies.ok(Replies.map("phones", sent, "users", users));
    }

    /** Makes contactId a contact of userId (as the app's requests do; for tests and the try). */
    public static synchronized void addContact(String userId, String contactId) {
        set(contacts, userId).add(contactId);
    }

    /** api.example users?name&phone&page&limit: users whose name, account or phone holds the key. */
    private Response searchUsers(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        String key = r.query.get("name") != null ? r.query.get("name") : r.query.get("phone");
        List<Accounts.User> found = new ArrayList<>();
        if (key != null && !key.trim().isEmpty()) {
            for (Accounts.User user : Accounts.all()) {
                if (!user.id.equals(me.id) && matches(user, key.trim())) {
                    found.add(user);
                }
            }
        }
        return Replies.ok(Replies.map("users", page(found, number(r.query.get("page"), 1), number(r.query.get("limit"), 50))));
    }

    /** app.example users?keyword: the same match, as ids and names. */
    private Response searchUsersByKeyword(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        String key = r.query.get("keyword");
        List<Object> found = new ArrayList<>();
        for (Accounts.User user : Accounts.all()) {
            if (key != null && !key.isEmpty() && matches(user, key)) {
                found.add(Replies.map("id", user.id, "name", user.name));
            }
        }
        return Replies.ok(found);
    }

    private static boolean matches(Accounts.User user, String key) {
        return contains(user.name, key) || contains(user.account, key) || contains(user.phone, key);
    }

    // ---- organisation directory ----

    private Response myOrganization(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        Directory.Employee employee = Directory.byAccount(me.account);
        Directory.Organization own = employee == null ? Directory.root() : Directory.organization(employee.organizationId);
        List<Object> path = new ArrayList<>();
        for (Directory.Organization o : Directory.path(own)) {
            path.add(o.json());
        }
        return Replies.ok(Replies.map("organizations", path, "parent", level(own)));
    }

    private Response organizationAll(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        Directory.Organization o = Directory.organization(r.params.get("id"));
        return o == null ? Replies.error(404, "组织不存在") : Replies.ok(level(o));
    }

    private Response subOrganizations(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        Directory.Organization o = Directory.organization(r.params.get("id"));
        return o == null ? Replies.error(404, "组织不存在") : Replies.ok(Replies.map("organizations", organizations(o)));
    }

    /** The colleagues of an account's department ("tiny" only asks for the short form of each). */
    private Response organizationOfAccount(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        Directory.Employee employee = Directory.byAccount(r.query.get("account"));
        if (employee == null) {
            return Replies.error(404, "该账号不在组织架构中");
        }
        return Replies.ok(Replies.map("employees", colleagues(Directory.organization(employee.organizationId).employees())));
    }

    private Response selfEmployee(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<Directory.Employee> found = new ArrayList<>();
        if (Directory.byAccount(me.account) != null) {
            found.add(Directory.byAccount(me.account));
        }
        return Replies.ok(Replies.map("employees", colleagues(found)));
    }

    /** colleagues/employees?name&limit&page (a page of the matches), or ?parentId (one department's). */
    private Response employees(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        if (r.query.containsKey("parentId")) {
            Directory.Organization o = Directory.organization(r.query.get("parentId"));
            List<Directory.Employee> found = o == null ? new ArrayList<>() : o.employees();
            return Replies.ok(Replies.map("employees", colleagues(found)));
        }
        String name = r.query.get("name");
        List<Directory.Employee> found = new ArrayList<>();
        for (Directory.Employee e : Directory.employees()) {
            if (name != null && !name.trim().isEmpty()
                && (contains(e.nickname, name.trim()) || contains(e.username, name.trim()) || contains(e.mobile, name.trim()))) {
                found.add(e);
            }
        }
        int page = number(r.query.get("page"), 1);
        int limit = number(r.query.get("limit"), 20);
        return Replies.ok(Replies.map("employees", colleagues(page(found, page, limit)),
            "meta", Replies.map("max", limit, "page", page, "total", found.size())));
    }

    private Response employeesByMobile(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        List<Directory.Employee> found = new ArrayList<>();
        for (Directory.Employee e : Directory.employees()) {
            if (r.params.get("mobile").equals(e.mobile)) {
                found.add(e);
            }
        }
        return Replies.ok(Replies.map("employees", colleagues(found),
            "meta", Replies.map("max", found.size(), "page", 1, "total", found.size())));
    }

    private Response singleEmployee(Directory.Employee employee) {
        return employee == null ? Replies.error(404, "该账号不在组织架构中")
            : Replies.ok(Replies.map("employee", colleague(employee)));
    }

    private static Map<String, Object> level(Directory.Organization o) {
        return Replies.map("organizations", organizations(o), "employees", colleagues(o.employees()));
    }

    private static List<Object> organizations(Directory.Organization o) {
        List<Object> list = new ArrayList<>();
        for (Directory.Organization child : o.children()) {
            list.add(child.json());
        }
        return list;
    }

    private static List<Object> colleagues(List<Directory.Employee> employees) {
        List<Object> list = new ArrayList<>();
        for (Directory.Employee e : employees) {
            list.add(colleague(e));
        }
        return list;
    }

    /** An employee as the app's Colleague, with the app user of the same account and its status. */
    private static Map<String, Object> colleague(Directory.Employee e) {
        Map<String, Object> json = e.json();
        Accounts.User user = Accounts.find(e.username);
        if (user != null && e.username.equals(user.account)) {
            json.put("user", Replies.map("_id", user.id, "initializeId", user.initializeId, "account", user.account, "name", user.name));
            json.put("status", "existed");
        } else {
            json.put("status", "nonExisted");
        }
        return json;
    }

    // ---- teams (Groups, which TeamRoutes keeps) ----

    /** The members of the teams I am in (not me), each once, filtered by name; paged. */
    private Response joinedTeamMembers(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        String name = r.query.get("name");
        List<Accounts.User> found = new ArrayList<>();
        for (Groups.Group g : Groups.all()) {
            if (g.team && g.members.contains(me.id)) {
                for (Accounts.User user : Groups.members(g.groupId)) {
                    if (!user.id.equals(me.id) && !found.contains(user) && (name == null || name.isEmpty() || contains(user.name, name))) {
                        found.add(user);
                    }
                }
            }
        }
        int page = number(r.query.get("page"), 1);
        int limit = number(r.query.get("limit"), 20);
        return Replies.ok(Replies.map("members", page(found, page, limit),
            "meta", Replies.map("total", found.size(), "page", page, "limit", limit)));
    }

    /** My teams, each with its members. */
    private Response teamsWithMembers(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<Object> all = new ArrayList<>();
        for (Groups.Group g : Groups.all()) {
            if (g.team && g.members.contains(me.id)) {
                all.add(Replies.map("team", TeamRoutes.team(g, me), "members", Groups.members(g.groupId)));
            }
        }
        return Replies.ok(Replies.map("allTeamMembers", all));
    }

    /** My teams, each with the rooms of it that I am in. */
    private Response teamsWithRooms(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<Object> all = new ArrayList<>();
        for (Groups.Group team : Groups.all()) {
            if (team.team && team.members.contains(me.id)) {
                List<Object> rooms = new ArrayList<>();
                for (Groups.Group g : Groups.all()) {
                    if (!g.team && team.id.equals(g.teamId) && g.members.contains(me.id)) {
                        rooms.add(TeamRoutes.room(g, me));
                    }
                }
                all.add(Replies.map("team", TeamRoutes.team(team, me), "rooms", rooms));
            }
        }
        return Replies.ok(Replies.map("allTeamRooms", all));
    }

    /** The most liked teams (at most five), for discovering. */
    private Response recommendedTeams(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        List<Groups.Group> teams = new ArrayList<>();
        for (Groups.Group g : Groups.all()) {
            if (g.team) {
                teams.add(g);
            }
        }
        teams.sort((a, b) -> b.thumbs.size() - a.thumbs.size());
        return Replies.ok(Replies.map("teams", teamsJson(page(teams, 1, 5), me)));
    }

    /** Teams by name (?name; an empty name lists them all) or by tag (?_tagId); paged. */
    private Response searchTeams(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        String name = r.query.get("name");
        String tag = r.query.get("_tagId");
        List<Groups.Group> found = new ArrayList<>();
        for (Groups.Group g : Groups.all()) {
            if (g.team && ((name != null && contains(g.name, name.trim())) || (tag != null && g.tagIds.contains(tag)))) {
                found.add(g);
            }
        }
        return Replies.ok(Replies.map("teams", teamsJson(page(found, number(r.query.get("page"), 1), number(r.query.get("limit"), 10)), me)));
    }

    private static List<Object> teamsJson(List<Groups.Group> teams, Accounts.User me) {
        List<Object> list = new ArrayList<>();
        for (Groups.Group g : teams) {
            list.add(TeamRoutes.team(g, me));
        }
        return list;
    }

    // ---- helpers ----

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(key, set);
        }
        return set;
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }
}
