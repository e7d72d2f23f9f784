package com.allavik.b;

public class ResponseStatus {
}
