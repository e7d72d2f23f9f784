package com.allavik.model;

public class OrderDetail {
}
