/*
 * Sends a driver's fingerprint to the terminal of a bound vehicle through the access server. The
 * work runs on the taskExecutor pool, so the caller returns at once. The message is a 0x8900
 * pass-through built from the vehicle binding cached in Redis and a serial number from
 * DeviceHelper.
 */
package com.zw.forklift.common;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.DeviceHelper;
import com.zw.forklift.domain.ForkliftDriverMonitorFpDO;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.util.MsgUtil;
import com.zw.platform.util.common.VehicleUtil;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;
import com.zw.ws.entity.t808.oil.T808_0x8900;

import java.util.Collections;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 驾驶员指纹下发：在线程池中经接入服务器以数据下行透传(0x8900)发给车辆的终端
 */
@Component
public class FingerprintDataDownTaskExecutor {
    @Autowired
    @Qualifier("taskExecutor")
    private ThreadPoolTaskExecutor taskExecutor;

    public void sendFingerprintData(ForkliftDriverMonitorFpDO driverFp) {
        // The task runs asynchronously, so errors inside it are not reported to the caller.
        taskExecutor.execute(() -> {
            BindDTO bind = VehicleUtil.getBindInfoByRedis(driverFp.getMonitorId());
            // If the monitor has no cached binding, the send is skipped without any log or result.
            if (Objects.isNull(bind)) {
                return;
            }
            // One payload entry holds the control and type flags, the driver's identity number,
            // the fingerprint number and the fingerprint data.
            JSONObject fingerprint = new JSONObject();
            fingerprint.put("control", 1);
            fingerprint.put("type", 0);
            fingerprint.put("number", driverFp.getIdentityCard());
            fingerprint.put("fingerprintId", driverFp.getFingerprintId());
            fingerprint.put("data", driverFp.getFingerprintData());
            T808_0x8900<JSONObject> body = new T808_0x8900<>();
            body.setType(253);
            body.setSum(1);
            // The list holds exactly one entry, which matches the count of 1 set by setSum.
            body.setSensorDatas(Collections.singletonList(fingerprint));
            // The serial number counter is shared with other messages sent to the same monitor, so
            // numbers keep increasing across message types.
            int msgSn = DeviceHelper.serialNumber(driverFp.getMonitorId());
            // The message is built for the binding's SIM card number and device type and is sent
            // for the binding's device id.
            WebSubscribeManager.getInstance().sendMsgToAll(MsgUtil.get808Message(bind.getSimCardNumber(), 0x8900,
                msgSn, body, bind.getDeviceType()), 0x8900, bind.getDeviceId());
        });
    }
}
