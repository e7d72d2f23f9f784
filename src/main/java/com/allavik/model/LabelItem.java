package com.allavik.model;

public class LabelItem {
}
