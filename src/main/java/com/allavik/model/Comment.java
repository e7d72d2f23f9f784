package com.allavik.model;

public class Comment {
}
