package com.valdatro.slideandfly.glgui;

public enum AchievementsScreen$State
{
  StartOfGameSpam,
  AchievementsMenu
}
