/*
 * Stand-in for PermissionsDispatcher 2.x's @OnShowRationale (no annotation processor runs; the generated
 * *PermissionsDispatcher classes are kept in the source).
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
