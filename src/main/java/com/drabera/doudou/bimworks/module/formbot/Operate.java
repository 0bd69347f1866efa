package com.drabera.doudou.bimworks.module.formbot;

public class Operate {
}
