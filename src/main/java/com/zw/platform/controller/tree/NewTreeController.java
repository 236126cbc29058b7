/*
 * Serves tree requests under /m/newTree: one returns the organization structure tree for an
 * OrgTreeReq, the other returns the vehicle ids of the current user's organization. Both delegate
 * to NewTreeService. The tree endpoint catches and logs its own exceptions and answers with a
 * localized generic message. The vehicle endpoint instead relies on ControllerTemplate with a
 * fixed failure text.
 */
package com.zw.platform.controller.tree;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.platform.dto.req.OrgTreeReq;
import com.zw.platform.service.tree.NewTreeService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 新树接口
 */
@RestController
@RequestMapping("/m/newTree")
public class NewTreeController {
    /**
     * Only getNewOrgTree logs through this; the other handler leaves error handling to
     * ControllerTemplate.
     */
    private static final Logger logger = LoggerFactory.getLogger(NewTreeController.class);

    @Autowired
    private NewTreeService treeService;

    /**
     * 获取组织树
     */
    @RequestMapping(value = "/common/structure", method = RequestMethod.POST)
    public JsonResultBean getNewOrgTree(OrgTreeReq req) {
        try {
            // The tree from the service is wrapped as the success payload of the result bean.
            return new JsonResultBean(treeService.getNewStructureTree(req));
        } catch (Exception e) {
            // The full exception is logged here because the client only receives the generic
            // message below.
            logger.error("获取组织树异常", e);
            // The message comes from the localized resource key sys.error.msg, so clients never
            // see the exception text.
            return new JsonResultBean(false, LocalMsgUtil.getMessage("sys.error.msg"));
        }
    }

    /**
     * 获取当前用户所属企业下的全部车辆id
     *
     * @return 企业下的车辆id列表
     */
    @PostMapping(value = "/common/user/org/vehicles")
    @ResponseBody
    public JsonResultBean getUserOrgVehicleIds(OrgTreeReq req) {
        // The raw Set cast pins the lambda to QueryFunction so the value-returning overload is
        // used; the ids are returned as the payload.
        return ControllerTemplate.getResultBean(
                (QueryFunction<Set>) () -> treeService.getCurrentUserOrgVehicleIds(req),
                "获取用户所属企业的车辆id失败");
    }
}
