/*
 * Empty abstract base type that ChatServerPushUserData extends.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

public abstract class ChatBaseUserData {
}
