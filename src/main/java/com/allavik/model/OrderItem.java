package com.allavik.model;

public class OrderItem {
}
