/*
 * Deprecated MyBatis-Plus mapper over acl_user_role. hasRole returns the role id when the user
 * holds that role, or null when no row matches.
 */
package com.nokia.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.nokia.pojo.UserRole;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * @deprecated use acl_user_role_city.
 *
 */
@Mapper
@Deprecated
public interface UserRoleDao extends BaseMapper<UserRole> {

    @Select("select role_id from sqmdb_rpt.acl_user_role where user_id = #{userId} and role_id= #{roleId}")
    Integer hasRole(Integer userId, Integer roleId);

}
