/*
 * Serializable team summary holding member count and contribution figures as strings, plus the
 * member records.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class MyTeamListEntity implements Serializable {
    public String team; //团队数
    public String teammax; //团队贡献最多
    public String teammin; //团队贡献最少
    public String teamtotal; //团队贡献总额
    public List<MyTeamEntity> lists;
}
