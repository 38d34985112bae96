// Stand-in for the Baidu Map SDK's LogoPosition (the map service can't be had here): where the
// map would put its logo.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionCenterBottom, logoPostionRightBottom
}
