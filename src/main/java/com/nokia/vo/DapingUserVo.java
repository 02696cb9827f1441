/*
 * User view for the daping system: only roles tagged daping, plus the city.
 */
package com.nokia.vo;

import com.nokia.pojo.User;

public class DapingUserVo extends CityUserVo {
    public DapingUserVo(User user) {
        super(user, "daping");
    }
}
