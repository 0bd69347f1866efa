package com.drabera.doudou.bimworks.module.login.data;

public class VerifycodeResult {
}
