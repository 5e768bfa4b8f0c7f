/*
 * Receives the outcome of one request, and exactly one of the two methods is called per answer.
 */
package org.cocos2dx.javascript.easypermissions;

/**
 * Answer to BasePermissionActivity.requestPermission.
 */
public interface PermissionCallBackM {
    void onPermissionGrantedM(int requestCode, String... perms);

    void onPermissionDeniedM(int requestCode, String... perms);
}
