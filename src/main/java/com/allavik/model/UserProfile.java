package com.allavik.model;

public class UserProfile {
}
