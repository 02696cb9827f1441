/*
 * Declares two shared beans for the rest of the application to inject: a JSON mapper that accepts
 * objects with no properties, and a Redis template keyed by plain strings.
 */
package com.nokia.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
public class BeanConfig {

    @Bean
    public ObjectMapper objectMapper() {
	    // With FAIL_ON_EMPTY_BEANS disabled, an object with no readable properties is written as
	    // {} instead of raising an error.
	    return new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    }

    /**
     * String 为 key，value 使用默认的 JDK 序列化
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // Only the key serializer is set, so keys are stored as readable strings that can be
        // matched by name in Redis.
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        return redisTemplate;
    }

}
