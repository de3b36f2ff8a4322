package com.almevan.android.model.bo

/** The answer of GetAppVersionByAppID; no caller reads a field of it. */
class AppVersion
