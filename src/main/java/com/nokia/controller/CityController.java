/*
 * Deprecated REST endpoint that returns the city list from the city service, wrapped in the shared
 * success response.
 */
package com.nokia.controller;

import com.nokia.common.R;
import com.nokia.pojo.City;
import com.nokia.service.CityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Deprecated
@RestController
@RequestMapping("rest/api/city")
public class CityController {

    private final CityService cityService;

    @Autowired
    public CityController(CityService cityService) {
        this.cityService = cityService;
    }

    @PostMapping("list")
    @ResponseBody
    public R list() {
        // No filter or paging is applied here; whatever the service's list() returns is sent back
        // as the success payload.
        List<City> cities = cityService.list();
        return  R.ok().data(cities);
    }

}
