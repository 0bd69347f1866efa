/*
 * Holds a process-wide LRU cache of teams keyed by group id. Teams are added in batches and read
 * back as a snapshot map.
 */
package com.drabera.doudou.bimworks.im.cache;

import android.support.v4.util.LruCache;

import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;
import java.util.Map;

public class TeamCache {
    /**
     * sizeOf is not overridden, so LruCache counts each entry as 1 and this caps the cache at
     * 4*1024*1024 = 4194304 teams, not bytes.
     */
    LruCache<String, Team> teams = new LruCache<>(4 * 1024 * 1024);

    private TeamCache() {

    }

    public void clear() {
        // Swaps in a fresh cache of the same capacity instead of evicting entries one by one.
        teams = new LruCache<>(4 * 1024 * 1024);
    }

    public void putTeams(List<Team> teams) {
        if(teams == null) return;
        if(teams.isEmpty()) return;
        for (Team t : teams) {
            // A team whose group id is already cached replaces the earlier entry.
            this.teams.put(t.getGroupId(), t);
        }
    }

    public Map<String,Team> getTeams() {
        // snapshot returns a copy ordered from least to most recently used, so changing the map
        // does not touch the cache.
        return teams.snapshot();
    }

    public static TeamCache getInstance() {
        if (instance == null) {
            instance = new TeamCache();
        }
        return instance;
    }

    private static TeamCache instance;
}
