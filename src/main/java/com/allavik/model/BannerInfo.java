package com.allavik.model;

public class BannerInfo {
}
