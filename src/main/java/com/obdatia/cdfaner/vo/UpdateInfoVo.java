/*
 * Describes an update through public fields. The field initialisers give defaults when an instance
 * is built with new, and isAutoInstall is the only flag that starts at 1.
 */
package com.obdatia.cdfaner.vo;

public class UpdateInfoVo extends BaseVo {
    public String updateContent;
    public String url;
    public String md5;
    public String versionName;
    public int versionCode;
    public long size;//文件尺寸

    public int hasUpdate = 0;//1.有更新；0.无更新
    public int isSilent = 0;//1.静默下载更新；0.不自动下载，由用户点击后决定
    public int isForce = 0;//1.强制更新(用户必须更新否则不能使用)；0.用户自行选择是否更新
    public int isAutoInstall = 1;//1.下载完成后自动弹出安装；0.不自动弹出安装界面
    public int isIgnorable = 0;//1.增加“忽略此版本”和“再次提醒”按钮；0.不增加ignore模块
    public int maxTimes = 0;//最大忽略次数
}
