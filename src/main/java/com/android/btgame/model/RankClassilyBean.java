package com.android.btgame.model;

/**
 * A rank category (only declared as a list's type).
 */
public class RankClassilyBean {
}
