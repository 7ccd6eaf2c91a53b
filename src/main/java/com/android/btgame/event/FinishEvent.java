package com.android.btgame.event;

/** Posted before a detail page opens another game's detail, so open detail pages can close. */
public class FinishEvent {
}
