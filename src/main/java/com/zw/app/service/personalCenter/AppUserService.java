package com.zw.app.service.personalCenter;

/**
 * Decides whether the current user may edit the app ordering of a menu, identified by
 * resourceCode.
 */
public interface AppUserService {
    /**
     * checkRoleMenuIsEditable
     * app排序是否可编辑
     * @param resourceCode 资源码
     * */
    boolean checkRoleMenuIsEditable(int resourceCode) throws Exception;
}
