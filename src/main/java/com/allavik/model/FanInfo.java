package com.allavik.model;

public class FanInfo {
}
