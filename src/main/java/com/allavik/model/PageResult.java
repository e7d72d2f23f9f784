package com.allavik.model;

public class PageResult {
}
