package com.drabera.doudou.bimworks.module.workbench.data;

public class SuperviseDetailData {
}
