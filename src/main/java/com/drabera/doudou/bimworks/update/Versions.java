package com.drabera.doudou.bimworks.update;

public class Versions {
}
