/*
 * Marks bridge methods; runtime retention keeps the annotation visible to reflection on methods.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsBridgeMethod {
}
