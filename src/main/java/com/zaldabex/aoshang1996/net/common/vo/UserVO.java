/*
 * Immutable pair of user id and name. CacheUtils builds it from saved settings, using empty
 * strings when nothing is saved.
 */
package com.zaldabex.aoshang1996.net.common.vo;

public class UserVO {
    private final String userId;
    private final String userName;

    public UserVO(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
