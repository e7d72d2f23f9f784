package com.allavik.model;

public class CartStats {
}
