package com.allavik.model;

public class Activity2 {
}
