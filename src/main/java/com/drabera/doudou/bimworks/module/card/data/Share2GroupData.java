package com.drabera.doudou.bimworks.module.card.data;

public class Share2GroupData {
}
