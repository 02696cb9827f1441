/*
 * Deprecated MyBatis-Plus CRUD service for City records through CityDao, adding no methods of its
 * own.
 */
package com.nokia.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.nokia.dao.CityDao;
import com.nokia.pojo.City;

import org.springframework.stereotype.Service;

@Deprecated
@Service
public class CityService extends ServiceImpl<CityDao, City> {
}
