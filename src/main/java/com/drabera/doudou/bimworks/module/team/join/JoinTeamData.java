package com.drabera.doudou.bimworks.module.team.join;

public class JoinTeamData {
}
