/*
 * Receives the result of a permission check together with the type of permission that was checked.
 */
package com.jd.aips.common.permisson;

public interface IFsPermissionTestCallback {

    /**
     * @param status 0 when the permission is granted, 1 when not
     */
    void permissionTestCallback(int status, int permissionType);
}
