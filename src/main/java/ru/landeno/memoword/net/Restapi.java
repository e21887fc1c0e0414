/*
 * Declares the Retrofit service for the backend. Every method is a POST that takes a per-call
 * header map, such as the one HeaderHelper.getMap returns. Each returns a cold RxJava Observable
 * that sends nothing until subscribed and then emits one Retrofit Response. Because the result is
 * wrapped in Response, HTTP error statuses arrive as a Response whose isSuccessful is false rather
 * than through onError, while transport and parse failures still go to onError. Every path starts
 * with a slash, so it resolves from the host root and drops any path in the base URL.
 */
package ru.landeno.memoword.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import ru.landeno.memoword.model.AppPingModel;
import ru.landeno.memoword.model.FeedbackModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.dbmodel.ProductModel;
import ru.landeno.memoword.model.responsemodel.AccountCheckResponseModel;
import ru.landeno.memoword.model.responsemodel.AccountCreateResponseModel;
import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;
import ru.landeno.memoword.model.responsemodel.AdSettingResponseItem;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;
import ru.landeno.memoword.model.responsemodel.CheckPromoCodeResponseModel;
import ru.landeno.memoword.model.responsemodel.CountryResponseModel;
import ru.landeno.memoword.model.responsemodel.ListTextsResponse;
import ru.landeno.memoword.model.responsemodel.NewPublicListsCount;
import ru.landeno.memoword.model.responsemodel.SingleFeedbackResponseModel;
import ru.landeno.memoword.model.responsemodel.UserMessageResponse;

/**
 * Memoword api
 */
public interface Restapi {
    /**
     * Media-type string for building JSON RequestBody arguments; no method here reads it, so the
     * charset applies only where callers use it.
     */
    String APPLICATION_JSON_CHARSET_UTF = "application/json; charset=utf-8";

    //  Services
    @POST("/api/account/create")
    Observable<Response<AccountCreateResponseModel>> accountCreate(@HeaderMap Map<String, String> header,
                                                                   @Body RequestBody body);

    /**
     * Typed Response<Object>, so no response model is bound and callers judge the answer from the
     * status code or a loosely parsed body, as with every Object-typed call below.
     */
    @POST("/api/account/exists")
    Observable<Response<Object>> accountExists(@HeaderMap Map<String, String> header,
                                               @Body RequestBody body);

    /**
     * Unlike accountExists, the reply is parsed into AccountCheckResponseModel.
     */
    @POST("/api/account/confirm")
    Observable<Response<AccountCheckResponseModel>> accountConfirm(@HeaderMap Map<String, String> header,
                                                                   @Body RequestBody body);

    /**
     * Lives under /api/purchase rather than /api/account, and binds no response model.
     */
    @POST("/api/purchase/buy")
    Observable<Response<Object>> purchaseBuy(@HeaderMap Map<String, String> header,
                                             @Body RequestBody body);

    /**
     * The RequestBody is sent exactly as the caller built it; Retrofit applies no converter to it.
     */
    @POST("/api/account/registerDevice")
    Observable<Response<Object>> accountRegisterDevice(@HeaderMap Map<String, String> header,
                                                       @Body RequestBody body);

    /**
     * Untyped result, like accountRegisterDevice; only the Response tells success from failure.
     */
    @POST("/api/account/revalidate")
    Observable<Response<Object>> accountRevalidate(@HeaderMap Map<String, String> header,
                                                   @Body RequestBody body);

    /**
     * Shares AccountInfoResponseModel with accountEditInfo, so reading and editing yield the same
     * shape.
     */
    @POST("/api/account/getInfo")
    Observable<Response<AccountInfoResponseModel>> accountGetInfo(@HeaderMap Map<String, String> header,
                                                                  @Body RequestBody body);

    /**
     * Typed with the same AccountInfoResponseModel as accountGetInfo.
     */
    @POST("/api/account/editInfo")
    Observable<Response<AccountInfoResponseModel>> accountEditInfo(@HeaderMap Map<String, String> header,
                                                                   @Body RequestBody body);

    /**
     * Untyped result; the header map carries the auth values that HeaderHelper adds when is_auth
     * is true.
     */
    @POST("/api/account/logout")
    Observable<Response<Object>> accountLogout(@HeaderMap Map<String, String> header,
                                               @Body RequestBody body);

    /**
     * Posts to /api/account/delete, a separate path from accountLogout.
     */
    @POST("/api/account/delete")
    Observable<Response<Object>> deleteLogout(@HeaderMap Map<String, String> header,
                                              @Body RequestBody body);

    /**
     * The path is sent exactly as written, including the lower-case memolists segment, unlike the
     * memoLists paths further down.
     */
    @POST("/api/memolists/NewPublicListCount")
    Observable<Response<NewPublicListsCount>> getNewPublicListsCount(@HeaderMap Map<String, String> header,
                                                                     @Body RequestBody body);

    /**
     * The email travels in the caller-built body; the result is untyped.
     */
    @POST("/api/account/setEmail")
    Observable<Response<Object>> accountSetEmail(@HeaderMap Map<String, String> header,
                                                 @Body RequestBody body);

    /**
     * Separate path from actionsSave and saveUiActions, though all three bind no response model.
     */
    @POST("/api/usersession/save")
    Observable<Response<Object>> saveUserSession(@HeaderMap Map<String, String> header,
                                                 @Body RequestBody body);

    /**
     * Posts to /api/actions/save, distinct from the /api/uiactions/save path used by
     * saveUiActions.
     */
    @POST("/api/actions/save")
    Observable<Response<Object>> actionsSave(@HeaderMap Map<String, String> header,
                                             @Body RequestBody body);

    /**
     * Paired with accountSetAdSubscription; both take the same headers-and-body shape and return
     * untyped results.
     */
    @POST("/api/account/setLimitedSubscription")
    Observable<Response<Object>> accountSetLimitSubscription(@HeaderMap Map<String, String> headers,
                                                             @Body RequestBody body);

    /**
     * Same contract as accountSetLimitSubscription at the setAdSubscription path.
     */
    @POST("/api/account/setAdSubscription")
    Observable<Response<Object>> accountSetAdSubscription(@HeaderMap Map<String, String> headers,
                                                          @Body RequestBody body);

    /**
     * The four statistics calls differ only in path: list, listByDays, listByWeeks and
     * listByMonths. None binds a response model, so callers parse the result themselves.
     */
    @POST("/api/statistics/list")
    Observable<Response<Object>> statisticsList(@HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * Same contract as statisticsList at the listByDays path.
     */
    @POST("/api/statistics/listByDays")
    Observable<Response<Object>> statisticsListByDays(@HeaderMap Map<String, String> headers,
                                                      @Body RequestBody body);

    /**
     * Same contract as statisticsList at the listByWeeks path.
     */
    @POST("/api/statistics/listByWeeks")
    Observable<Response<Object>> statisticsListByWeeks(@HeaderMap Map<String, String> headers,
                                                       @Body RequestBody body);

    /**
     * Same contract as statisticsList at the listByMonths path.
     */
    @POST("/api/statistics/listByMonths")
    Observable<Response<Object>> statisticsListByMonths(@HeaderMap Map<String, String> headers,
                                                        @Body RequestBody body);

    /**
     * Shares AppVersionResponseModel with getVersionInfo; only the path differs.
     */
    @POST("/api/app/lastVersion")
    Observable<Response<AppVersionResponseModel>> getLastVersion(@HeaderMap Map<String, String> headers,
                                                                 @Body RequestBody body);

    /**
     * Same response model as getLastVersion, at /api/app/versionInfo.
     */
    @POST("/api/app/versionInfo")
    Observable<Response<AppVersionResponseModel>> getVersionInfo(@HeaderMap Map<String, String> headers,
                                                                 @Body RequestBody body);

    @POST("/api/app/ping")
    Observable<Response<AppPingModel>> getPingUnsigned(@HeaderMap Map<String, String> headers);

    /**
     * Parsed into a list, so a successful reply yields a List of CountryResponseModel, possibly
     * empty.
     */
    @POST("/api/constants/listCountries")
    Observable<Response<List<CountryResponseModel>>> getCountries(@HeaderMap Map<String, String> headers,
                                                                  @Body RequestBody body);

    /**
     * Returns a list of AdSettingResponseItem rather than a single settings object.
     */
    @POST("/api/ads/listAdSettings")
    Observable<Response<List<AdSettingResponseItem>>> getAdsSettings(@HeaderMap Map<String, String> headers,
                                                                     @Body RequestBody body);

    /**
     * The body parameter is named emptyArrayModel, as in languageProfilesGet and languagesList,
     * yet it is sent like any other RequestBody.
     */
    @POST("/api/feedback/list")
    Observable<Response<List<SingleFeedbackResponseModel>>> getFeedbacks(@HeaderMap Map<String, String> headers,
                                                                         @Body RequestBody emptyArrayModel);

    /**
     * The only call whose body is a model object rather than a RequestBody, so its wire form
     * depends on the converter configured on the Retrofit instance.
     */
    @POST("/api/feedback/save")
    Observable<Response<Object>> sendFeedback(@HeaderMap Map<String, String> headers,
                                              @Body FeedbackModel body);

    /**
     * Uses a /mobile/v10/ prefix instead of /api/; the leading slash still anchors it at the host
     * root.
     */
    @POST("/mobile/v10/import/importFromExcel")
    Observable<Response<Object>> importFromExcel(@HeaderMap Map<String, String> headers,
                                                 @Body RequestBody body);

    /**
     * Same path and element type as getListTexts, so the two methods reach one endpoint and differ
     * only in name.
     */
    @POST("/api/constants/ListTexts")
    Observable<Response<List<ListTextsResponse>>> getLearnInfos(@HeaderMap Map<String, String> headers,
                                                                 @Body RequestBody body);

    /**
     * Parses straight into PartOfSpeechModel from the dbmodel package, with no separate response
     * class.
     */
    @POST("/api/constants/listPartsOfSpeech")
    Observable<Response<List<PartOfSpeechModel>>> listPartOfSpeech(@HeaderMap Map<String, String> headers,
                                                                    @Body RequestBody body);

    /**
     * Parses straight into the dbmodel ProductModel, like listPartOfSpeech.
     */
    @POST("/api/constants/listProducts")
    Observable<Response<List<ProductModel>>> productsList(@HeaderMap Map<String, String> headers,
                                                           @Body RequestBody body);

    /**
     * Hits /api/constants/ListTexts, the same endpoint as getLearnInfos.
     */
    @POST("/api/constants/ListTexts")
    Observable<Response<List<ListTextsResponse>>> getListTexts(@HeaderMap Map<String, String> headers,
                                                                @Body RequestBody body);

    /**
     * Posts to /api/uiactions/save, distinct from actionsSave.
     */
    @POST("/api/uiactions/save")
    Observable<Response<Object>> saveUiActions(@HeaderMap Map<String, String> headers,
                                               @Body RequestBody body);

    /**
     * Posts to memoLists/requestSets and binds no response model.
     */
    @POST("/api/memoLists/requestSets")
    Observable<Response<Object>> sendInfos(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * Read half of a pair with languageProfilesSave; the read returns LangProfileModel items,
     * while the save returns an untyped result.
     */
    @POST("/api/languagesProfiles/list")
    Observable<Response<List<LangProfileModel>>> languageProfilesGet(@HeaderMap Map<String, String> headers,
                                                                      @Body RequestBody emptyArrayModel);

    /**
     * Save counterpart of languageProfilesGet; its result is untyped.
     */
    @POST("/api/languagesProfiles/save")
    Observable<Response<Object>> languageProfilesSave(@HeaderMap Map<String, String> headers,
                                                       @Body RequestBody body);

    /**
     * Returns dbmodel LanguageModel items, and the body parameter is again named emptyArrayModel.
     */
    @POST("/api/languages/list")
    Observable<Response<List<LanguageModel>>> languagesList(@HeaderMap Map<String, String> headers,
                                                             @Body RequestBody emptyArrayModel);

    /**
     * Read half of a pair with memoListsSave, parsed into MemoListModel.
     */
    @POST("/api/memoLists/list")
    Observable<Response<List<MemoListModel>>> memoListsGet(@HeaderMap Map<String, String> headers,
                                                            @Body RequestBody body);

    /**
     * Save counterpart of memoListsGet; success shows only in the Response status.
     */
    @POST("/api/memoLists/save")
    Observable<Response<Object>> memoListsSave(@HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * Posts to memoLists/publicList but yields the same MemoListModel type as memoListsGet.
     */
    @POST("/api/memoLists/publicList")
    Observable<Response<List<MemoListModel>>> memoListsToDownload(@HeaderMap Map<String, String> headers,
                                                                   @Body RequestBody body);

    /**
     * Read half of a pair with memoCardsSave, parsed into MemoCardModel.
     */
    @POST("/api/memoCards/list")
    Observable<Response<List<MemoCardModel>>> memoCardsGet(@HeaderMap Map<String, String> headers,
                                                            @Body RequestBody body);

    /**
     * Save counterpart of memoCardsGet with an untyped result.
     */
    @POST("/api/memoCards/save")
    Observable<Response<Object>> memoCardsSave(@HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * Returns CardToListModel items from the memoCardsLists path, the pair of
     * memoCardsToListsSave.
     */
    @POST("/api/memoCardsLists/list")
    Observable<Response<List<CardToListModel>>> memoCardsToListsGet(@HeaderMap Map<String, String> headers,
                                                                     @Body RequestBody body);

    /**
     * Save counterpart of memoCardsToListsGet; its result is untyped.
     */
    @POST("/api/memoCardsLists/save")
    Observable<Response<Object>> memoCardsToListsSave(@HeaderMap Map<String, String> headers,
                                                       @Body RequestBody body);

    /**
     * Posts to memoLists/Share with an upper-case segment, sent exactly as written.
     */
    @POST("/api/memoLists/Share")
    Observable<Response<Object>> shareList(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * The trailing slash and the lower-case memocards segment are sent as written. It yields the
     * same MemoCardModel list type as memoCardsGet.
     */
    @POST("/api/memocards/ByMemoList/")
    Observable<Response<List<MemoCardModel>>> getPreviewCard(@HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * Returns a single UserMessageResponse rather than a list.
     */
    @POST("/api/usermessage/GetMessage")
    Observable<Response<UserMessageResponse>> getUserMessage(@HeaderMap Map<String, String> headers,
                                                             @Body RequestBody body);

    /**
     * The only call typed Response<String>; whether the body parses as a String depends on the
     * configured converter.
     */
    @POST("/api/usermessage/MarkRead")
    Observable<Response<String>> markMessageRead(@HeaderMap Map<String, String> headers,
                                                             @Body RequestBody body);

    /**
     * Returns CheckPromoCodeResponseModel, whereas applyPromoCode binds no model.
     */
    @POST("/api/Promocode/CheckPromocode")
    Observable<Response<CheckPromoCodeResponseModel>> checkPromoCode(@HeaderMap Map<String, String> headers,
                                                                     @Body RequestBody body);

    /**
     * Same headers-and-body shape as checkPromoCode, but the result is untyped, so success is read
     * from the Response status.
     */
    @POST("/api/Promocode/ApplyPromocode")
    Observable<Response<Object>> applyPromoCode(@HeaderMap Map<String, String> headers,
                                                                     @Body RequestBody body);
}
