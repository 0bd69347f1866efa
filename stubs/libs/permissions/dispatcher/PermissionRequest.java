/*
 * Stand-in for PermissionsDispatcher 2.x's PermissionRequest: handed to an @OnShowRationale method,
 * which goes on with the request or cancels it.
 */
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
