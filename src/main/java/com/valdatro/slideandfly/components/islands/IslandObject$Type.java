package com.valdatro.slideandfly.components.islands;

public enum IslandObject$Type
{
  TerrainObject,
  Diamond,
  SpeedVial
}
