/*
 * Keeps one process-wide user record: getInstance creates it lazily under the class lock, the
 * channel stores its info with setUserInfo, and other code reads it back.
 */
package com.belrabex;

/**
 * The signed-in user, as the channel hands it in.
 */
public class User {
    private static User instance = null;
    private Object userInfo = null;

    private User() {
    }

    public static synchronized User getInstance() {
        if (null == instance) {
            instance = new User();
        }
        return instance;
    }

    /**
     * The signed-in user's info, null before the channel sets it.
     */
    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }
}
