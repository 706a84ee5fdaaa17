package com.callenia.meetingnotepad;

public final class R {
    public static final class array {
        public static final int clear_setting=0x7f040000;
        public static final int redo_setting=0x7f040002;
        public static final int undo_setting=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        /**  背景黑色 
         */
        public static final int black_color=0x7f050005;
        /**  前景蓝色 
         */
        public static final int blue_color=0x7f050007;
        /**  内容框颜色 
         */
        public static final int content_color=0x7f050001;
        /**  比较深灰 
         */
        public static final int deep_hui_color=0x7f05000a;
        /**  前景绿色 
         */
        public static final int green_color=0x7f050009;
        /**  比较浅灰 
         */
        public static final int light_hui_color=0x7f05000b;
        /**  页签颜色 
         */
        public static final int pages_color=0x7f050002;
        /**  list的说明信息颜色 
         */
        public static final int parent_title_hint_color=0x7f05000c;
        /**  前景红色 
         */
        public static final int red_color=0x7f050006;
        /**  工具框颜色 
         */
        public static final int tools_color=0x7f050003;
        /**  背景白色 
         */
        public static final int withe_color=0x7f050004;
        /**  前景黄色 
         */
        public static final int yellow_color=0x7f050008;
        /**  公用背景 
         */
        public static final int translucent_background=0x7f050000;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        /**  菜单 
 About 
         */
        public static final int about=0x7f020000;
        public static final int bg=0x7f020001;
        /**  listview_item背景  
         */
        public static final int bg_item=0x7f020002;
        /**  listview_item_title背景  
         */
        public static final int bg_item_title=0x7f020003;
        public static final int dark_action_about=0x7f020004;
        public static final int dark_action_help=0x7f020005;
        public static final int dark_action_settings=0x7f020006;
        public static final int dark_content_undo=0x7f020007;
        public static final int dark_device_access_mic=0x7f020008;
        public static final int dark_rating_favorite=0x7f020009;
        public static final int dark_social_share=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        /**  账号  
         */
        public static final int m_10_device_access_accounts=0x7f02000c;
        /**  添加闹铃  
         */
        public static final int m_10_device_access_add_alarm=0x7f02000d;
        /**  提醒  
         */
        public static final int m_10_device_access_alarms=0x7f02000e;
        /**  电池  
         */
        public static final int m_10_device_access_battery=0x7f02000f;
        /**  屏幕亮度低  
         */
        public static final int m_10_device_access_bightness_low=0x7f020010;
        /**  蓝牙  
         */
        public static final int m_10_device_access_bluetooth=0x7f020011;
        /**  已连接蓝牙  
         */
        public static final int m_10_device_access_bluetooth_connected=0x7f020012;
        /**  正在搜索蓝牙  
         */
        public static final int m_10_device_access_bluetooth_searching=0x7f020013;
        /**  屏幕亮度自动  
         */
        public static final int m_10_device_access_brightness_auto=0x7f020014;
        /**  屏幕亮度高  
         */
        public static final int m_10_device_access_brightness_high=0x7f020015;
        /**  屏幕亮度适中  
         */
        public static final int m_10_device_access_brightness_medium=0x7f020016;
        /**  通讯  
         */
        public static final int m_10_device_access_call=0x7f020017;
        /**  相机  
         */
        public static final int m_10_device_access_camera=0x7f020018;
        /**  数据使用量  
         */
        public static final int m_10_device_access_data_usage=0x7f020019;
        /**  拨号面板  
         */
        public static final int m_10_device_access_dial_pad=0x7f02001a;
        /**  结束通话  
         */
        public static final int m_10_device_access_end_call=0x7f02001b;
        /**  闪光灯自动  
         */
        public static final int m_10_device_access_flash_automatic=0x7f02001c;
        /**  闪光灯关闭  
         */
        public static final int m_10_device_access_flash_off=0x7f02001d;
        /**  闪光灯开启  
         */
        public static final int m_10_device_access_flash_on=0x7f02001e;
        /**  已知位置  
         */
        public static final int m_10_device_access_location_found=0x7f02001f;
        /**  关闭位置  
         */
        public static final int m_10_device_access_location_off=0x7f020020;
        /**  正在搜索位置  
         */
        public static final int m_10_device_access_location_searching=0x7f020021;
        /**  麦克风  
         */
        public static final int m_10_device_access_mic=0x7f020022;
        /**  麦克风静音  
         */
        public static final int m_10_device_access_mic_muted=0x7f020023;
        /**  网络小区信号  
         */
        public static final int m_10_device_access_network_cell=0x7f020024;
        /**  网络无线信号  
         */
        public static final int m_10_device_access_network_wifi=0x7f020025;
        /**  新增账号  
         */
        public static final int m_10_device_access_new_account=0x7f020026;
        /**  网络不安全  
         */
        public static final int m_10_device_access_not_secure=0x7f020027;
        /**  铃声音量  
         */
        public static final int m_10_device_access_ring_volume=0x7f020028;
        /**  锁定到横向  
         */
        public static final int m_10_device_access_screen_locked_to_landscape=0x7f020029;
        /**  锁定到纵向  
         */
        public static final int m_10_device_access_screen_locked_to_portrait=0x7f02002a;
        /**  屏幕旋转  
         */
        public static final int m_10_device_access_screen_rotation=0x7f02002b;
        /**  SD存储  
         */
        public static final int m_10_device_access_sd_storage=0x7f02002c;
        /**  安全认证  
         */
        public static final int m_10_device_access_secure=0x7f02002d;
        /**  存储  
         */
        public static final int m_10_device_access_storage=0x7f02002e;
        /**  切换相机  
         */
        public static final int m_10_device_access_switch_camera=0x7f02002f;
        /**  切换视频  
         */
        public static final int m_10_device_access_switch_video=0x7f020030;
        /**  时间  
         */
        public static final int m_10_device_access_time=0x7f020031;
        /**  USB  
         */
        public static final int m_10_device_access_usb=0x7f020032;
        /**  视频  
         */
        public static final int m_10_device_access_video=0x7f020033;
        /**  音量禁音  
         */
        public static final int m_10_device_access_volume_muted=0x7f020034;
        /**  音量块开  
         */
        public static final int m_10_device_access_volume_on=0x7f020035;
        /**  此图标和下一个表示的是当前APP的飞行模式状态  
         */
        public static final int m_11_alerts_and_states_airplane_mode_off=0x7f020036;
        /**  此图标和上一个表示的是当前APP的飞行模式状态  
         */
        public static final int m_11_alerts_and_states_airplane_mode_on=0x7f020037;
        /**  错误  
         */
        public static final int m_11_alerts_and_states_error=0x7f020038;
        /**  警告  
         */
        public static final int m_11_alerts_and_states_warning=0x7f020039;
        /**  计算机  
         */
        public static final int m_12_hardware_computer=0x7f02003a;
        /**  插入式底座  
         */
        public static final int m_12_hardware_dock=0x7f02003b;
        /**  游戏手柄  
         */
        public static final int m_12_hardware_gamepad=0x7f02003c;
        /**  头戴  
         */
        public static final int m_12_hardware_headphones=0x7f02003d;
        /**  通话  
         */
        public static final int m_12_hardware_headset=0x7f02003e;
        /**  键盘  
         */
        public static final int m_12_hardware_keyboard=0x7f02003f;
        /**  鼠标  
         */
        public static final int m_12_hardware_mouse=0x7f020040;
        /**  电话  
         */
        public static final int m_12_hardware_phone=0x7f020041;
        /**  通过  
         */
        public static final int m_1_navigation_accept=0x7f020042;
        /**  返回  
         */
        public static final int m_1_navigation_back=0x7f020043;
        /**  取消  
         */
        public static final int m_1_navigation_cancel=0x7f020044;
        /**  折叠起来  
         */
        public static final int m_1_navigation_collapse=0x7f020045;
        /**  展开开来  
         */
        public static final int m_1_navigation_expand=0x7f020046;
        /**  前进  
         */
        public static final int m_1_navigation_forward=0x7f020047;
        /**  下一个项目  
         */
        public static final int m_1_navigation_next_item=0x7f020048;
        /**  上一个项目  
         */
        public static final int m_1_navigation_previous_item=0x7f020049;
        /**  刷新  
         */
        public static final int m_1_navigation_refresh=0x7f02004a;
        public static final int m_2_action_about=0x7f02004b;
        public static final int m_2_action_help=0x7f02004c;
        /**  搜索  
         */
        public static final int m_2_action_search=0x7f02004d;
        /**  设置  
         */
        public static final int m_2_action_settings=0x7f02004e;
        /**  差  
         */
        public static final int m_3_rating_bad=0x7f02004f;
        /**  收藏  
         */
        public static final int m_3_rating_favorite=0x7f020050;
        /**  好  
         */
        public static final int m_3_rating_good=0x7f020051;
        /**  半重要  
         */
        public static final int m_3_rating_half_important=0x7f020052;
        /**  重要  
         */
        public static final int m_3_rating_important=0x7f020053;
        /**  不重要  
         */
        public static final int m_3_rating_not_important=0x7f020054;
        public static final int m_4_collections_cloud=0x7f020055;
        public static final int m_4_collections_collection=0x7f020056;
        public static final int m_4_collections_go_to_today=0x7f020057;
        public static final int m_4_collections_labels=0x7f020058;
        public static final int m_4_collections_new_label=0x7f020059;
        public static final int m_4_collections_sort_by_size=0x7f02005a;
        public static final int m_4_collections_view_as_grid=0x7f02005b;
        public static final int m_4_collections_view_as_list=0x7f02005c;
        public static final int m_5_content_attachment=0x7f02005d;
        public static final int m_5_content_backspace=0x7f02005e;
        public static final int m_5_content_copy=0x7f02005f;
        public static final int m_5_content_cut=0x7f020060;
        public static final int m_5_content_discard=0x7f020061;
        public static final int m_5_content_edit=0x7f020062;
        public static final int m_5_content_email=0x7f020063;
        public static final int m_5_content_event=0x7f020064;
        public static final int m_5_content_import_export=0x7f020065;
        public static final int m_5_content_merge=0x7f020066;
        public static final int m_5_content_new=0x7f020067;
        public static final int m_5_content_new_attachment=0x7f020068;
        public static final int m_5_content_new_email=0x7f020069;
        public static final int m_5_content_new_event=0x7f02006a;
        public static final int m_5_content_new_picture=0x7f02006b;
        public static final int m_5_content_paste=0x7f02006c;
        public static final int m_5_content_picture=0x7f02006d;
        public static final int m_5_content_read=0x7f02006e;
        public static final int m_5_content_remove=0x7f02006f;
        public static final int m_5_content_save=0x7f020070;
        public static final int m_5_content_select_all=0x7f020071;
        public static final int m_5_content_split=0x7f020072;
        public static final int m_5_content_undo=0x7f020073;
        public static final int m_5_content_unread=0x7f020074;
        public static final int m_6_social_add_group=0x7f020075;
        public static final int m_6_social_add_person=0x7f020076;
        public static final int m_6_social_cc_bcc=0x7f020077;
        public static final int m_6_social_chat=0x7f020078;
        public static final int m_6_social_forward=0x7f020079;
        public static final int m_6_social_group=0x7f02007a;
        public static final int m_6_social_person=0x7f02007b;
        public static final int m_6_social_reply=0x7f02007c;
        public static final int m_6_social_reply_all=0x7f02007d;
        public static final int m_6_social_send_now=0x7f02007e;
        public static final int m_6_social_share=0x7f02007f;
        public static final int m_7_location_directions=0x7f020080;
        public static final int m_7_location_map=0x7f020081;
        public static final int m_7_location_place=0x7f020082;
        public static final int m_7_location_web_site=0x7f020083;
        public static final int m_8_images_crop=0x7f020084;
        public static final int m_8_images_rotate_left=0x7f020085;
        public static final int m_8_images_rotate_right=0x7f020086;
        public static final int m_8_images_slideshow=0x7f020087;
        public static final int m_9_av_add_to_queue=0x7f020088;
        public static final int m_9_av_download=0x7f020089;
        public static final int m_9_av_fast_forward=0x7f02008a;
        public static final int m_9_av_full_screen=0x7f02008b;
        public static final int m_9_av_make_available_offline=0x7f02008c;
        public static final int m_9_av_next=0x7f02008d;
        public static final int m_9_av_pause=0x7f02008e;
        public static final int m_9_av_pause_over_video=0x7f02008f;
        public static final int m_9_av_play=0x7f020090;
        public static final int m_9_av_play_over_video=0x7f020091;
        public static final int m_9_av_previous=0x7f020092;
        public static final int m_9_av_repeat=0x7f020093;
        public static final int m_9_av_replay=0x7f020094;
        public static final int m_9_av_return_from_full_screen=0x7f020095;
        public static final int m_9_av_rewind=0x7f020096;
        public static final int m_9_av_shuffle=0x7f020097;
        public static final int m_9_av_stop=0x7f020098;
        public static final int m_9_av_upload=0x7f020099;
        public static final int m_ic_action_attach=0x7f02009a;
        public static final int m_ic_action_call=0x7f02009b;
        public static final int m_ic_action_copy=0x7f02009c;
        public static final int m_ic_action_cut=0x7f02009d;
        public static final int m_ic_action_delete=0x7f02009e;
        public static final int m_ic_action_done=0x7f02009f;
        public static final int m_ic_action_edit=0x7f0200a0;
        public static final int m_ic_action_locate=0x7f0200a1;
        public static final int m_ic_action_mail=0x7f0200a2;
        public static final int m_ic_action_mail_add=0x7f0200a3;
        public static final int m_ic_action_microphone=0x7f0200a4;
        public static final int m_ic_action_overflow=0x7f0200a5;
        public static final int m_ic_action_paste=0x7f0200a6;
        public static final int m_ic_action_photo=0x7f0200a7;
        public static final int m_ic_action_refresh=0x7f0200a8;
        public static final int m_ic_action_search=0x7f0200a9;
        public static final int m_ic_action_select_all=0x7f0200aa;
        public static final int m_ic_action_send=0x7f0200ab;
        public static final int m_ic_action_share=0x7f0200ac;
        public static final int m_ic_action_star=0x7f0200ad;
        public static final int m_ic_action_user=0x7f0200ae;
        public static final int m_ic_action_user_add=0x7f0200af;
        public static final int m_ic_action_video=0x7f0200b0;
        public static final int m_ic_launcher=0x7f0200b1;
        /**  新界面标题  
         */
        public static final int menu__new=0x7f0200b2;
        /**  废弃的  
         */
        public static final int menu_discard=0x7f0200b3;
        public static final int menu_quit=0x7f0200b4;
        /**  刷新  
         */
        public static final int menu_refresh=0x7f0200b5;
        /**  保存  
         */
        public static final int menu_save=0x7f0200b6;
        /**  搜索  
         */
        public static final int menu_search=0x7f0200b7;
        /**  录音 播放三个背景移动效果图片1,2,3  
         */
        public static final int player_recorder_bg_1=0x7f0200b8;
        public static final int player_recorder_bg_2=0x7f0200b9;
        public static final int player_recorder_bg_3=0x7f0200ba;
        public static final int pop_bg=0x7f0200bb;
        /**  公用背景 
         */
        public static final int translucent_background=0x7f0200bc;
    }
    public static final class id {
        /**  AlertDialog的id_text_view  
         */
        public static final int _id_text_view=0x7f09003b;
        /**  用于填充的id  
         */
        public static final int canvas_color_set_row_2=0x7f09000a;
        public static final int canvas_color_set_row_3=0x7f09000c;
        public static final int canvas_color_set_row_4=0x7f09000e;
        /**  颜色id项显示  
         */
        public static final int canvas_color_set_tv_id=0x7f090009;
        public static final int canvas_color_set_tv_id_1=0x7f09000b;
        public static final int canvas_color_set_tv_id_2=0x7f09000d;
        public static final int canvas_color_set_tv_id_3=0x7f09000f;
        /**  用于填充的id  
         */
        public static final int canvas_size_set_row_1=0x7f090000;
        public static final int canvas_size_set_row_2=0x7f090002;
        public static final int canvas_size_set_row_3=0x7f090004;
        public static final int canvas_size_set_row_4=0x7f090006;
        /**  大小id项显示  
         */
        public static final int canvas_size_set_tv_id=0x7f090001;
        public static final int canvas_size_set_tv_id_1=0x7f090003;
        public static final int canvas_size_set_tv_id_2=0x7f090005;
        public static final int canvas_size_set_tv_id_3=0x7f090007;
        /**  分割线  
         */
        public static final int split_id_1=0x7f090008;
        /**  创建、修改日期表格 
         */
        public static final int change_date_table=0x7f090010;
        public static final int content=0x7f090018;
        /**  创建日期（创建） 
         */
        public static final int datepicker=0x7f090012;
        /**  创建日期（修改） 
         */
        public static final int meet_date=0x7f090011;
        public static final int meet_time=0x7f090013;
        public static final int timepicker=0x7f090014;
        public static final int meeting_id=0x7f09001e;
        public static final int meet_info_date=0x7f09001d;
        public static final int list_view_chair_name_id=0x7f090040;
        /**  子标题显示  
         */
        public static final int list_view_child_title_id=0x7f09003d;
        /**  条目图标显示  
         */
        public static final int list_view_img_chair_id=0x7f09003f;
        public static final int list_view_img_enter_id=0x7f090041;
        /**  条目标题图标显示  
         */
        public static final int list_view_img_title_id=0x7f09003c;
        /**  分割线  
         */
        public static final int list_view_split_id=0x7f09003e;
        public static final int meet_chari_name=0x7f090031;
        public static final int meet_chari_name_txt=0x7f090032;
        /**  子标题  
         */
        public static final int meet_child_title=0x7f090022;
        /**  子标题Label 
         */
        public static final int meet_child_title_label=0x7f090023;
        /**  子标题Txt  
         */
        public static final int meet_child_title_txt=0x7f090024;
        /**  钥匙 
         */
        public static final int meet_key=0x7f090025;
        /**  钥匙Label 
         */
        public static final int meet_key_label=0x7f090026;
        /**  钥匙Txt   
         */
        public static final int meet_key_txt=0x7f090027;
        public static final int meet_member_row=0x7f090030;
        /**  主标题完整条目（零件） 
         */
        public static final int meet_parent_title=0x7f09001f;
        /**  主标题Label部分 
         */
        public static final int parent_title_label=0x7f090020;
        /**  主标题Txt部分 
         */
        public static final int meet_parent_title_txt=0x7f090021;
        public static final int meet_place=0x7f09002e;
        public static final int meet_place_row=0x7f09002d;
        public static final int meet_place_txt=0x7f09002f;
        public static final int meet_recorder_name=0x7f090033;
        public static final int meet_recorder_name_txt=0x7f090034;
        public static final int meet_start_date=0x7f090028;
        public static final int meet_start_label=0x7f090029;
        public static final int meet_start_time_txt=0x7f09002a;
        public static final int meet_end_label=0x7f09002b;
        public static final int meet_end_time_txt=0x7f09002c;

        public static final int meet_join_name=0x7f090035;
        public static final int meet_join_name_label=0x7f090036;
        public static final int meet_join_name_txt=0x7f090037;

        /**  地点描述 
         */
        public static final int meet_dest=0x7f090038;
        public static final int meet_dest_label=0x7f090039;
        public static final int meet_dest_txt=0x7f09003a;


        public static final int page_btn_1=0x7f09001a;
        public static final int page_btn_2=0x7f09001b;
        public static final int page_btn_3=0x7f09001c;
        public static final int pages=0x7f090019;
        public static final int return_btn=0x7f090015;
        public static final int rela_layout_id=0x7f090017;
        public static final int pen_color_set_tv_id=0x7f090053;
        public static final int pen_color_set_tv_id_black=0x7f090054;
        public static final int pen_color_set_tv_id_red=0x7f090055;
        public static final int pen_color_set_tv_id_blue=0x7f090056;
        public static final int pen_color_set_tv_id_yellow=0x7f090057;
        public static final int pen_color_set_tv_id_green=0x7f090058;
        /**  分割线  
         */
        public static final int split_id_3=0x7f090046;
        public static final int othre_set_tv_id_all=0x7f090047;
        public static final int othre_set_tv_id_2=0x7f090045;
        public static final int othre_set_tv_id_1=0x7f090044;
        public static final int player=0x7f090059;
        /**  播放提示  
         */
        public static final int play_tip_tv_id=0x7f09005a;
        /**  当前时间  
         */
        public static final int play_time_tv_id=0x7f09005b;
        /**  显示音量  
         */
        public static final int volume_show_id=0x7f09005c;
        /**  进度条  
         */
        public static final int play_seek_bar_id=0x7f09005d;
        public static final int play_rewind_btn_id=0x7f09005e;
        public static final int play_or_pause_btn_id=0x7f09005f;
        public static final int play_forward_btn_id=0x7f090060;
        public static final int play_stop_btn_id=0x7f090061;
        public static final int rubber_set_tv_id_1=0x7f09006c;
        public static final int reocrd_info_list_id=0x7f090062;
        public static final int recorder=0x7f090063;
        public static final int rubber_set_tv_id_2=0x7f09006d;
        public static final int rubber_set_tv_id_3=0x7f09006e;
        public static final int tools_scroll_view_id=0x7f09006f;
        public static final int tools_table_id=0x7f090070;
        public static final int tools_row=0x7f090071;
        public static final int tools_pen_id=0x7f090072;
        public static final int tools_pen_tv_id=0x7f090073;
        public static final int tools_text_or_pic_id=0x7f090074;
        public static final int tools_text_or_pic_tv_id=0x7f090075;
        public static final int tools_rubber_id=0x7f090076;
        public static final int tools_rubber_tv_id=0x7f090077;
        public static final int tools_del_id=0x7f090078;
        public static final int tools_del_tv_id=0x7f090079;
        public static final int tools_redo_id=0x7f09007a;
        public static final int tools_redo_tv_id=0x7f09007b;
        public static final int tools_clear_id=0x7f09007c;
        public static final int tools_clear_tv_id=0x7f09007d;
        public static final int meet_search_txt=0x7f090042;
        public static final int meet_search_btn=0x7f090043;
        public static final int title=0x7f090016;
        public static final int pen_size_set_tv_id_3=0x7f090050;
        public static final int pen_size_set_tv_id_5=0x7f090051;
        public static final int split_id_2=0x7f09004b;
        public static final int pen_type_set_tv_id=0x7f090049;
        public static final int pen_type_set_tv_id_1=0x7f09004a;
        public static final int pen_type_set_tv_id_2=0x7f09004c;
        public static final int pen_type_set_row_1=0x7f090048;
        public static final int pen_color_set_row_1=0x7f090052;
        public static final int pen_size_set_row_1=0x7f09004d;
        public static final int pen_size_set_tv_id=0x7f09004e;
        public static final int pen_size_set_tv_id_1=0x7f09004f;
        public static final int recording_tip_tv_id=0x7f090064;
        public static final int recording_time_tv_id=0x7f090065;
        public static final int recorder_btn_id=0x7f090066;
        public static final int stop_btn_id=0x7f090067;
        public static final int recorder_img_title_icon_id=0x7f090069;
        public static final int recorder_title_txt_id=0x7f09006a;
        public static final int recorder_url_id=0x7f090068;
        public static final int recorder_img_enter_id=0x7f09006b;
        public static final int scrawl_frame_layout_id=0x7f09007e;
        public static final int scrawl_pages_id=0x7f09007f;
    }
    public static final class layout {
        /**  画布设置界面  
         */
        public static final int activity_canvas_set=0x7f030000;
        public static final int activity_date_set=0x7f030001;
        public static final int activity_empty=0x7f030002;
        public static final int activity_list_view=0x7f030003;
        public static final int activity_main=0x7f030004;
        public static final int activity_meet_info=0x7f030005;
        /**  填写后的界面 
         */
        public static final int activity_meet_info_list=0x7f030006;
        public static final int activity_meet_search=0x7f030007;
        public static final int activity_other_set=0x7f030008;
        /**  画笔设置界面  
         */
        public static final int activity_pen_set=0x7f030009;
        public static final int activity_play=0x7f03000a;

        /**  录音等设置界面  
         */
        public static final int activity_recorder=0x7f03000c;
        /**  橡皮擦设置界面  
         */
        public static final int activity_rubber_set=0x7f03000e;
        public static final int activity_title=0x7f030010;
        public static final int activity_recorder_list=0x7f03000d;
        public static final int activity_record_list_del=0x7f03000b;
        public static final int activity_scrwal=0x7f03000f;
    }
    public static final class string {
        public static final int about=0x7f070004;
        /**  app名字  
         */
        public static final int app_name=0x7f070000;
        public static final int btn_cancel=0x7f07001f;
        public static final int btn_ok=0x7f07001e;
        public static final int hello_world=0x7f070001;
        /**  帮助菜单  
         */
        public static final int help=0x7f070005;
        public static final int help_main=0x7f070007;
        public static final int help_record_list=0x7f070006;
        public static final int help_scrawl=0x7f070008;
        public static final int meet_chari_name_hint=0x7f070012;
        public static final int meet_chari_name_label=0x7f070011;
        /**  子标题 
         */
        public static final int meet_child_title_hint=0x7f070018;
        public static final int meet_child_title_label=0x7f070017;
        public static final int meet_dest_hint=0x7f07001a;
        public static final int meet_dest_label=0x7f070019;
        public static final int meet_end_time=0x7f07000d;
        public static final int meet_end_time_hint=0x7f07000e;
        public static final int meet_join_name_hint=0x7f070016;
        public static final int meet_join_name_label=0x7f070015;
        public static final int meet_key_hint=0x7f07001c;
        public static final int meet_key_label=0x7f07001b;
        public static final int meet_place_hint=0x7f070010;
        public static final int meet_place_label=0x7f07000f;
        public static final int meet_recorder_name_hint=0x7f070014;
        public static final int meet_recorder_name_label=0x7f070013;
        public static final int meet_search_txt=0x7f07001d;
        public static final int meet_start_time=0x7f07000b;
        public static final int meet_start_time_hint=0x7f07000c;
        public static final int menu_settings=0x7f070002;
        public static final int parent_title_hint=0x7f07000a;
        public static final int parent_title_label=0x7f070009;
        public static final int title_activity_main=0x7f070003;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int Theme_Translucent=0x7f080001;
        public static final int translucent=0x7f080002;
    }
}
