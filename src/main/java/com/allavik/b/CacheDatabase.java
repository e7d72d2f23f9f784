package com.allavik.b;

public class CacheDatabase {
}
