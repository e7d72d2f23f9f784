package com.allavik.b;

public class CacheTables {
}
