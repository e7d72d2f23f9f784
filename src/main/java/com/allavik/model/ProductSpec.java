package com.allavik.model;

public class ProductSpec {
}
