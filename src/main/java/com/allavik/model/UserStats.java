package com.allavik.model;

public class UserStats {
}
