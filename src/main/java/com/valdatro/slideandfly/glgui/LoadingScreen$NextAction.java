package com.valdatro.slideandfly.glgui;

public enum LoadingScreen$NextAction
{
  NONE,
  GOTO_MAIN_MENU
}
