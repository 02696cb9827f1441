/*
 * User view for the yuce system: only yuce roles, plus the city.
 */
package com.nokia.vo;

import com.nokia.pojo.User;

public class YuceUserVo extends CityUserVo {
    public YuceUserVo(User user) {
        super(user, "yuce");
    }
}
