/*
 * Holds the app API version numbers that request versions are matched against.
 */
package com.zw.app.controller;

/**
 * APP接口版本
 */
public class AppVersionConstant {
    public static final int APP_VERSION_ONE = 1;
}
