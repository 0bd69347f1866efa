package com.drabera.doudou.bimworks.module.team.transfer;

public class TransferData {
}
