package com.allavik.model;

public class ExpressCompany {
}
