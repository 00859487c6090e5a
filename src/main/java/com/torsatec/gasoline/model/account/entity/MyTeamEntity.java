package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

/**
 * Every field is a String, so values such as activity or contribution must be parsed before doing
 * arithmetic on them.
 */
public class MyTeamEntity implements Serializable {
    public String head_portrait; //头像

    public String mobile; //电话

    public String userrank; //等级

    public String uid;

    public String activity; //活跃度

    public String team_activity; //团队活跃

    public String tdeep; //团队长度

    public String usernumber; //用户电话 昵称

    public String contribution; //个人贡献

    public String userrank_txt; //等级
}
