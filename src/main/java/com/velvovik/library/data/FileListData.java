package com.velvovik.library.data;

/**
 * Stand-in for the cached data UtilOffline writes and reads as JSON; no caller reads its fields.
 */
public class FileListData {
}
