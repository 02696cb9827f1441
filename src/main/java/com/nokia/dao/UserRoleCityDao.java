package com.nokia.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.nokia.pojo.UserRoleCity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * hasRoleCity returns role_id only when the exact user, role and city triple exists, otherwise
 * null.
 */
@Mapper
public interface UserRoleCityDao extends BaseMapper<UserRoleCity> {
    /**
     * 查询用户、角色、城市的对应记录是否已经存在
     * @param userId 用户ID
     * @param roleId 角色ID
     * @param cityId 城市ID
     * @return 角色ID
     */
    @Select("select role_id from sqmdb_rpt.acl_user_role_city where user_id = #{userId} and role_id= #{roleId} and city_id = #{cityId}")
    Integer hasRoleCity(Integer userId, Integer roleId, Integer cityId);
}
