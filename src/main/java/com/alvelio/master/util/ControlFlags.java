package com.alvelio.master.util;

/**
 * Same event log as EventLogger, under the name some of the library's classes use.
 */
public class ControlFlags extends EventLogger {
}
