package com.drabera.doudou.bimworks.http.payload;

public class UploadResponse {
}
