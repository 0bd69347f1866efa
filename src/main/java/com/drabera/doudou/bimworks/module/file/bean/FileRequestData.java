package com.drabera.doudou.bimworks.module.file.bean;

public class FileRequestData {
}
