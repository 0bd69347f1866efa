/*
 * Keeps three per-user session settings in memory: an ordered list of pinned session ids, a
 * separate ordered "stored top" list and an unordered set of muted ids. All three are loaded once
 * from SessionStorage when the single instance is built. Each toggle, and addTop when it adds an
 * id, changes the in-memory collection, posts an EventManager event and then writes the whole
 * collection back, so the read methods see the change at once. reset drops the instance, and the
 * next getInstance reloads everything from storage. removeSession changes memory only; nothing is
 * written until a later toggle or add saves that collection.
 */
package com.drabera.doudou.bimworks.im.manager;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class SessionSettingManager {

    @Inject
    SessionStorage sessionStorage;
    @Inject
    TeamStorage teamStorage;

    private static SessionSettingManager instance;
    // ================== Session Top ==================
    private List<String> topSessions;
    private List<String> storedTopSessions;
    // ================== Session Mute ==================
    private Set<String> muteSessions;

    private SessionSettingManager() {
        // Injection has to run first: the lines below read sessionStorage, which is still null
        // until inject fills it.
        BimApp.getInstance().getComponent().inject(this);
        topSessions = new ArrayList<>();
        topSessions.addAll(sessionStorage.getTopSessionIds());
        // The two fixed ids are appended after the stored ones when absent, so they are always
        // pinned. For example, stored ["a"] becomes ["a","_m_document","_m_inspect"]. They are
        // written back only when a later call saves the list.
        if (!topSessions.contains("_m_document")) {
            topSessions.add("_m_document");
        }
        if (!topSessions.contains("_m_inspect")) {
            topSessions.add("_m_inspect");
        }
        // Copies are taken so the manager owns mutable collections, independent of what storage
        // returned.
        storedTopSessions = new ArrayList<>();
        storedTopSessions.addAll(sessionStorage.getStoredTopSessionIds());
        muteSessions = new HashSet<>();
        muteSessions.addAll(sessionStorage.getMuteSessionIds());
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Lazy and unsynchronized: the first call builds the instance and loads storage on the calling
     * thread.
     */
    public static SessionSettingManager getInstance() {
        if (instance == null) {
            instance = new SessionSettingManager();
        }
        return instance;
    }

    // ================== Session Top ==================
    public boolean isTop(String sessionId) {
        return topSessions.contains(sessionId);
    }

    /**
     * Returns -1 when the id is not pinned. Positions follow insertion order, so ids pinned
     * earlier get lower indexes.
     */
    public int indexOfTop(String sessionId) {
        return topSessions.indexOf(sessionId);
    }

    public void toggleTop(String sessionId) {
        if (topSessions.contains(sessionId)) {
            // With a String argument, List.remove(Object) is chosen, so this removes by value and
            // not by position.
            topSessions.remove(sessionId);
        } else {
            topSessions.add(sessionId);
        }
        // The event is posted before the save. SessionStorage writes with apply, so the disk write
        // finishes asynchronously.
        EventManager.postSessionTop(sessionId);
        sessionStorage.saveTopSessionIds(topSessions);
    }

    /**
     * Unlike toggleTop, an id that is already pinned produces no event and no write.
     */
    public void addTop(String sessionId){
        if(!topSessions.contains(sessionId)){
            topSessions.add(sessionId);
            EventManager.postSessionTop(sessionId);
            sessionStorage.saveTopSessionIds(topSessions);
        }
    }

    /**
     * Leaves storedTopSessions untouched and posts no event.
     */
    public void removeSession(String sessionId){
        if(topSessions.contains(sessionId)){
            topSessions.remove(sessionId);
        }
        
        if(muteSessions.contains(sessionId)){
            muteSessions.remove(sessionId);
        }
    }

    public boolean isStoredTop(String sessionId) {
        return storedTopSessions.contains(sessionId);
    }

    /**
     * Returns -1 when the id is absent; otherwise its position in the separate stored-top order.
     */
    public int indexOfStoredTop(String sessionId) {
        return storedTopSessions.indexOf(sessionId);
    }

    public void toggleStoredTop(String sessionId) {
        if (storedTopSessions.contains(sessionId)) {
            storedTopSessions.remove(sessionId);
        } else {
            storedTopSessions.add(sessionId);
        }
        // Posts the team-top event, not the session-top event used for topSessions.
        EventManager.postTeamTop(sessionId);
        sessionStorage.saveStoredTopSessionIds(storedTopSessions);
    }

    public boolean isMuted(String sessionId) {
        return muteSessions.contains(sessionId);
    }

    /**
     * Muted ids are a set, so they have no order and no duplicates; the whole set is saved on each
     * toggle.
     */
    public void toggleMute(String sessionId) {
        if (muteSessions.contains(sessionId)) {
            muteSessions.remove(sessionId);
        } else {
            muteSessions.add(sessionId);
        }
        EventManager.postSessionMute(sessionId);
        sessionStorage.saveMuteSessionIds(muteSessions);
    }
}
