package com.drabera.doudou.bimworks.module.formbot.data;

public class Expedite {
}
