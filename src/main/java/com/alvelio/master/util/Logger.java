package com.alvelio.master.util;

/**
 * Same log as DebugLog, under the name some of the library's classes use.
 */
public class Logger extends DebugLog {
}
