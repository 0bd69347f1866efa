/*
 * Stand-in for the backend's cloud drive, favourites and upload paths: each user's drive (files and
 * folders, with a quota), the files of team and room chats, message favourites and file/notice
 * favourites (api.example api/v3 files..., im/messages/favorite..., common/files/favorite...,
 * common/collect), the upload token (backend.example common/qiniu/uptoken) and the Qiniu form upload
 * (the SDK's upload host), whose files are then served at http://files.example/<key>. The state comes
 * from the app's requests; users are the signed-in users of Accounts.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class FileRoutes implements StandInServer.Routes {

    /** The upload host of the Qiniu SDK's zone the app uses (the SDK's FixedZone.zone0). */
    static final String UPLOAD_HOST = "upload.qiniup.com";

    /** Each drive's size, in bytes. */
    public static long quota = 1024L * 1024 * 1024;

    private static final String API = AuthRoutes.API;

    private static final Map<String, Map<String, Object>> files = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> folders = new LinkedHashMap<>();
    private static final List<Map<String, Object>> favorites = new ArrayList<>();
    private static final List<Map<String, Object>> fileFavorites = new ArrayList<>();
    private static final Map<String, Long> uploads = new LinkedHashMap<>();
    private static final List<String> tokens = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("GET", API + "files/me", r -> signedIn(r, u -> list(r, u, r.query.get("_folderId"), first(r.query.get("type"), "ALL"), null, true)))
            .route("GET", API + "files/me/search", r -> signedIn(r, u -> list(r, u, r.query.get("_folderId"), r.query.get("fileType"), r.query.get("name"), false)))
            .route("GET", API + "files/mine", r -> signedIn(r, u -> list(r, u, r.query.get("_folderId"), "FOLDER", null, true)))
            .route("GET", API + "files/team/{id}/search", r -> signedIn(r, u -> groupFiles(r)))
            .route("GET", API + "files/room/{id}/search", r -> signedIn(r, u -> groupFiles(r)))
            .route("GET", API + "files/room/{id}/total", r -> signedIn(r, u -> Replies.ok(Replies.map("total", group(r.params.get("id")).size()))))
            .route("GET", API + "files/space", r -> signedIn(r, u -> Replies.ok(Replies.map("size", quota, "used", used(u.id), "available", quota - used(u.id)))))
            .route("POST", API + "files", r -> signedIn(r, u -> createFile(r, u)))
            .route("POST", API + "files/collect", r -> signedIn(r, u -> collect(r, u)))
            .route("DELETE", API + "files", r -> signedIn(r, u -> deleteFiles(r, u)))
            .route("PUT", API + "files/move", r -> signedIn(r, u -> move(r, u)))
            .route("POST", API + "files/folder", r -> signedIn(r, u -> createFolder(r, u)))
            .route("PUT", API + "files/folder/{id}", r -> signedIn(r, u -> renameFolder(r, u)))
            .route("DELETE", API + "files/folder", r -> signedIn(r, u -> deleteFolders(r, u)))
            .route("GET", API + "im/messages/favorite", r -> signedIn(r, u -> page(r, mine(favorites, u), "favorites", false)))
            .route("POST", API + "im/messages/favorite", r -> signedIn(r, u -> addFavorite(r, u)))
            .route("DELETE", API + "im/messages/favorite/{id}", r -> signedIn(r, u -> deleteFavorite(r, u)))
            .route("GET", API + "common/files/favorite", r -> signedIn(r, u -> page(r, mine(fileFavorites, u), "favorites", true)))
            .route("POST", API + "common/files/favorite", r -> signedIn(r, u -> addFileFavorite(r, u)))
            .route("DELETE", API + "common/files/favorite", r -> signedIn(r, u -> deleteFileFavorites(r, u)))
            .route("GET", API + "common/files/favorite/checkCollect", r -> signedIn(r, u -> checkCollect(r, u)))
            .route("GET", API + "common/collect", r -> signedIn(r, u -> searchFavorites(r, u)))
            .route("GET", "backend.example/api/v3/common/qiniu/uptoken", r -> signedIn(r, u -> Replies.ok(Replies.map("uptoken", issueToken()))))
            .route("POST", UPLOAD_HOST, this::upload);
    }

    /** No files, folders, favourites or uploads; the quota back to 1 GB. */
    public static synchronized void reset() {
        files.clear();
        folders.clear();
        favorites.clear();
        fileFavorites.clear();
        uploads.clear();
        tokens.clear();
        quota = 1024L * 1024 * 1024;
    }

    interface UserHandler {
        Response handle(Accounts.User user) throws Exception;
    }

    private static Response signedIn(Request r, UserHandler handler) throws Exception {
        Accounts.User user = Accounts.current(r);
        if (user == null) {
            return Replies.signedOut();
        }
        synchronized (FileRoutes.class) {
            return handler.handle(user);
        }
    }

    /** A refusal as the backend sends it: an HTTP error with the reply envelope. */
    static Response refuse(int code, String message) {
        Response response = Replies.error(code, message);
        response.status = 400;
        return response;
    }

    // ---- the drive

    private static Response list(Request r, Accounts.User u, String folderId, String type, String name, boolean withFolders) {
        folderId = empty(folderId) ? null : folderId;
        List<Map<String, Object>> shownFolders = new ArrayList<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> folder : folders.values()) {
            if (u.id.equals(folder.get("ownerId")) && eq(folderId, folder.get("parentId"))) {
                shownFolders.add(view(folder));
            }
        }
        boolean everywhere = !withFolders && folderId == null;
        for (Map<String, Object> file : files.values()) {
            if (u.id.equals(file.get("ownerId")) && (everywhere || eq(folderId, file.get("folderId"))) && matches(file, type, name)) {
                found.add(file);
            }
        }
        Map<String, Object> folder = folderId == null ? null : folders.get(folderId);
        Map<String, Object> meta = meta(r, found.size());
        meta.put("type", type);
        meta.put("name", withFolders ? (folder == null ? null : folder.get("name")) : name);
        meta.put("_folderId", folderId);
        meta.put("_parentFolderId", folder == null ? null : folder.get("parentId"));
        boolean firstPage = number(r.query.get("page"), 1) <= 1;
        return Replies.ok(Replies.map("folders", withFolders && firstPage ? shownFolders : new ArrayList<>(),
            "files", "FOLDER".equals(type) ? new ArrayList<>() : views(slice(r, found)), "meta", meta));
    }

    private static Response groupFiles(Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> file : group(r.params.get("id"))) {
            if (matches(file, r.query.get("fileType"), r.query.get("name"))) {
                found.add(file);
            }
        }
        Map<String, Object> meta = meta(r, found.size());
        meta.put("name", r.query.get("name"));
        return Replies.ok(Replies.map("folders", new ArrayList<>(), "files", views(slice(r, found)), "meta", meta));
    }

    private static List<Map<String, Object>> group(String groupId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> file : files.values()) {
            if (groupId != null && groupId.equals(file.get("group"))) {
                found.add(file);
            }
        }
        return found;
    }

    /** A file of a chat message: into the room's files when a group is named, else into the sender's drive. */
    private static Response createFile(Request r, Accounts.User u) {
        JsonObject body = Replies.body(r);
        JsonObject file = body.has("file") && body.get("file").isJsonObject() ? body.getAsJsonObject("file") : new JsonObject();
        String url = first(Replies.string(body, "url"), Replies.string(file, "downloadUrl"));
        String group = Replies.string(body, "group");
        String owner = group != null ? null : u.id;
        String name = Replies.string(file, "fileName");
        long size = size(url, file.has("fileSize") ? file.get("fileSize").getAsLong() : 0);
        Accounts.User creator = Accounts.find(Replies.string(body, "ownerId"));
        return store(owner, group, null, name, size, url, Replies.string(body, "messageId"), creator == null ? u : creator);
    }

    /** A copy of a file of a chat or of someone's drive, into the user's drive. */
    private static Response collect(Request r, Accounts.User u) {
        Map<String, Object> source = files.get(r.query.get("_sourceFileId"));
        if (source == null) {
            return refuse(404, "File Not Found!");
        }
        return store(u.id, null, empty(r.query.get("_folderId")) ? null : r.query.get("_folderId"), (String) source.get("name"),
            (Long) source.get("size"), (String) source.get("url"), r.query.get("sourceMessageId"), Accounts.find((String) source.get("creatorId")));
    }

    private static Response store(String owner, String group, String folderId, String name, long size, String url, String messageId, Accounts.User creator) {
        if (empty(name) || empty(url)) {
            return refuse(400, "File name and url are required");
        }
        for (Map<String, Object> file : files.values()) {
            boolean same = eq(owner, file.get("ownerId")) && eq(group, file.get("group"))
                && (url.equals(file.get("url")) || (messageId != null && messageId.equals(file.get("messageId"))));
            if (same) {
                return refuse(100, "You Already Have This File!");
            }
        }
        if (owner != null && used(owner) + size > quota) {
            return refuse(237, "No space left in your cloud drive");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> file = Replies.map("_id", id(), "name", name, "size", size, "category", category(name),
            "createdAt", now, "updatedAt", now, "url", url, "previewUrl", url, "compressed", false);
        file.put("ownerId", owner);
        file.put("group", group);
        file.put("folderId", folderId);
        file.put("messageId", messageId);
        file.put("creatorId", creator == null ? null : creator.id);
        files.put((String) file.get("_id"), file);
        return Replies.ok(view(file));
    }

    private static Response deleteFiles(Request r, Accounts.User u) {
        List<String> deleted = new ArrayList<>();
        JsonElement ids = Replies.body(r).get("_fileIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Map<String, Object> file = files.get(id.getAsString());
                if (file != null && (u.id.equals(file.get("ownerId")) || u.id.equals(file.get("creatorId")))) {
                    files.remove(id.getAsString());
                    deleted.add(id.getAsString());
                }
            }
        }
        return Replies.ok(Replies.map("_fileIds", deleted));
    }

    private static Response move(Request r, Accounts.User u) throws Exception {
        String folderId = empty(r.query.get("_folderId")) ? null : r.query.get("_folderId");
        if (folderId != null && !ownFolder(u, folderId)) {
            return refuse(404, "Folder Not Found!");
        }
        List<String> moved = new ArrayList<>();
        for (String id : r.queryAll("_fileIds")) {
            Map<String, Object> file = files.get(id);
            if (file != null && u.id.equals(file.get("ownerId"))) {
                file.put("folderId", folderId);
                moved.add(id);
            }
        }
        return Replies.ok(Replies.map("_fileIds", moved));
    }

    private static Response createFolder(Request r, Accounts.User u) {
        String name = r.query.get("name");
        String parentId = empty(r.query.get("_parentId")) ? null : r.query.get("_parentId");
        if (empty(name)) {
            return refuse(400, "Folder name is required");
        }
        if (parentId != null && !ownFolder(u, parentId)) {
            return refuse(404, "Folder Not Found!");
        }
        if (folderNamed(u, parentId, name) != null) {
            return refuse(400, "Folder " + name + " in " + (parentId == null ? "ROOT" : parentId) + " already Exists!");
        }
        Map<String, Object> folder = Replies.map("_id", id(), "name", name, "parentId", parentId, "ownerId", u.id,
            "createdAt", System.currentTimeMillis());
        folders.put((String) folder.get("_id"), folder);
        return Replies.ok(view(folder));
    }

    private static Response renameFolder(Request r, Accounts.User u) {
        Map<String, Object> folder = folders.get(r.params.get("id"));
        String name = r.query.get("name");
        if (folder == null || !u.id.equals(folder.get("ownerId"))) {
            return refuse(404, "Folder Not Found!");
        }
        if (empty(name)) {
            return refuse(400, "Folder name is required");
        }
        Map<String, Object> same = folderNamed(u, (String) folder.get("parentId"), name);
        if (same != null && same != folder) {
            return refuse(400, "Folder " + name + " already Exists!");
        }
        folder.put("name", name);
        return Replies.ok(view(folder));
    }

    /** Deletes empty folders; a folder that still holds files or folders is refused. */
    private static Response deleteFolders(Request r, Accounts.User u) throws Exception {
        List<String> asked = r.queryAll("_folderIds");
        for (String id : asked) {
            for (Map<String, Object> item : all()) {
                if (ownFolder(u, id) && (id.equals(item.get("folderId")) || id.equals(item.get("parentId")))) {
                    return refuse(400, "Folder " + folders.get(id).get("name") + " has Sub Files!");
                }
            }
        }
        List<String> deleted = new ArrayList<>();
        for (String id : asked) {
            if (ownFolder(u, id)) {
                folders.remove(id);
                deleted.add(id);
            }
        }
        return Replies.ok(Replies.map("_folderIds", deleted));
    }

    private static List<Map<String, Object>> all() {
        List<Map<String, Object>> all = new ArrayList<>(files.values());
        all.addAll(folders.values());
        return all;
    }

    private static boolean ownFolder(Accounts.User u, String id) {
        Map<String, Object> folder = folders.get(id);
        return folder != null && u.id.equals(folder.get("ownerId"));
    }

    private static Map<String, Object> folderNamed(Accounts.User u, String parentId, String name) {
        for (Map<String, Object> folder : folders.values()) {
            if (u.id.equals(folder.get("ownerId")) && eq(parentId, folder.get("parentId")) && name.equals(folder.get("name"))) {
                return folder;
            }
        }
        return null;
    }

    private static long used(String userId) {
        long used = 0;
        for (Map<String, Object> file : files.values()) {
            if (userId.equals(file.get("ownerId"))) {
                used += (Long) file.get("size");
            }
        }
        return used;
    }

    /** An uploaded file's real size; else the size the request gives. */
    private static long size(String url, long given) {
        String prefix = "http://files.example/";
        if (url != null && url.startsWith(prefix)) {
            Long uploaded = uploads.get(decode(url.substring(prefix.length())));
            if (uploaded != null) {
                return uploaded;
            }
        }
        return given;
    }

    private static boolean matches(Map<String, Object> file, String type, String name) {
        boolean typeOk = empty(type) || "ALL".equals(type) || type.equals(file.get("category"));
        return typeOk && (empty(name) || ((String) file.get("name")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)));
    }

    /** The file kinds of the drive's tabs, by extension. */
    static String category(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String[][] kinds = {
            { "DOC", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "log" },
            { "PIC", "jpg", "jpeg", "bmp", "png", "gif", "svg" },
            { "VIDEO", "wmv", "asf", "asx", "rm", "rmvb", "mpg", "mpeg", "mpe", "3gp", "mov", "mp4", "m4v", "avi", "dat", "mkv", "flv", "vob" },
            { "AUDIO", "mp3", "wave", "aiff", "wma", "ape", "flac" },
            { "ZIP", "zip", "tar", "tgz", "gz", "7z" } };
        for (String[] kind : kinds) {
            for (int i = 1; i < kind.length; i++) {
                if (kind[i].equals(ext)) {
                    return kind[0];
                }
            }
        }
        return "OTHERS";
    }

    /** A stored file as the app reads it, or null (for other parts' routes). */
    static synchronized Map<String, Object> file(String id) {
        return files.containsKey(id) ? view(files.get(id)) : null;
    }

    /** A file or folder as the app reads it (FileModel, FolderModel). */
    private static Map<String, Object> view(Map<String, Object> item) {
        Map<String, Object> view = new LinkedHashMap<>(item);
        view.remove("ownerId");
        view.remove("folderId");
        view.remove("parentId");
        Object creatorId = view.remove("creatorId");
        if (creatorId != null) {
            view.put("creator", Accounts.find((String) creatorId));
        }
        return view;
    }

    private static List<Map<String, Object>> views(List<Map<String, Object>> items) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> item : items) {
            views.add(view(item));
        }
        return views;
    }

    // ---- favourites

    private static List<Map<String, Object>> mine(List<Map<String, Object>> list, Accounts.User u) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (u.id.equals(list.get(i).get("creator"))) {
                found.add(list.get(i));
            }
        }
        return found;
    }

    /** A page of favourites, newest first; file favourites carry their page as text. */
    private static Response page(Request r, List<Map<String, Object>> found, String name, boolean pageAsText) {
        Map<String, Object> meta = meta(r, found.size());
        if (pageAsText) {
            meta.put("page", String.valueOf(meta.get("page")));
        }
        return Replies.ok(Replies.map(name, slice(r, found), "meta", meta));
    }

    private static Response addFavorite(Request r, Accounts.User u) {
        JsonObject body = Replies.body(r);
        String messageId = Replies.string(body, "messageId");
        if (empty(messageId)) {
            return refuse(400, "messageId is required");
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> favorite : mine(favorites, u)) {
            if (messageId.equals(favorite.get("messageId"))) {
                favorite.put("updatedAt", now);
                return Replies.ok(favorite);
            }
        }
        Object messageData = body.has("messageData") ? Replies.GSON.fromJson(body.get("messageData"), Map.class) : null;
        String id = id();
        Map<String, Object> favorite = Replies.map("id", id, "_id", id, "messageId", messageId, "to", Replies.string(body, "to"),
            "group", Replies.string(body, "group"), "messageData", messageData, "message", Replies.string(body, "message"),
            "creator", u.id, "createdAt", now, "updatedAt", now);
        favorites.add(favorite);
        return Replies.ok(favorite);
    }

    private static Response deleteFavorite(Request r, Accounts.User u) {
        String id = r.params.get("id");
        for (Map<String, Object> favorite : mine(favorites, u)) {
            if (id.equals(favorite.get("id"))) {
                favorites.remove(favorite);
                return Replies.ok(Replies.map("_id", id));
            }
        }
        return refuse(404, "Favorite Not Found!");
    }

    private static Response addFileFavorite(Request r, Accounts.User u) {
        String fileId = r.query.get("fileId");
        if (empty(fileId) || empty(r.query.get("title"))) {
            return refuse(400, "fileId and title are required");
        }
        for (Map<String, Object> favorite : mine(fileFavorites, u)) {
            if (fileId.equals(favorite.get("fileId"))) {
                return refuse(100, "You Already Have This Favorite!");
            }
        }
        long now = System.currentTimeMillis();
        String id = id();
        Map<String, Object> favorite = Replies.map("id", id, "_id", id, "title", r.query.get("title"), "fileId", fileId,
            "type", number(r.query.get("type"), 1), "source", r.query.get("source"), "creator", u.id, "createdAt", now, "updatedAt", now);
        fileFavorites.add(favorite);
        return Replies.ok(favorite);
    }

    private static Response deleteFileFavorites(Request r, Accounts.User u) throws Exception {
        List<String> ids = new ArrayList<>();
        List<String> fileIds = new ArrayList<>();
        List<String> asked = r.queryAll("_fileIds[]");
        for (Map<String, Object> favorite : mine(fileFavorites, u)) {
            if (asked.contains(favorite.get("fileId"))) {
                fileFavorites.remove(favorite);
                ids.add((String) favorite.get("id"));
                fileIds.add((String) favorite.get("fileId"));
            }
        }
        return Replies.ok(Replies.map("_ids", ids, "_fileIds", fileIds));
    }

    private static Response checkCollect(Request r, Accounts.User u) throws Exception {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String fileId : r.queryAll("_fileIds[]")) {
            boolean collected = false;
            for (Map<String, Object> favorite : mine(fileFavorites, u)) {
                collected |= fileId.equals(favorite.get("fileId"));
            }
            found.add(Replies.map("fileId", fileId, "isCollect", collected));
        }
        return Replies.ok(Replies.map("favoriteFiles", found));
    }

    /** Favourites whose message text or file title holds the keyword, a page of each kind. */
    private static Response searchFavorites(Request r, Accounts.User u) {
        String keyword = first(r.query.get("keyword"), "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> favorite : mine(favorites, u)) {
            Object data = favorite.get("messageData");
            Object content = data instanceof Map ? ((Map<?, ?>) data).get("content") : null;
            if (content != null && content.toString().toLowerCase(Locale.ROOT).contains(keyword)) {
                messages.add(favorite);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> favorite : mine(fileFavorites, u)) {
            if (((String) favorite.get("title")).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(favorite);
            }
        }
        Map<String, Object> meta = meta(r, messages.size() + found.size());
        meta.put("keyword", r.query.get("keyword"));
        return Replies.ok(Replies.map("favoriteMessages", slice(r, messages), "favoriteFiles", slice(r, found), "meta", meta));
    }

    // ---- upload

    /** A Qiniu upload token: access key, signature and the URL-safe Base64 of the put policy. */
    private static String issueToken() {
        String policy = Replies.GSON.toJson(Replies.map("scope", "files", "deadline", System.currentTimeMillis() / 1000 + 3600));
        // Unlike a real Qiniu upload token, whose middle part is the URL-safe Base64 HMAC-SHA1
        // signature of the encoded put policy under the secret key, this token's middle part is a
        // random hex string, so nothing in it is signed.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
            + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    /** The SDK's form upload: multipart fields token, key and file; the file is then served at files.example/<key>. */
    private Response upload(Request r) {
        Map<String, byte[]> parts = multipart(r);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        Response response;
        synchronized (FileRoutes.class) {
            // Qiniu verifies the token's signature and refuses it once the policy's deadline has
            // passed. Here a token is accepted only if it is one that issueToken handed out, and
            // the deadline is never checked, so a token stays valid until reset clears the list.
            if (token == null || !tokens.contains(token)) {
                response = Response.status(401, Replies.GSON.toJson(Replies.map("error", "bad token")));
            } else if (!parts.containsKey("file")) {
                response = Response.status(400, Replies.GSON.toJson(Replies.map("error", "file is required")));
            } else {
                // When no key field is sent, this stub stores the file under a random 24-character
                // id. Qiniu, unless the policy sets a save key, uses the file's hash as its key.
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : id();
                byte[] data = parts.get("file");
                // With a put policy that scopes only a bucket, Qiniu refuses a second upload to an
                // existing key if the content differs. This stub overwrites the stored size and
                // content without a check.
                uploads.put(key, (long) data.length);
                StartupRoutes.putFile(key, data);
                // The hash returned here is Java's Arrays.hashCode of the bytes in hex, not the
                // content etag that Qiniu returns, so it will not match a hash that the client
                // computes the Qiniu way.
                response = Response.json(Replies.GSON.toJson(Replies.map("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(data)))));
            }
        }
        response.headers.put("X-Reqid", id());
        return response;
    }

    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || r.body == null) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = headerEnd < 0 ? -1 : indexOf(body, boundary, headerEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers

    private static Map<String, Object> meta(Request r, int total) {
        return Replies.map("total", total, "page", number(r.query.get("page"), 1), "limit", number(r.query.get("limit"), 20));
    }

    private static <T> List<T> slice(Request r, List<T> list) {
        int page = Math.max(1, number(r.query.get("page"), 1));
        int limit = Math.max(1, number(r.query.get("limit"), 20));
        int from = Math.min(list.size(), (page - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String first(String a, String b) {
        return empty(a) ? b : a;
    }

    private static String id() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
