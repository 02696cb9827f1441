/*
 * Lombok data holder for one acl_area row, filled by AreaDao. Its children have parent_id equal to
 * areaId.
 */
package com.nokia.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 这个表对应acl_city的替代方案
 */
@Data
public class Area implements Serializable {
    private Integer areaId;
    private String areaName;
    private String areaType;
    private Integer typeCode;
    private Integer parentId;
}
