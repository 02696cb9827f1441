/*
 * MyBatis-Plus CRUD service for users, with existence checks, user creation that rejects duplicate
 * login names, and inserts into the user-role-city link table through UserRoleCityDao.
 */
package com.nokia.service;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.nokia.dao.UserDao;
import com.nokia.dao.UserRoleCityDao;
import com.nokia.pojo.Area;
import com.nokia.pojo.Role;
import com.nokia.pojo.User;
import com.nokia.pojo.UserRoleCity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserService extends ServiceImpl<UserDao, User> {

    private final UserDao userDao;
    private final UserRoleCityDao userRoleCityDao;

    @Autowired
    public UserService(UserDao userDao, UserRoleCityDao userRoleCityDao) {
        this.userDao = userDao;
        this.userRoleCityDao = userRoleCityDao;
    }

    public boolean hasLoginName(String loginName) {
        // Any non-null result from the DAO counts as the login name existing.
        return null != userDao.hasLoginName(loginName);
    }

    public boolean hasRoleCity(User user, Role role, Area city) {
        // All three arguments must be non-null, since their ids are read directly.
        return null != userRoleCityDao.hasRoleCity(user.getUserId(), role.getRoleId(), city.getAreaId());
    }

    @Transactional
    public String add(User user) {
        User query = new User();
        query.setLoginName(user.getLoginName());
        // Looks up by login name alone, since only that field is set on the query entity; the
        // check and the insert run in one transaction.
        User one = baseMapper.selectOne(Wrappers.query(query));
        if (one != null) {
            return "loginName: " + user.getLoginName() + " 已存在";
        } else {
            // Copies the nested city's id into cityId before inserting, so the user must carry a
            // non-null city.
            user.setCityId(user.getCity().getAreaId());
            baseMapper.insert(user);
            return "ok";
        }
    }

    /**
     * Inserts the link as given with no duplicate check; hasRoleCity can be called first.
     */
    public void addUserRoleCity(UserRoleCity userRoleCity) {
        userRoleCityDao.insert(userRoleCity);
    }

    public User getByLoginName(String loginName) {
        return userDao.getByLoginName(loginName);
    }
}
