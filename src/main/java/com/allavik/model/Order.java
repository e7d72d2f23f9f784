package com.allavik.model;

public class Order {
}
