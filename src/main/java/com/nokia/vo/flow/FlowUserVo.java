/*
 * Flow API shape of a user; the tests read loginId, mobile, org name and the area id from it.
 */
package com.nokia.vo.flow;

import lombok.Data;

@Data
public class FlowUserVo {
    private Integer userId;
    private String loginId;
    private String userName;
    private String mobile;
    private String email;
    private FlowOrgVo org;
    private Integer area;
}
