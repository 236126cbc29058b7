package com.zw.forklift_1.dto.bind;

import lombok.Data;

/**
 * 叉车绑定的驾驶员列表项
 */
@Data
public class ForkliftDriverRelatedListDTO {
}
