package com.allavik.model;

public class CommentItem {
}
