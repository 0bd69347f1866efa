package com.drabera.doudou.bimworks.event;

public class FileProgressEvent {
}
