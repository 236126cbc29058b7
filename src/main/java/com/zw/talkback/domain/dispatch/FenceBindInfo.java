package com.zw.talkback.domain.dispatch;

/**
 * 作为调度(考勤)的围栏绑定信息
 */
public class FenceBindInfo {
}
