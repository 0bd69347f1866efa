package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

public class BotMedia_SalaryCard {
}
