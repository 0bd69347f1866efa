package com.drabera.doudou.bimworks.module.favorite.search;

public class CollectionSearchItemPromptBean {
}
