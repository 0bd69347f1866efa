/*
 * Read-only view of a chosen member's id, name, account, phone and avatar URL.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

public interface SelectedMember {
    String getSelectedId();

    String getSelectedName();

    String getSelectedAccount();

    String getSelectedPhone();

    String getSelectedAvatarUrl();
}
