package com.drabera.doudou.bimworks.module.favorite.data;

public class FavoritesResponse {
}
