package com.valnebex.unily.offline.db;

/**
 * Enum values which represent the state of the (possible) download
 */
public enum ContentState {
  /**
   * Stored as text in the state column through ContentStateConverter.
   */
  MISSING,
  DOWNLOADING,
  DOWNLOADED,
  OUT_OF_DATE,
  ERRORED
}
