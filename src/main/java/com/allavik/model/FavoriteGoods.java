package com.allavik.model;

public class FavoriteGoods {
}
