/*
 * Contract for a view that can insert an emoji into its input or delete one from it.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import com.rockerhieu.emojicon.emoji.Emojicon;

public interface IEmoji {
    void insertEmoji(Emojicon e);

    void deleteEmoji();
}
