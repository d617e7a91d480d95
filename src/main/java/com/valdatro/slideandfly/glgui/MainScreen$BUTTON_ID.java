package com.valdatro.slideandfly.glgui;

public enum MainScreen$BUTTON_ID
{
  PLAY,
  POTIONS,
  ACHIEVEMENTS,
  HELP,
  HIGHSCORES,
  SETTINGS,
  UNLOCK,
  MULTIPLAYER,
  GIFTS,
  WHEEL_OF_FORTUNE_TEST,
  OFFER
}
