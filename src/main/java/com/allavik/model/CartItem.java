package com.allavik.model;

public class CartItem {
}
