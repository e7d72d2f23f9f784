package com.allavik.b;

public class ParamInfo {
}
