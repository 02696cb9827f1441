/*
 * MyBatis-Plus mapper over sqmdb_rpt.acl_user for the flow module. It reads users as FlowUserVo,
 * finds roles and role holders through acl_user_role_city, and checks whether a login name exists.
 * Every FlowUserVo query uses one column list: the user's city_id becomes the org id and the
 * matching acl_area name becomes the org name. Because each of these queries joins that area row,
 * a user whose city_id has no acl_area row is never returned. findRoleList, findAllRoleList and
 * findRoleIdByUserId keep only roles whose system is 'flow', while findUserIdByRoleId accepts any
 * role.
 */
package com.nokia.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.nokia.pojo.Role;
import com.nokia.pojo.User;
import com.nokia.vo.flow.FlowRoleVo;
import com.nokia.vo.flow.FlowUserVo;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;

/**
 * hasLoginName returns the matching user_id, or null when no row has that login name. The insert
 * override lists its columns explicitly, and user_id is not among them.
 */
@Mapper
public interface UserDao extends BaseMapper<User> {

    /**
     * 返回角色列表，不分页
     *
     * @param userName
     */
    @Select("select distinct r.role_id, r.role_name from sqmdb_rpt.acl_user u, sqmdb_rpt.acl_role r, sqmdb_rpt.acl_user_role_city ur where u.user_id = ur.user_id and r.role_id = ur.role_id and r.system='flow' and u.user_name like concat('%',#{username},'%')")
    List<FlowRoleVo> findRoleList(String userName);

    /**
     * 返回Flow系统的所有角色
     */
    @Select("select role_id, role_name from sqmdb_rpt.acl_role where system = 'flow'")
    List<FlowRoleVo> findAllRoleList();

    /**
     * 返回用户列表，不分页
     */
    @Results({
            // org_id and org_name fill the nested org object of FlowUserVo. The other aliased
            // columns, such as login_id, mobile and area, are left to MyBatis auto-mapping by
            // name.
            @Result(column = "org_id", property = "org.orgId"),
            @Result(column = "org_name", property = "org.orgName")
    })
    @Select("select a.user_id as user_id, a.login_name as login_id, a.user_name as user_name, a.phone as mobile, a.email as email, a.city_id as org_id, c1.area_name as org_name, a.area_id as area from sqmdb_rpt.acl_user a, sqmdb_rpt.acl_area c1 where a.city_id = c1.area_id")
    List<FlowUserVo> findToPage();

    /**
     * 根据登录名获取用户信息
     *
     * @param loginId
     */
    @Results({
            // This query returns a single object. It gives null when no user has this login name,
            // and MyBatis throws TooManyResultsException if more than one joined row matches.
            @Result(column = "org_id", property = "org.orgId"),
            @Result(column = "org_name", property = "org.orgName")
    })
    @Select("select a.user_id as user_id, a.login_name as login_id, a.user_name as user_name, a.phone as mobile, a.email as email, a.city_id as org_id, c.area_name as org_name, a.area_id as area from sqmdb_rpt.acl_user a, sqmdb_rpt.acl_area c where a.city_id = c.area_id and a.login_name=#{loginId}")
    FlowUserVo getFlowUserVoByLoginId(String loginId);

    /**
     * 获取userId对应的用户信息
     * @param userId
     */
    @Results({
            // Uses the same columns and area join as the login-name lookup, filtered by user id
            // instead, so a user whose city_id matches no area comes back as null.
            @Result(column = "org_id", property = "org.orgId"),
            @Result(column = "org_name", property = "org.orgName")
    })
    @Select("select a.user_id as user_id, a.login_name as login_id, a.user_name as user_name, a.phone as mobile, a.email as email, a.city_id as org_id, c.area_name as org_name, a.area_id as area from sqmdb_rpt.acl_user a, sqmdb_rpt.acl_area c where a.city_id = c.area_id and user_id=#{userId}")
    FlowUserVo getFlowUserVoByUserId(Integer userId);

    /**
     * 根据用户id查询出所对应的角色id
     * @param userId 用户在acl_user表里的id
     * @return 用户对应的角色id列表
     */
    @Select("select r.role_id from  sqmdb_rpt.acl_role r,  sqmdb_rpt.acl_user_role_city ur where r.role_id = ur.role_id and r.system='flow' and ur.user_id=#{userId}")
    List<Integer> findRoleIdByUserId(Integer userId);

    /**
     * 根据角色id查询出所对应的用户id
     *
     * @param roleId 角色id
     * @return 角色对应的用户id列表
     */
    @Select("select u.user_id from sqmdb_rpt.acl_user u,  sqmdb_rpt.acl_user_role_city ur where u.user_id = ur.user_id and ur.role_id=#{roleId}")
    List<Integer> findUserIdByRoleId(Integer roleId);

    /**
     * 根据用户工号、角色id、姓名从数据库中获取授权用户
     * 工号、角色和姓名都可以不填，姓名为模糊查询
     * @param loginId 用户工号
     * @param roleId 角色id
     * @param userName 姓名
     * @return 授权用户列表
     */
    @Results({
            // The script adds each filter only when it is given: loginId and userName count as
            // absent when null or empty, and roleId when null. The join to acl_user_role_city is
            // always applied and has no distinct, so a user appears once for each of their
            // role/city rows that passes the filters. With all three arguments null, every user
            // holding at least one role/city row is listed.
            @Result(column = "org_id", property = "org.orgId"),
            @Result(column = "org_name", property = "org.orgName")
    })
    @Select("<script>select a.user_id as user_id, a.login_name as login_id, a.user_name as user_name, a.phone as mobile, a.email as email, a.city_id as org_id, c.area_name as org_name, a.area_id as area from sqmdb_rpt.acl_user a, sqmdb_rpt.acl_area c, sqmdb_rpt.acl_user_role_city ur  where a.user_id = ur.user_id and a.city_id = c.area_id" +
            "<if test=\"loginId != null and loginId !=''\"> and a.login_name=#{loginId} </if>" +
            "<if test=\"roleId != null\"> and ur.role_id=#{roleId} </if>" +
            "<if test=\"userName != null and userName !=''\"> and a.user_name like concat('%',#{userName},'%') </if>" +
            "</script>")
    List<FlowUserVo> findAuthorizedUser(String loginId, Integer roleId, String userName);

    /**
     * 根据用户id查询出所对应的角色
     * @param userId 用户在acl_user表里的id
     * @return 用户对应的角色城市
     */
    List<Role> getRoleCityByUserId(Integer userId);

    /**
     * 根据登陆名获取用户信息。
     * @param loginName 登陆名
     * @return 用户信息。
     */
    User getByLoginName(String loginName);

    /**
     * 查询是否已经存在此工作号对应的用户(后台数据直接查询)
     * @param loginName 用户工号
     * @return ID
     */
    @Select("select user_id from sqmdb_rpt.acl_user au where au.login_name = #{loginName}")
    Integer hasLoginName(String loginName);

    /**
     * 通过多个角色ID查询管理员信息
     * @param roleIds 角色Id列表
     * @param cityIds 城市ID列表
     * @return 管理员列表
     */
    List<User> getByRoleIds(List<Integer> roleIds, List<Integer> cityIds);

    /**
     * 通过角色Id查找用户手机号
     * @param roleId 角色Id
     * @param cityId 城市ID
     * @return 手机号列表
     */
    List<String> getPhoneListByRole(Integer roleId, Integer cityId);

    /**
     * 给用户表插入数据
     * @param user 用户记录
     * @return 插入的条数。
     */
    @Override
    @Insert("INSERT INTO sqmdb_rpt.acl_user (login_name, user_name, phone, email, city_id, area_id, province_id, org)" +
            "  VALUES(#{loginName}, #{userName}, #{phone}, #{email}, #{cityId}, #{areaId}, #{provinceId}, #{org})")
    int insert(User user);
}
