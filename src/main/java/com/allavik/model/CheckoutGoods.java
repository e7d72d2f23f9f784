package com.allavik.model;

public class CheckoutGoods {
}
