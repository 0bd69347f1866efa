package com.drabera.doudou.bimworks.module.friend.data;

public class SearchFriendResult {
}
