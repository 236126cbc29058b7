/*
 * Sends start commands and state reads to forklift terminals as 0x8300 text messages, and blocks
 * until the terminal replies or 20 seconds pass. Device id, SIM number and device type come from
 * the monitor's Redis hash. When the reply code is 0, emergency and normal start also send a
 * 0x8105 terminal control and write an operation log. getDeviceStartState only returns the reply
 * value. If no reply value is available, the result is one of the SEND_STATUS codes.
 */
package com.zw.forklift_1.service.impl;

import com.zw.common.SystemHelper;
import com.zw.common.utils.DeviceHelper;
import com.zw.common.utils.MonitorUtils;
import com.zw.forklift.cache.CurrencyAnswerReplyWaiter;
import com.zw.forklift_1.service.ForkliftDeviceMsgService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.IpAddressService;
import com.zw.platform.domain.sendTxt.SendTxt;
import com.zw.platform.push.controller.SubscibeInfo;
import com.zw.platform.push.controller.SubscibeInfoCache;
import com.zw.platform.service.reportManagement.LogSearchService;
import com.zw.platform.util.MsgUtil;
import com.zw.protocol.msg.t808.T808Message;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;
import com.zw.ws.entity.t808.device.T8080x8105;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftDeviceMsgServiceImpl implements ForkliftDeviceMsgService, IpAddressService {

	private static final Logger log = LoggerFactory.getLogger(ForkliftDeviceMsgServiceImpl.class);


	public static final String EMERGENCY_START_MSG = "ZW*123456*S50*0#";
	public static final String NORMAL_START_MSG = "ZW*123456*S50*1#";
	public static final String STATE_READ_MSG = "ZW*123456*F50#";

	/**
	 * Returned by sendTxt when no reply value arrives. Callers treat only a reply value of 0 as
	 * success.
	 */
	public static final Integer SEND_STATUS_FAIL = 1;
	public static final Integer SEND_STATUS_OFFLINE = 2;
	public static final Integer SEND_STATUS_TIME_OUT = 3;


	@Autowired
	private LogSearchService logSearchService;

	/**
	 * The control command and the log entry follow only when the result equals 0. Offline, timeout
	 * and failure codes return without either.
	 */
	@Override
	public Integer sendEmergencyStart(String monitorId) {
		Integer result = sendTxt(monitorId, EMERGENCY_START_MSG, 0);
		if (Objects.equals(result, 0)) {
			sendVehicleControl(monitorId, 0);
			addLog(monitorId, 0);
		}
		return result;
	}

	/**
	 * Reads name and plateColor from the monitor hash. Type 0 logs an emergency start and any
	 * other type a normal start. getIpAddress comes from the IpAddressService interface this class
	 * implements.
	 */
	private void addLog(String monitorId, int type) {
		Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name", "plateColor");
		logSearchService.addLog(getIpAddress(), type == 0 ? "紧急启动" : "正常启动", "4", "叉车管理", monitorInfo.get("name"), monitorInfo.get("plateColor"));
	}

	@Override
	public Integer sendNormalStart(String monitorId) {
		Integer result = sendTxt(monitorId, NORMAL_START_MSG, 0);
		if(Objects.equals(result, 0)) {
			sendVehicleControl(monitorId, 1);
			addLog(monitorId, 1);
		}
		return result;
	}


	@Override
	public Integer getDeviceStartState(String monitorId) {
		return sendTxt(monitorId, STATE_READ_MSG, 1);
	}

	/**
	 * Checks run in this order: the monitor is online, its Redis hash exists, and its device type
	 * is non-blank. Failing any of them returns the offline code. Interruption, failure or timeout
	 * of the wait returns 3, and any other exception is logged and returns 1.
	 */
	private Integer sendTxt(String monitorId, String msgContent, Integer getOrSet){
		try {
			if (!MonitorUtils.isOnLine(monitorId)) {
				return SEND_STATUS_OFFLINE;
			}
			if (!RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(monitorId))) {
				return SEND_STATUS_OFFLINE;
			}
			Map<String, String> monitorInfoMap = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "deviceId", "simCardNumber", "deviceType");
			String deviceType = monitorInfoMap.get("deviceType");
			if (StringUtils.isBlank(deviceType)) {
				return SEND_STATUS_OFFLINE;
			}
			String deviceId = monitorInfoMap.get("deviceId");
			String mobile = monitorInfoMap.get("simCardNumber");
			SendTxt sendTxt = new SendTxt();
			sendTxt.setTxt(msgContent);
			sendTxt.setSign(0);
			sendTxt.setTextType(2);
			sendTxt.setType(2);

			// The waiter is keyed by this serial number and the SIM number, and registering it
			// before sending lets a fast reply find it.
			int msgSN = DeviceHelper.serialNumber(monitorId);
			CompletableFuture<Integer> integerCompletableFuture = CurrencyAnswerReplyWaiter.waitForReply(mobile, msgSN);

			sendTxt(deviceId, mobile, sendTxt, msgSN, deviceType, getOrSet);
			try {
				return integerCompletableFuture.get(20L, TimeUnit.SECONDS);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				// Removing the waiter keeps a late reply from completing an entry no one reads.
				CurrencyAnswerReplyWaiter.removeWait(mobile, msgSN);
				return SEND_STATUS_TIME_OUT;
			}
		} catch (Exception e) {
			log.error("下发叉车启动短信失败", e);
			return SEND_STATUS_FAIL;
		}
	}

	/**
	 * Registers a subscription for the current user, device and serial number, marked 1 for a set
	 * command or 2304 for a read. It then broadcasts the 0x8300 message for the device.
	 */
	public void sendTxt(String deviceId, String simcardNumber, SendTxt txt, Integer msgSN, String deviceType, int getOrSet) {
		SubscibeInfo info;
		if (getOrSet == 0) {
			info = new SubscibeInfo(SystemHelper.getCurrentUsername(), deviceId, msgSN, 1);
		} else {
			info = new SubscibeInfo(SystemHelper.getCurrentUsername(), deviceId, msgSN, 2304);
		}
		SubscibeInfoCache.getInstance().putTable(info);
		T808Message message = MsgUtil.get808Message(simcardNumber, 0x8300, msgSN, txt, deviceType);
		WebSubscribeManager.getInstance().sendMsgToAll(message, 0x8300, deviceId);
	}

	/**
	 * 设备复位指令(0x8105) 下发
	 */
	public void sendVehicleControl(String monitorId, int source){
		// This call does not wait for a reply. When the monitor is offline it only logs an info
		// line naming the start type. A blank device type returns without any log.
		if (!RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(monitorId)) || !MonitorUtils.isOnLine(monitorId)) {
			log.info("叉车离线,{} 终端复位指令(0x8105)下发失败", getSourceStr(source));
			return;
		}

		Map<String, String> monitorInfoMap = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "deviceId", "simCardNumber", "deviceType");
		String deviceType = monitorInfoMap.get("deviceType");
		if (StringUtils.isBlank(deviceType)) {
			return;
		}
		T8080x8105 t8080x8105 = new T8080x8105();
		t8080x8105.setCw(4);
		String deviceId = monitorInfoMap.get("deviceId");
		String mobile = monitorInfoMap.get("simCardNumber");
		// Uses its own serial number, separate from the text message that came before it.
		int msgSno = DeviceHelper.serialNumber(monitorId);
		T808Message message = MsgUtil.get808Message(mobile, 0x8105, msgSno, t8080x8105, deviceType);
		WebSubscribeManager.getInstance().sendMsgToAll(message, 0x8105, deviceId);
	}

	private String getSourceStr(int source) {
		return source == 0 ? "紧急启动" : "正常启动";
	}
}
