package com.android.btgame.model;

/**
 * A screenshot image (only declared as a field's type).
 */
public class ScreenShot {
}
