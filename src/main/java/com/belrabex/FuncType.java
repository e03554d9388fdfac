/*
 * Integer codes naming extension functions passed through Extend. Extend treats REAL_NAME_REGISTER
 * specially, and the splash activity checks SPLASH to decide who shows the splash.
 */
package com.belrabex;

/**
 * 插件类型
 */
public class FuncType {
    public static final int UNDEFIEND = 0;  //未知
    public static final int ENTER_BBS = 101;    //进入论坛
    public static final int ENTER_PLATFORM = 102;   //进入平台
    public static final int SHOW_TOOLBAR = 103;  //显示悬浮窗口
    public static final int HIDE_TOOLBAR = 104;  // 隐藏悬浮窗口
    public static final int REAL_NAME_REGISTER = 105;  //实名注册
    public static final int ANTI_ADDICTION_QUERY = 106; //防沉迷查询
    public static final int SWITCH_ACCOUNT = 107;   //切换账号
    public static final int SHARE = 108; //游戏内分享功能
    public static final int CUSTOM = 109;   //渠道需要的其他函数
    public static final int SPLASH = 120; //启动页
}
