package com.allavik.b;

public class ItemInfo {
}
