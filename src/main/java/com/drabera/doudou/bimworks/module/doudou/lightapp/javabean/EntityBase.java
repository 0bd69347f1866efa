package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * Common base of the beans kept in the local xUtils database; each declares its own table and id.
 */
public abstract class EntityBase {
}
