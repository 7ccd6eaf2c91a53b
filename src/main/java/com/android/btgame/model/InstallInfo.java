package com.android.btgame.model;

/**
 * Answer to the install report; its caller ignores it.
 */
public class InstallInfo {
}
