package com.cynetix.shoppingguide.model.response;

import com.cynetix.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * A goods list answer (rush lists and every other goods list).
 */
public class ResponseEveryRush extends BaseResponse<List<EveryRushGoodsBean>> {
}
