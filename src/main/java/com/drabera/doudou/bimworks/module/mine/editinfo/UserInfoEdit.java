package com.drabera.doudou.bimworks.module.mine.editinfo;

public class UserInfoEdit {
}
