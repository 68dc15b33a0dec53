package com.microsoft.clarity;

import com.microsoft.clarity.models.LogLevel;

/** Stand-in for Microsoft Clarity's configuration (see Clarity): a project id and a log level. */
public class ClarityConfig {
    private final String projectId;
    private LogLevel logLevel = LogLevel.None;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
