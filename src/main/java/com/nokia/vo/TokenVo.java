package com.nokia.vo;

import lombok.Data;

@Data
public class TokenVo {
    private String token;
    /**
     * dop, top 或 test
     */
    private String fromSystem;
    private String system;
}
