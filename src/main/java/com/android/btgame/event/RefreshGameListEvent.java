package com.android.btgame.event;

/** Posted when the stored game list changed, so game lists reload. */
public class RefreshGameListEvent {
}
