package com.allavik.model;

public class ActivityItem {
}
