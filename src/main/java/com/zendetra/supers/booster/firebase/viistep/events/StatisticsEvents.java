package com.zendetra.supers.booster.firebase.viistep.events;

/**
 * 统计数据事件Id的汇总类.
 */
public class StatisticsEvents {

    /**
     * 界面跳转及进入.
     */
    public static final class NavigationEvents {

        /**
         * 主页面:获得焦点时.
         */
        public static String mainPageEnter = "main_page_enter";
        /**
         * 主页面:左侧菜单打开时.
         */
        public static String mainPageLeftDrawer = "main_page_left_drawer";
        /**
         * 主页面:上方优化内存入口.
         */
        public static String mainPageTopRam = "main_page_top_ram";
        /**
         * 主页面:上方优化存储入口.
         */
        public static String mainPageTopStorage = "main_page_top_storage";
        /**
         * 主页面:下方一键加速入口.
         */
        public static String mainPageBottomBoost = "main_page_bottom_boost";
        /**
         * 主页面:下方垃圾清理入口.
         */
        public static String mainPageBottomJunkfile = "main_page_bottom_junkfile";
        /**
         * 主页面:下方APP管理入口.
         */
        public static String mainPageBottomAppmgr = "main_page_bottom_appmgr";
        /**
         * 主页面:下方应用锁入口.
         */
        public static String mainPageBottomApplocer = "main_page_bottom_applocer";

        /**
         * 左侧菜单:游戏加速.
         */
        public static String leftNaviGameBoost = "left_navi_game_boost";

        /**
         * 左侧菜单:CPU降温.
         */
        public static String leftNaviCpuCooler = "left_navi_cpu_cooler";

        /**
         * 左侧菜单:清理重复图片.
         */
        public static String leftNaviDuplicatePhone = "left_navi_duplicate_phone";

        /**
         * 左侧菜单:消息清理.
         */
        public static String leftNaviNotiCleaner = "left_navi_noti_cleaner";

        /**
         * 左侧菜单:提交反馈.
         */
        public static String leftNaviFeedback = "left_navi_feedback";

        /**
         * 左侧菜单:更多设置.
         */
        public static String leftNaviSetting = "left_navi_setting";

        /**
         * 左侧菜单:应用锁.
         */
        public static String leftNaviApplock = "left_navi_applock";

        /**
         * 左侧菜单:省电助手.
         */
        public static String leftNaviPowersaver = "left_navi_powersaver";

    }
}
