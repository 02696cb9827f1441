/*
 * User view for the volte_t2 system: only volte_t2 roles and no city.
 */
package com.nokia.vo;

import com.nokia.pojo.User;

public class VolteT2UserVo extends SystemUserVo {
    public VolteT2UserVo(User user) {
        super(user, "volte_t2");
    }
}
