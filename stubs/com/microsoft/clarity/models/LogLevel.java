package com.microsoft.clarity.models;

/** Stand-in for Microsoft Clarity's log levels (see com.microsoft.clarity.Clarity). */
public enum LogLevel {
    None
}
