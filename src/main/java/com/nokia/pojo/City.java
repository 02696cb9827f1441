/*
 * Deprecated MyBatis-Plus entity mapped to sqmdb_rpt.acl_city and read through CityDao.
 */
package com.nokia.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * @deprecated use area table.
 *
 */
@Data
@TableName(value = "sqmdb_rpt.acl_city")
@Deprecated
public class City implements Serializable {
    /**
     * IdType.AUTO makes MyBatis-Plus rely on the database's auto-increment column to assign cityId
     * when a row is inserted.
     */
    @TableId(type = IdType.AUTO)
    private Integer cityId;
    private String cityNameZh;
    private String cityNameEn;
    private Integer ord;
    private String province;
}
