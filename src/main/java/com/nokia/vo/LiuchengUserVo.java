package com.nokia.vo;

import com.nokia.pojo.User;

/**
 * liucheng 即 flow 系统
 */
public class LiuchengUserVo extends SystemUserVo {
    public LiuchengUserVo(User user) {
        super(user, "flow");
    }
}
