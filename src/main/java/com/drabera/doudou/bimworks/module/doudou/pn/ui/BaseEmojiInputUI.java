/*
 * Joins the input-bar base with emoji insertion and deletion, and adds no members of its own.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

public abstract class BaseEmojiInputUI extends BaseInputUI implements IEmoji {
}
