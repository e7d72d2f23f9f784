package com.allavik.b;

public class ConfigInfo {
}
