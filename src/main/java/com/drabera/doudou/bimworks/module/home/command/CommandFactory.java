package com.drabera.doudou.bimworks.module.home.command;

public class CommandFactory {
}
