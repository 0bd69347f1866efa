/*
 * Stand-in for xUtils3's @Column: marks a field stored in a column; property is appended to the column
 * definition (e.g. "DEFAULT 0"); isId/autoGen make it the (auto-increment) primary key.
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;

    boolean autoGen() default true;
}
