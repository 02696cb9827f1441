/*
 * Fills audit timestamps on MyBatis-Plus entities: inserts set both createTime and updateTime, and
 * updates refresh only updateTime.
 */
package com.nokia.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

@Component
public class FillMetaObjectHandler implements MetaObjectHandler {
    @Override
    public void insertFill(MetaObject metaObject) {
        Date now = new Date();
        // Both fields get the same Date instance, so a new row starts with equal creation and
        // update times.
        this.fillStrategy(metaObject,"createTime",now);
        this.fillStrategy(metaObject,"updateTime",now);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        Date now = new Date();
        this.setFieldValByName("updateTime",now,metaObject);
    }
}
