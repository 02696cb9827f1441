/*
 * Verifies a token against the remote TOP endpoint by POSTing a body with the token and this
 * application's fromSystem, then mapping the reply onto TokenFlagVo.
 */
package com.nokia.service;

import com.nokia.vo.TokenFlagVo;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class TopService {
    @Value("${top.url}")
    private String topUrl;
    @Value("${top.api.fromSystem:tousu}")
    private String fromSystem;

    public TokenFlagVo topReturn(String token){
        HashMap<Object, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("fromSystem", fromSystem);
        // A new RestTemplate with default settings is built for each call.
        RestTemplate restTemplate = new RestTemplate();
        return restTemplate.postForObject(topUrl, hashMap, TokenFlagVo.class);
    }
}
