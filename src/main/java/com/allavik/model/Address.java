package com.allavik.model;

public class Address {
}
