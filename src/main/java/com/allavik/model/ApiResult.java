package com.allavik.model;

public class ApiResult {
}
