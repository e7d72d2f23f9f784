package com.allavik.model;

public class ColorItem {
}
