/*
 * Static-only client for two server calls in the NFC ID card flow: querying all auth info and
 * uploading an ID card photo. Each method builds a request object from the context, session and
 * server verify id. It passes that object, a path and a response class to the inherited toRequest,
 * which returns the parsed wrapper; an ApiException from it reaches the caller.
 */
package com.jd.aips.verify.idcardnfc;

import android.content.Context;

import com.jd.aips.verify.api.ApiException;
import com.jd.aips.verify.api.VerifyApi;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfo;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfoDataWrapper;
import com.jd.aips.verify.idcardnfc.entity.IdCardInfoRequest;
import com.jd.aips.verify.idcardnfc.entity.ImageUrlDataWrapper;
import com.jd.aips.verify.idcardnfc.entity.UpLoadIdCardImageRequest;

public class IdCardNfcVerifyApi
        extends VerifyApi {

    /**
     * Relative paths, each passed to toRequest together with its request body.
     */
    private static final String PATH_QUERY_ALL_AUTH_INFO = "/f/securityQueryAllAuthInfo";  // 提交Nfc芯片
    private static final String PATH_UPLOAD_ID_CARD_IMAGE = "/f/securityUploadIdcardImage"; //上传人证合影图片

    /**
     * Private, so the class is used only through its static methods.
     */
    private IdCardNfcVerifyApi() {

    }

    /**
     * 提交Nfc芯片，获取全部的认证信息
     *
     * @param context         上下文
     * @param verifySession   一次认证
     * @param serverVerifyId  访问编号
     * @throws ApiException
     */
    public static IdCardInfoDataWrapper queryAllAuthInfo(final Context context,
                                                         IdCardNfcVerifySession verifySession,
                                                         String serverVerifyId)
            throws ApiException {

        // The response is parsed into an IdCardInfoDataWrapper.
        return toRequest(context, PATH_QUERY_ALL_AUTH_INFO,
                new IdCardInfoRequest(context, verifySession, serverVerifyId),
                IdCardInfoDataWrapper.class);
    }

    /**
     * 上传人证合影图片
     *
     * @param context         上下文
     * @param verifySession   一次认证
     * @param serverVerifyId  访问编号
     * @param idcardImage     人证合影图片
     * @throws ApiException
     */
    public static ImageUrlDataWrapper uploadIdCardImage(final Context context,
                                                        IdCardNfcVerifySession verifySession,
                                                        final String serverVerifyId, final String idcardImage, IdCardInfo idCardInfo)
            throws ApiException {

        // The image string goes into UpLoadIdCardImageRequest together with the session and verify
        // id, and the response is parsed into an ImageUrlDataWrapper.
        return toRequest(context, PATH_UPLOAD_ID_CARD_IMAGE,
                new UpLoadIdCardImageRequest(context, verifySession, serverVerifyId, idcardImage),
                ImageUrlDataWrapper.class);
    }


}
