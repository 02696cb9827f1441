/*
 * User view for the fenxi system: only roles tagged fenxi, plus the city.
 */
package com.nokia.vo;

import com.nokia.pojo.User;

public class FenxiUserVo extends CityUserVo {
    public FenxiUserVo(User user) {
        super(user, "fenxi");
    }
}
