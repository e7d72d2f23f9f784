package com.allavik.model;

public class ShopAddress {
}
