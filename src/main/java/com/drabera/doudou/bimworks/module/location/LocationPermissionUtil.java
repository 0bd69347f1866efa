package com.drabera.doudou.bimworks.module.location;

public class LocationPermissionUtil {
}
