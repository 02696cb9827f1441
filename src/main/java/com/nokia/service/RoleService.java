/*
 * MyBatis-Plus CRUD service for roles, adding lookup by exact role name and a name search
 * delegated to RoleDao.
 */
package com.nokia.service;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.nokia.dao.RoleDao;
import com.nokia.pojo.Role;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class RoleService extends ServiceImpl<RoleDao, Role> {
    private final RoleDao roleDao;

    public RoleService(RoleDao roleDao) {
        this.roleDao = roleDao;
    }

    /**
     * The query is built from an entity with only roleName set, so it matches rows whose role name
     * equals the argument.
     */
    public Role getByRoleName(String roleName) {
        Role roleEntity = new Role();
        roleEntity.setRoleName(roleName);
        return getOne(Wrappers.query(roleEntity));
    }

    public List<Role> getRoleNameLike(String roleName) {
        return roleDao.findRoleNameLike(roleName);
    }
}
