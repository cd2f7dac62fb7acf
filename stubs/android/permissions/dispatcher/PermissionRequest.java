// Stand-in for PermissionsDispatcher's PermissionRequest: the callback a rationale answers.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
