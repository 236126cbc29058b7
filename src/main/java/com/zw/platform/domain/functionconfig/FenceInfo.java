package com.zw.platform.domain.functionconfig;

import com.zw.platform.domain.regionmanagement.TbFenceInfoDO;

/**
 * 围栏：type 为区域形状(zw_m_polygon 等)，shape 为该形状的区域id
 */
public class FenceInfo extends TbFenceInfoDO {
}
