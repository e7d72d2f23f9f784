package com.allavik.model;

public class AreaItem {
}
