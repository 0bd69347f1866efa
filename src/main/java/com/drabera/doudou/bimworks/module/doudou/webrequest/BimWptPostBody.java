package com.drabera.doudou.bimworks.module.doudou.webrequest;

public class BimWptPostBody {
}
