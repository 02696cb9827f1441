package com.nokia.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TokenFlagVo {

    /**
     * Lombok generates getIsValid() for this Integer, so isValid() doesn't clash.
     */
    private Integer isValid;
    private String loginName;

    // A flag value of 0 marks the token as valid; a missing flag marks it as invalid
    public boolean isValid() {
        return isValid != null && isValid == 0;
    }
}
