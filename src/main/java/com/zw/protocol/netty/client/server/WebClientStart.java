/*
 * Prepares the web client at startup and then connects it to the access server over Netty. run
 * first creates two local cache singletons, then overwrites Redis with the default vehicle and
 * video alarm push settings and a default alarm parameter template derived from the same JSON, and
 * only then builds the channel pipeline and starts the ClientToAccessServer. The pipeline ends in
 * a WebClientHandler that runs on a separate 16-thread executor group, so message handling does
 * not occupy Netty I/O threads. close shuts the client down and releases that group, and does
 * nothing when run never created the client.
 */
package com.zw.protocol.netty.client.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.push.controller.UserCacheA;
import com.zw.platform.push.controller.UserCacheS;
import com.zw.protocol.netty.ServerStart;
import com.zw.protocol.netty.client.coder.factory.WebClientHandler;
import com.zw.protocol.netty.client.coder.factory.WebDecoder;
import com.zw.protocol.netty.client.coder.factory.WebEncoder;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultEventExecutorGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 文件说明: netty 服务启动类.
 */
public class WebClientStart extends ServerStart {

	/**
	 * Static and shared by every instance; used here only to record an exception thrown while
	 * starting the client.
	 */
	private final static Logger logger = LogManager.getLogger(WebClientStart.class);
    /**
     * client 实例
     */
    private ClientToAccessServer executor;
    /**
     * 用于处理消息
     */
    private DefaultEventExecutorGroup eventExecutorGroup;

    /**
     * Steps run strictly in sequence. The caches and Redis defaults are written before
     * executor.start, and only the start call sits inside the try, so an exception from the cache
     * or Redis steps leaves run before any connection is attempted.
     */
    @Override
    public void run() {
    	//初始化本地缓存
    	UserCacheA.getInstance();
    	// The returned instances are discarded; the calls matter only for their side effect of
    	// creating each singleton now rather than on first use.
    	UserCacheS.getInstance();

    	// Neither call reads what the other wrote to Redis. Both rebuild the JSON from the static
    	// builders, so swapping their order would not change the stored values.
    	initDefaultAlarmPush();
    	initDefaultAlarmTemplate();

    	//工作线程
        eventExecutorGroup = new DefaultEventExecutorGroup(16);
        // The executor group is assigned before the client. Whenever close finds executor
        // non-null, the group is therefore non-null too.
        executor = new ClientToAccessServer();
        //创建 Channel 初始化器
        ChannelInitializer<SocketChannel> channelInitializer = new ChannelInitializer<SocketChannel>() {
            // Netty calls this once per new channel, so each connection gets its own idle handler,
            // decoder, encoder and WebClientHandler. All of them share the one client and the one
            // executor group.
            @Override
            public void initChannel(SocketChannel channel) {
                // Reader and writer idle times of 0 turn those checks off, so only all-idle is
                // tracked and an idle event fires after 180 seconds without reads or writes.
                // Registering the last handler with eventExecutorGroup runs its callbacks on that
                // group's threads. messageHandler and clientId are not declared in this class and
                // are read each time a channel is initialised, not when run is called.
                channel.pipeline().addLast(new IdleStateHandler(0, 0, 180, TimeUnit.SECONDS))
                        .addLast(new WebDecoder())
                        .addLast(new WebEncoder())
                        .addLast(eventExecutorGroup, new WebClientHandler(executor, messageHandler).setClientId(clientId));
            }
        };
        // Any exception from start is logged and not rethrown, so run returns normally and its
        // caller gets no failure signal.
        try {
            executor.start(applicationEntity, channelInitializer);
        } catch (Exception e) {
            logger.error("WebClientStart异常", e);
        }
    }
    /**
     * If run has not yet created the client, this returns at once. Otherwise it closes the client
     * first and then asks the handler executor group to shut down gracefully, letting tasks
     * already submitted to it finish.
     */
    @Override
    public void close() {
        if(executor == null) return;
        executor.close();
        eventExecutorGroup.shutdownGracefully();
    }

	 /**
	  * Replaces both default push strings in Redis on every start. Each key is deleted if present
	  * and then rewritten, so after startup the stored text matches the builders below. It also
	  * sets the icon direction key without any existence check.
	  */
	 private void initDefaultAlarmPush() {
	    	//车辆报警信息
	        RedisKey defaultPushRedisKey = HistoryRedisKeyEnum.DEFAULT_PUSH.of();
	        if (RedisHelper.isContainsKey(defaultPushRedisKey)) {
	        	RedisHelper.delete(defaultPushRedisKey);
	        }
	        // The stored value is the full JSON text, wrapper object included, e.g.
	        // {"default_push":{"6551":[1],...}}, not just the inner code map.
	        RedisHelper.setString(defaultPushRedisKey, getDefaultAlarmPush());

	      //视频报警信息
	        String videoDefaultAlarmPush = getDefaultVideoAlarmPush();
	        RedisKey defaultVideoPushRedisKey = HistoryRedisKeyEnum.DEFAULT_VIDEO_PUSH.of();
	        if (RedisHelper.isContainsKey(defaultVideoPushRedisKey)) {
	        	RedisHelper.delete(defaultVideoPushRedisKey);
	        }
	        RedisHelper.setString(defaultVideoPushRedisKey, videoDefaultAlarmPush);

	        // Writes the literal string "false", with no delete step and no check for an existing
	        // value.
	        RedisHelper.setString(HistoryRedisKeyEnum.ICON_DIRECTION.of(), "false");

	    }

		/**
	     * 功能描述：初始化视频报警接入配置
	     */
	    private static String getDefaultVideoAlarmPush() {
	        // Builds the video alarm defaults as JSON text: one object whose single field
	        // defaultVideo_push maps each alarm code, as a string key, to a one-element array
	        // holding 1. The text depends only on these literals, so every call returns the same
	        // result. initDefaultAlarmTemplate calls this again instead of reading it back from
	        // Redis.
	        StringBuilder param = new StringBuilder();
	        param.append("{");
	        // Every fragment except the last ends with a comma, so the pairs join into valid JSON.
	        // Adding a group means keeping a trailing comma on every fragment but the final one.
	        param.append("\"defaultVideo_push\":{");
	        //视频设备故障
	        param.append("\"12517\": [1],\"12638\": [1],\"12715\": [1],\"12518\": [1],\"12716\": [1],\"12515\": [1],\"12636\": [1],\"12713\": [1],\"12516\": [1],\"12637\": [1],\"12714\": [1],");
	        param.append("\"12719\": [1],\"12519\": [1],\"12717\": [1],\"12718\": [1],\"12630\": [1],\"12631\": [1],\"12513\": [1],\"12634\": [1],\"12711\": [1],\"12514\": [1],\"12635\": [1],");
	        param.append("\"12712\": [1],\"12511\": [1],\"12632\": [1],\"12512\": [1],\"12633\": [1],\"13011\": [1],\"13012\": [1],");
	        //视频遮挡异常
	        param.append("\"12528\": [1],\"12726\": [1],\"12529\": [1],");
	        //存储单元故障
	        param.append("\"12526\": [1],\"12724\": [1],\"12527\": [1],\"12725\": [1],");
	        //内部错误
	        param.append("\"128\": [1],\"12520\": [1],\"12641\": [1],");
	        //磁盘故障
	        param.append("\"129\": [1],\"12521\": [1],\"12642\": [1],");
	        //磁盘满
	        param.append("\"13013\": [1],\"12640\": [1],");
	        //磁盘损坏
	        param.append("\"12524\": [1],\"12722\": [1],\"12525\": [1],\"12723\": [1],");
	        //网络故障
	        param.append("\"12522\": [1],\"12720\": [1],\"12523\": [1],\"12721\": [1],");
	        //无效码流
	        param.append("\"131\": [1],");
	        //视频信号丢失
	        param.append("\"12539\": [1],\"12616\": [1],\"12617\": [1],");
	        //视频腕部遮挡
	        param.append("\"12537\": [1],\"12614\": [1],\"12538\": [1],\"12615\": [1],\"12618\": [1],\"12619\": [1],");
	        //视频信号异常
	        param.append("\"12531\": [1],\"12532\": [1],\"12530\": [1],\"12535\": [1],\"12612\": [1],\"12536\": [1],\"12613\": [1],\"12533\": [1],\"12534\": [1],\"12611\": [1],");
	        //图像模糊
	        param.append("\"12627\": [1],\"12628\": [1],");
	        //图像偏色
	        param.append("\"12625\": [1],\"12626\": [1],");
	        //图像闪烁
	        param.append("\"12629\": [1],");
	        //人脸未检测到
	        param.append("\"12542\": [1],\"12620\": [1],");
	        //图像与方向不匹配
	        param.append("\"12540\": [1],\"12541\": [1],");
	        //图像存储异常
	        param.append("\"12623\": [1],\"12624\": [1],");
	        //终端视频通道同通道号被占用
	        param.append("\"12621\": [1],\"12622\": [1],");
	        //平台登入被拒绝
	        param.append("\"12639\": [1]");

	        // Two closing braces: the first ends the code map, the second the wrapping object.
	        // They match the two braces opened at the start.
	        param.append("}");
	        param.append("}");
	        return param.toString();
	    }

	    /**
	     * 功能描述：初始化车辆报警功能
	     */
	    private static String getDefaultAlarmPush() {
	        // Same shape as the video builder, under the field default_push. The codes in the
	        // boundary group map to [2] and every other code maps to [1]. That first array element
	        // becomes pushType in the alarm template, so "152":[2] ends up as {"pushType":"2"},
	        // while "6551":[1] ends up as {"pushType":"1"}.
	        StringBuilder param = new StringBuilder();
	        param.append("{");
	        // Codes are kept as JSON string keys, including short ones such as "0" and multi-digit
	        // ones such as "143101". They become Redis hash field names unchanged.
	        param.append("\"default_push\":{");
	        //超速报警
	        param.append("\"6551\":[1],\"6552\":[1],\"6511\":[1],\"6632\":[1],\"6631\":[1],\"2111\":[1],\"6821\":[1],\"6622\":[1],\"6822\":[1],\"7211\":[1],\"6641\":[1],\"7212\":[1],\"6522\":[1],\"6521\":[1],\"6642\":[1],");
	        //疲劳驾驶报警
	        param.append("\"0\":[1],\"1\":[1],\"2\":[1],\"124\":[1],\"2112\":[1],\"6512\":[1],");
	        //报警恢复
	        param.append("\"20\":[1],\"21\":[1],\"23\":[1],\"67\":[1],\"69\":[1],\"6531\":[1],\"27\":[1],\"6532\":[1],");
	        //国标报警
	        param.append("\"2012\":[1],\"2011\":[1],\"70\":[1],\"75\":[1],\"76\":[1],\"77\":[1],");
	        //档位异常
	        param.append("\"7112\":[1],\"7111\":[1],\"6542\":[1],\"7312\":[1],\"6541\":[1],\"7113\":[1],\"7311\":[1],");
	        //违规行驶报警
	        param.append("\"6621\":[1],\"6612\":[1],\"6611\":[1],\"6812\":[1],\"6811\":[1],");
	        //胎压偏高
	        param.append("\"104\":[1],");
	        //超压
	        param.append("\"106\":[1],");
	        //胎压预警
	        param.append("\"107\":[1],");
	        //胎温偏高
	        param.append("\"105\":[1],");
	        //胎温过高
	        param.append("\"108\":[1],");
	        //巡更时间不匹配
	        param.append("\"109\":[1],");
	        //胎压过低
	        param.append("\"123\":[1],");
	        //批次异常
	        param.append("\"1111\":[1],\"1112\":[1],\"113\":[1],\"114\":[1],\"32\":[1],");
	        //运输超时/公里
	        param.append("\"11511\":[1],\"11512\":[1],");
	        //候选超时/公里
	        param.append("\"11611\":[1],\"11612\":[1],");
	        //中途违规
	        param.append("\"118\":[1],");
	        //未刷卡
	        param.append("\"81\":[1],");
	        //区域异常
	        param.append("\"80\":[1],");
	        //不在时间段内
	        param.append("\"147\":[1],");
	        //不在线路内
	        param.append("\"79\":[1],");
	        //夜间行驶报警
	        param.append("\"6513\":[1],\"6523\":[1],\"6533\":[1],\"6543\":[1],\"6553\":[1],");
	        //超时驾驶
	        param.append("\"6613\":[1],\"6623\":[1],\"6633\":[1],\"6643\":[1],\"6653\":[1],");
	        //短时间内连续驾驶
	        param.append("\"6651\":[1],\"6652\":[1],");
	        //违反规定停车
	        param.append("\"6813\":[1],\"6823\":[1],\"6833\":[1],\"6843\":[1],");
	        //空调开启报警
	        param.append("\"6831\":[1],\"6832\":[1],");
	        //空调关闭报警
	        param.append("\"6841\":[1],\"6842\":[1],");
	        //车辆VIN错误（针对国标）
	        param.append("\"12411\":[1],");
	        //车辆VIN填充（针对国标）
	        param.append("\"14411\":[1],");
	        //速度趋零（布点为仓储）
	        param.append("\"13213\":[1],");
	        //速度趋高（布点为仓储）
	        param.append("\"13214\":[1],");
	        //车辆无故点火（布点为仓储）
	        param.append("\"7011\":[1],");
	        //车辆无故熄火（布点为仓储）
	        param.append("\"7021\":[1],");
	        //车辆无故起步
	        param.append("\"7012\":[1],");
	        //车辆无故滑行
	        param.append("\"7022\":[1],");
	        //暗访报警（F3台標）
	        param.append("\"14399\":[1],");
	        //暗访报警（F3台標）
	        param.append("\"14300\":[1],");
	        //盗油预警（台標徽標为3,再引用）
	        param.append("\"14301\":[1],\"14302\":[1],\"14303\":[1],\"14304\":[1],\"14305\":[1],\"14306\":[1],");
	        param.append("\"14310\":[1],\"14311\":[1],\"14312\":[1],\"14313\":[1],\"14314\":[1],\"14315\":[1],\"14316\":[1],");
	        //暗访测试
	        param.append("\"14320\":[1],\"14321\":[1],\"14322\":[1],\"14323\":[1],\"14324\":[1],\"14325\":[1],\"14326\":[1],");
	        //电子锁异常（台標徽標为3,再引用）
	        param.append("\"14330\":[1],\"14331\":[1],\"14332\":[1],\"14333\":[1],\"14334\":[1],\"14335\":[1],\"14336\":[1],");
	        //全国联网黄标车报警（FC台標）
	        param.append("\"14340\":[1],\"14341\":[1],\"14342\":[1],\"14343\":[1],\"14344\":[1],\"14345\":[1],\"14346\":[1],");
	        //OBD故障码（台標徽標为3,再引用）
	        param.append("\"14350\":[1],\"14351\":[1],\"14352\":[1],\"14353\":[1],\"14354\":[1],\"14355\":[1],\"14356\":[1],");
	        //阴阳指标（台標徽標为3,再引用）
	        param.append("\"14360\":[1],\"14361\":[1],\"14362\":[1],\"14363\":[1],\"14364\":[1],\"14365\":[1],\"14366\":[1],");
	        //超大燃料（台標徽標为3,再引用）
	        param.append("\"14370\":[1],\"14371\":[1],\"14372\":[1],\"14373\":[1],\"14374\":[1],\"14375\":[1],\"14376\":[1],");
	        //补加燃料（台標徽標为3,再引用）
	        param.append("\"14380\":[1],\"14381\":[1],\"14382\":[1],\"14383\":[1],\"14384\":[1],\"14385\":[1],\"14386\":[1],");
	        //运输中停车报警
	        param.append("\"14390\":[1],\"14391\":[1],\"14392\":[1],\"14393\":[1],\"14394\":[1],\"14395\":[1],\"14396\":[1],");
	        //异常转运
	        param.append("\"14310\":[1],");
		    //司机不合格
		    param.append("\"143101\":[1],");
		    //司机等级评分
		    param.append("\"143102\":[1],");
		    //超时停车
		    param.append("\"143103\":[1],");
		   //烟感报警
		    param.append("\"143104\":[1],");
		    //未按规定上高速
		    param.append("\"143105\":[1],");
		    //司机上班超时3小时
		    param.append("\"143106\":[1],");
		    //车辆未到达指定区域
		    param.append("\"143110\":[1],");
		    //超过路线规定时间
		    param.append("\"143111\":[1],");
		    //不按路线行驶
		    param.append("\"143112\":[1],");
		    //未按规定时间去站点
		    param.append("\"143113\":[1],");
		    //未去规定站点
		    param.append("\"143114\":[1],");
		    //未按规定路线行驶
		    param.append("\"143115\":[1],");
		    //偏离任务点
		    param.append("\"143116\":[1],");
		    //与车辆不符
		    param.append("\"143120\":[1],");
		    //遮挡
		    param.append("\"143121\":[1],");
		    //检测失败
		    param.append("\"143122\":[1],");
		    //遮挡（黑屏）
		    param.append("\"143123\":[1],");
		    //注册失败
		    param.append("\"143124\":[1],");
		    //定时器未校准
		    param.append("\"143125\":[1],");
		    //天线切断
		    param.append("\"143126\":[1],");
		    //DVE老化
		    param.append("\"143130\":[1],");
		    //通信断开
		    param.append("\"143131\":[1],");
		    //未联网
		    param.append("\"143132\":[1],");
		    //电压过低报警
		    param.append("\"143133\":[1],");
		    //连接数量少
		    param.append("\"143134\":[1],");
		    //断电
		    param.append("\"143135\":[1],");
		    //超时开机
		    param.append("\"143136\":[1],");
		    //安全带被拉出
		    param.append("\"143140\":[1],");
		    //打电话
		    param.append("\"143141\":[1],");
		    //遮挡（摄像头被遮挡）
		    param.append("\"143142\":[1],");
		    //超速
		    param.append("\"143143\":[1],");
		    //大灯未开
		    param.append("\"143144\":[1],");
		    //速度大于5km/h时，方向盘脱手时长超过8秒
		    param.append("\"143145\":[1],");
		    //倒车未打开后视镜
		    param.append("\"143146\":[1],");
		    //DMS异常
		    param.append("\"143150\":[1],");
		    //过车读卡异常
		    param.append("\"143151\":[1],");
		    //调频无效/强制改频
		    param.append("\"143152\":[1],");
		    //频率调整
		    param.append("\"143153\":[1],");
		    //音量调整小
		    param.append("\"143154\":[1],");
		    //干扰
		    param.append("\"143155\":[1],");
		    //硬件故障
		    param.append("\"143156\":[1],");
		    //进站
		    param.append("\"143160\":[1],");
		    //出站
		    param.append("\"143161\":[1],");
		    //上线
		    param.append("\"143162\":[1],");
		    //下线
		    param.append("\"143163\":[1],");
		    //长时间停靠
		    param.append("\"143164\":[1],");
		    //长时间停车
		    param.append("\"143165\":[1],");
		    //停车失败
		    param.append("\"143166\":[1],");
		    //车辆超时未回站
		    param.append("\"143170\":[1],");
		    //连续超未回站
		    param.append("\"143171\":[1],");
		    //车辆超未检查报警提示
		    param.append("\"143172\":[1],");
		    //超过车辆保养里程/时间
		    param.append("\"143173\":[1],");
		    //连续疲劳驾驶
		    param.append("\"143174\":[1],");
		    //超里程
		    param.append("\"143175\":[1],");
		    //超载
		    param.append("\"143176\":[1],");
		    //BSM 版本信息
		    param.append("\"143180\":[1],");
		    //BSM 硬件配置信息
		    param.append("\"143181\":[1],");
		    //摄像版本信息
		    param.append("\"143182\":[1],");
		    //硬盘存储信息
		    param.append("\"143183\":[1],");
		    //视频通道状态信息
		    param.append("\"143184\":[1],");
		    //P6 版本信息
		    param.append("\"143185\":[1],");
		    //P6 硬件配置信息
		    param.append("\"143186\":[1],");
		    //安检完成
		    param.append("\"143190\":[1],");
		    //安检中
		    param.append("\"143191\":[1],");
		    //车辆未安检并自动放行
		    param.append("\"143192\":[1],");
		    //车辆过车结束
		    param.append("\"143193\":[1],");
		    //车辆开始过车
		    param.append("\"143194\":[1],");
		    //ADAS紧急 预警
		    param.append("\"143195\":[1],");
		    //ADAS非紧急预警
		    param.append("\"143196\":[1],");
	        //连续疲劳
	        param.append("\"15\":[1],\"16\":[1],\"17\":[1],");
	        //超长停车
	        param.append("\"148\":[1],");
	        //提前出站
	        param.append("\"149\":[1],");
	        //路线偏离报警
	        param.append("\"150\":[1],");
	        //越站
	        param.append("\"151\":[1],");
	        //故障(3个状态)
	        param.append("\"18710\":[1],\"18711\":[1],\"18712\":[1],");
	        //故障(4个状态)
	        param.append("\"18713\":[1],\"18714\":[1],\"18715\":[1],\"18716\":[1],");
	        //故障(2个状态)
	        param.append("\"18717\":[1],\"18719\":[1],");
	        //自触发
	        param.append("\"11911\":[1],\"11912\":[1],");
	        //越界
	        param.append("\"152\":[2],\"153\":[2],\"154\":[2],\"155\":[2],\"156\":[2],\"19711\":[2],");
	        //原地启动
	        param.append("\"203\":[1]").append(",");
	        //非营运时间预警
	        param.append("\"164\":[1],");
	         //异常转运
	         param.append("\"143100\":[1],");
	         //超速预警报警信息
	         param.append("\"18810\":[1],\"18811\":[1],\"18812\":[1],\"18813\":[1],\"18814\":[1],\"18815\":[1],\"7702\":[1],\"7703\":[1],");
	         //硬盘故障  过车读卡异常
	         param.append("\"62001\":[1],\"62002\":[1],\"62003\":[1],\"62004\":[1],\"62101\":[1],");
	         //分析仪通讯异常 气液温度异常
	         param.append("\"62102\":[1],\"62005\":[1],\"62006\":[1],");
	         //气体浓度异常  油位异常
	         param.append("\"62007\":[1],\"62008\":[1],");
	         //小量油异常  空箱油位预警  空箱温度异常
	         param.append("\"62009\":[1],\"62010\":[1],\"62011\":[1]");
	        // The fragment just before these braces has no trailing comma, which keeps the object
	        // valid. A group appended after it would need a comma in front of it.
	        param.append("}");
	        param.append("}");



	        // No caching: each call builds a new string. Both initDefaultAlarmPush and
	        // initDefaultAlarmTemplate call this, so it runs twice during run.
	        return param.toString();
	    }

	 /**
     * 功能描述：初始化所有的报警项
     *
     */
    private void initDefaultAlarmTemplate() {

        //默认报警参数模板
        RedisKey defaultTemplateRedisKey = RedisKeyEnum.ALARM_PARAM_TEMPLATE.of("DEFAULT");
        // Removing the key first means that, after startup, the hash holds only the fields added
        // below.
        if (RedisHelper.isContainsKey(defaultTemplateRedisKey)) {
        	RedisHelper.delete(defaultTemplateRedisKey);
        }
        // Vehicle codes are put first and video codes second into one map. If a code were present
        // in both lists, the video entry would replace the vehicle one, and the hash would get one
        // field per distinct code.
        Map<String, String> redisHashKeyValue = new HashMap<>();
        // Parses the builder output again rather than reading the push string stored in Redis. The
        // template therefore depends on the literals, not on what initDefaultAlarmPush wrote.
        JSONObject jsonObject = JSONObject.parseObject(getDefaultAlarmPush());
        // The inner map is looked up by the same field name the builder writes. Renaming
        // default_push in the builder without changing this lookup would leave
        // commonAlarmDefaultPush null and make the following forEach throw.
        JSONObject commonAlarmDefaultPush = jsonObject.getJSONObject("default_push");
        // Each value is a JSON array. It is turned back into text and parsed again so that get(0)
        // yields its first element, and that element's text becomes the pushType. Trace: [1]
        // becomes "[1]", parses to an array, get(0) gives 1, toString gives "1", and the stored
        // value is {"pushType":"1"}. An empty array would make get(0) throw, but each array the
        // builders write has exactly one element.
        commonAlarmDefaultPush.forEach((key, value) ->
                redisHashKeyValue.put(key, getAlarmTemplateValue(JSON.parseArray(value.toString()).get(0).toString())));
        // Same conversion for the video map. Parse and field lookup are chained here because the
        // outer object is not needed afterwards; the field name must match the builder's
        // defaultVideo_push.
        JSONObject videoAlarmDefaultPush = JSONObject.parseObject(getDefaultVideoAlarmPush()).getJSONObject("defaultVideo_push");
        videoAlarmDefaultPush.forEach((key, value) ->
                redisHashKeyValue.put(key, getAlarmTemplateValue(JSON.parseArray(value.toString()).get(0).toString())));
        // Every field is written in one call, after both maps are collected. Each hash field is an
        // alarm code and its value is the pushType JSON.
        RedisHelper.addToHash(defaultTemplateRedisKey, redisHashKeyValue);
    }

    /**
     * Wraps a push type in a one-field JSON object. Because pushType is passed as a String, the
     * value comes out quoted: "2" gives {"pushType":"2"}, not {"pushType":2}.
     */
    private String getAlarmTemplateValue(String pushType) {
        JSONObject pushTypeValue = new JSONObject();
        pushTypeValue.put("pushType", pushType);
        // A new JSONObject is made per call, so every hash value is serialised independently, with
        // no shared state between codes.
        return  pushTypeValue.toJSONString();
    }
}
