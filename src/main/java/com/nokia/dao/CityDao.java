/*
 * Deprecated MyBatis-Plus mapper over acl_city. Besides the inherited CRUD methods, it loads one
 * city by id, either as a whole row or as an org id and name pair.
 */
package com.nokia.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.nokia.pojo.City;
import com.nokia.vo.flow.FlowOrgVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * @deprecated use area table.
 *
 */
@Mapper
@Deprecated
public interface CityDao extends BaseMapper<City> {

    @Select("select * from sqmdb_rpt.acl_city where city_id = #{cityId}")
    City findByCityId(Integer cityId);

    /**
     * The aliases org_id and org_name shape the city row into a FlowOrgVo.
     */
    @Select("select city_id as org_id, city_name_zh as org_name from sqmdb_rpt.acl_city where city_id = #{cityId}")
    FlowOrgVo findOrgByCityId(Integer cityId);

}
