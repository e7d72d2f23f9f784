package com.allavik.model;

public class ReturnItem {
}
