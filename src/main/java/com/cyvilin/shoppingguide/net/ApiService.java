package com.cyvilin.shoppingguide.net;

import com.cyvilin.shoppingguide.model.response.ResponseCommonData;
import com.cyvilin.shoppingguide.model.response.ResponseGoods;
import com.cyvilin.shoppingguide.model.response.ResponseRounds;
import com.cyvilin.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The backend API. Every call goes to the base URL; the route is the "r" parameter of the signed
 * map (see RequestSigner.sign).
 */
public interface ApiService {

    // r = home/index-init
    @GET(".")
    Observable<ResponseCommonData> getIndexInit(@QueryMap Map<String, String> params);

    // r = list/cid, list/featured, ddq/goods, nine/list, snap-up/list, discount/list, search/list
    @GET(".")
    Observable<ResponseGoods> getGoodsList(@QueryMap Map<String, String> params);

    // r = ddq/rounds
    @GET(".")
    Observable<ResponseRounds> getRounds(@QueryMap Map<String, String> params);

    // r = home/agg-class
    @GET(".")
    Observable<ResponseCategoryPro> getSuperCategory(@QueryMap Map<String, String> params);
}
