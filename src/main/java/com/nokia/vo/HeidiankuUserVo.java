/*
 * User view for the heidianku system: only heidianku roles, plus the city.
 */
package com.nokia.vo;

import com.nokia.pojo.User;

public class HeidiankuUserVo extends CityUserVo {
    public HeidiankuUserVo(User user) {
        super(user, "heidianku");
    }
}
