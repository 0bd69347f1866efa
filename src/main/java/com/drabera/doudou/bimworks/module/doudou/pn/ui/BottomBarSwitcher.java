/*
 * Keeps an ordered list of bottom-bar targets and tracks one of them as selected by its index.
 * addTargets registers the targets and calls onAttached on each new one. switchTo and switchNext
 * then move the selection, calling onDeselected on the old target before onSelected on the new
 * one. detachTargets notifies and drops every target and resets the index. The list and the index
 * are shared state guarded by the object's monitor; switchNext reaches it through the synchronized
 * switchTo.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomBarSwitcher {

    /**
     * Starts at 0, so the first registered target counts as selected without ever receiving
     * onSelected.
     */
    private int selectedIndex = 0;
    private List<Target> targets;

    public BottomBarSwitcher() {
        targets = new ArrayList<>();
    }

    /**
     * Throws IllegalArgumentException if fewer than two targets are passed, before any is
     * attached. Targets already in the list (by equals) are skipped and get no second onAttached.
     */
    public synchronized void addTargets(Target... targets) {
        checkTargetCount(Arrays.asList(targets));

        for (Target target : targets) {
            if (!this.targets.contains(target)) {
                // onAttached runs before the target joins the list, so the target can keep the
                // switcher reference before any switch reaches it.
                target.onAttached(this);
                this.targets.add(target);
            }
        }

        // Also checks the list as a whole. Passing the same target twice, as addTargets(a, a) on
        // an empty switcher, passes the first check but leaves one entry here. That call throws
        // after a has already been attached and added.
        checkTargetCount(this.targets);
    }

    /**
     * Every target gets onDetached before the list is emptied. selectedIndex goes back to 0.
     */
    public synchronized void detachTargets() {
        for (Target t : targets) {
            t.onDetached();
        }
        targets.clear();
        selectedIndex = 0;
    }

    /**
     * Rejects any list with fewer than two entries.
     */
    private void checkTargetCount(List<Target> targets) {
        if (targets.size() < 2) {
            throw new IllegalArgumentException("Count of different targets must be greater than or equal to 2");
        }
    }

    /**
     * Moves to the next target in registration order, wrapping from the last back to the first.
     */
    public void switchNext() {
        switchTo(null);
    }

    /**
     * @param target should be in targets!
     */
    public synchronized void switchTo(@Nullable Target target) {
        // With no targets the call does nothing, which also keeps the modulo below from dividing
        // by zero.
        if (targets.isEmpty()) {
            return;
        }
        if (target != null) {
            if (targets.contains(target)) {
                int idx = targets.indexOf(target);

                // Choosing the target that is already selected fires no callbacks.
                if (idx != selectedIndex) {
                    targets.get(selectedIndex).onDeselected();
                    target.onSelected();
                    selectedIndex = idx;
                }
            } else {
                // An unknown target only logs a warning and leaves the selection unchanged.
                Log.w("BottomBarSwitcher", "Can't switch to provided target!");
            }
        } else {
            // A null target means advance. With three targets at index 2, the index becomes 3,
            // then 3 % 3 = 0, so selection wraps to the first target.
            targets.get(selectedIndex).onDeselected();
            ++selectedIndex;
            selectedIndex %= targets.size();
            targets.get(selectedIndex).onSelected();
        }
    }

    /**
     * Callbacks a switchable part receives: onAttached when addTargets adds it, onSelected and
     * onDeselected as the selection moves, and onDetached from detachTargets.
     */
    public interface Target {
        void onAttached(@NonNull BottomBarSwitcher switcher);

        void onSelected();

        void onDeselected();

        void onDetached();
    }
}
