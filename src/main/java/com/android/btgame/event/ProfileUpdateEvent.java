package com.android.btgame.event;

/** Posted when the user's avatar or name changed, so the profile views reload. */
public class ProfileUpdateEvent {
}
