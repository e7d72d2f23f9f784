package com.allavik.model;

public class GoodsItem {
}
