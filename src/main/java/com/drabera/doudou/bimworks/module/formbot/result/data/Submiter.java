package com.drabera.doudou.bimworks.module.formbot.result.data;

public class Submiter {
}
