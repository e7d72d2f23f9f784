package com.allavik.model;

public class AddressInfo {
}
