/*
 * MyBatis mapper that reads acl_area rows: all of them, the children of one parent, or a single
 * row by id.
 */
package com.nokia.dao;

import com.nokia.pojo.Area;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface AreaDao {
    /**
     * Sorted by type_code and then area_id, the same order getByParentId uses.
     */
    @Select("select * from sqmdb_rpt.acl_area order by type_code, area_id")
    List<Area> getAll();
    
    @Select("select * from sqmdb_rpt.acl_area where parent_id = #{parentId} order by type_code, area_id")
    List<Area> getByParentId(int parentId);
    
    @Select("select * from sqmdb_rpt.acl_area where area_id = #{areaId}")
    Area getByAreaId(int areaId);
}
