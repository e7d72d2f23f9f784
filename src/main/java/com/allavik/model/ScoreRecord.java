package com.allavik.model;

public class ScoreRecord {
}
