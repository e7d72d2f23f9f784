package com.allavik.model;

public class ProductDetail {
}
