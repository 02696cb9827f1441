/*
 * Extends the per-system user view with the user's city, read from the User when the view is
 * built.
 */
package com.nokia.vo;

import com.nokia.pojo.Area;
import com.nokia.pojo.User;

import lombok.Getter;

/**
 * 带用户所属城市的 SystemUserVo，用户无城市时 city 为 null
 */
@Getter
public class CityUserVo extends SystemUserVo {
    private final Area city;

    public CityUserVo(User user, String system) {
        super(user, system);
        this.city = user.getCity();
    }
}
