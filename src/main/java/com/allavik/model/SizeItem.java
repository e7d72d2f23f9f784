package com.allavik.model;

public class SizeItem {
}
