package com.allavik.model;

public class UserAccount {
}
