package com.sylarix.cs.video;

/**
 * 视频播放控制条的全屏状态。MainActivity 横屏时据此决定是否隐藏底部导航。
 */
public class UniversalMediaController {
    /** 当前是否处于全屏播放 */
    public static boolean mIsFullScreen_c = false;
}
