package com.alvelio.master.model;

/**
 * Same placement as AppInfo, under the name ResponseParser fills.
 */
public class ScoreEntry extends AppInfo {
}
