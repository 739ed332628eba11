/*
 * Uploads a local file to a fixed S3 bucket and key through a TransferUtility and reports each
 * transfer's state to one optional callback. init must run first, because it builds the utility,
 * the observer list and the record list that every other method reads. The two lists are kept in
 * step and matched by transfer id; each record's "id" entry pairs it with its observer.
 * beginUpload and resumeAll fill the lists and attach UploadListener. UploadListener turns every
 * state, progress or error event into updateList, which refreshes the matching record through
 * util.fillMap and passes it to the callback.
 */
package com.project.pellavel.jd_oss;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.AmazonS3Exception;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Uploader {
    private static final String TAG = "JDOSSUPLOAD";
    /**
     * Set only in onError but passed on every later update for any transfer id, so the last error
     * message stays attached to records of other transfers too.
     */
    private String errorMessage;//文件上传失败信息
    private Util util;
    private TransferUtility transferUtility;
    private List<TransferObserver> observers;//当前上传任务
    private ArrayList<HashMap<String, Object>> transferRecordMaps;//更新上传的文件列表
    private String bucketName;
    private Integer uid;
    /**
     * beginUpload uses this one key for every file, so each upload targets the same object name in
     * bucketName.
     */
    private String key;
    private UploadCallback uploadCallback;

    public Uploader() {
    }

    public interface UploadCallback {
        void uploadFile(HashMap<String, Object> record);
    }

    /**
     * 结果返回上传文件
     *
     * @param record
     */
    private void callBack(HashMap<String, Object> record) {
        // With no callback registered, record updates are dropped without notice.
        if (uploadCallback != null) {
            uploadCallback.uploadFile(record);
        }
    }

    /**
     * 初始化数据信息
     *
     * @param context
     */
    void init(Context context, String accessKeyId, String securityKey, String bucketName, String region,
              Integer uid, String securityToken, String key) {
        // Fresh lists replace any earlier ones, so transfers tracked before a repeated init are no
        // longer referenced here.
        this.util = new Util();
        this.transferUtility = this.util.getTransferUtility(context, accessKeyId, securityKey, bucketName, region, securityToken);
        this.transferRecordMaps = new ArrayList<HashMap<String, Object>>();
        this.observers = new ArrayList<TransferObserver>();

        this.bucketName = bucketName;
        this.uid = uid;
        this.key = key;
    }

    /**
     * 清理文件
     */
    void dispose() {
        // Cancelling first stops the uploads before deleteAll removes their records; deleteAll
        // only reaches transfers still in observers.
        cancelAll();
        deleteAll();
        this.util = null;
    }

    /**
     * 设置回调函数
     */
    void setCallBack(UploadCallback callback) {
        this.uploadCallback = callback;
    }

    /**
     * 初始化本地上传记录列表
     */
    void resumeAll() {
        // Does not restart any transfer; it only rebuilds the lists from stored upload records and
        // reattaches listeners to the active ones.
        initData();
    }

    /**
     * 暂停当前上传文件
     */
    protected void pause(int id) {
        transferUtility.pause(id);
    }

    /**
     * 暂停全部上传文件
     */
    void pauseAll() {
        // Acts on every upload the TransferUtility knows, including ones missing from observers.
        transferUtility.pauseAllWithType(TransferType.UPLOAD);
    }

    /**
     * 恢复当前上传文件
     *
     * @param id
     */
    protected void resume(int id) {
        transferUtility.resume(id);
        // A new listener is attached so updates reach the callback again; if the id is not in
        // observers, the transfer resumes without a listener from this class.
        for (TransferObserver ob : observers) {
            if (ob.getId() == id) {
                ob.setTransferListener(new UploadListener());
                break;
            }
        }
    }

    /**
     * 取消当前上传的文件
     *
     * @param id
     */
    protected void cancel(int id) {
        transferUtility.cancel(id);
    }

    /**
     * 取消所有文件上传
     */
    void cancelAll() {
        // The null check lets dispose run before init without failing.
        if (transferUtility != null) {
            transferUtility.cancelAllWithType(TransferType.UPLOAD);
        }
    }

    /**
     * 删除当前上传的记录
     */
    protected void delete(int id) {
        transferUtility.deleteTransferRecord(id);
        //更新上传列表
        TransferObserver transferObserver = null;
        for (TransferObserver ob : observers) {
            if (ob.getId() == id) {
                transferObserver = ob;
                break;
            }
        }
        if (transferObserver != null) {
            observers.remove(transferObserver);
        }
        //更新数据
        HashMap<String, Object> record = null;
        for (HashMap<String, Object> map : transferRecordMaps) {
            // Unboxing the "id" entry throws if a record has no such entry; an id found in neither
            // list is ignored after the record is deleted.
            if (id == (int) map.get("id")) {
                record = map;
                break;
            }
        }
        if (record != null) {
            transferRecordMaps.remove(record);
        }
    }

    /**
     * 删除所有上传文件
     */
    protected void deleteAll() {
        // Only transfers held in observers have their stored records deleted; both lists end
        // empty.
        if (transferUtility != null) {
            for (TransferObserver ob : observers) {
                transferUtility.deleteTransferRecord(ob.getId());
            }
            observers.clear();
            transferRecordMaps.clear();
        }
    }

    /**
     * 开始上传文件
     */
    protected void beginUpload(String filePath) {
        // A null path starts nothing and fires no callback.
        if (filePath == null) {
            return;
        } else {
            /**
             * false表示不关闭下载对象时的MD5校验
             */
            System.setProperty("com.amazonaws.services.s3.disableGetObjectMD5Validation", "false");
            File file = new File(filePath);
            TransferObserver observer = transferUtility.upload(bucketName, key, file);
            Log.d(TAG, observer.getBucket() + "  " + observer.getKey() + "  " + observer.getState());
            observer.setTransferListener(new UploadListener());
            HashMap<String, Object> record = new HashMap<String, Object>();
            // The new record is sent to the callback at once, before any listener event, so the
            // caller sees the upload as soon as it is queued.
            this.util.fillMap(record, observer, false, null);
            this.transferRecordMaps.add(record);
            this.observers.add(observer);

            callBack(record);
        }
    }

    /**
     * 初始化列表即本地上传列表
     */
    private void initData() {
        transferRecordMaps.clear();
        // The list returned by the utility replaces observers, so any observers added by
        // beginUpload drop out unless the utility returns them again.
        observers = transferUtility.getTransfersWithType(TransferType.UPLOAD);
        TransferListener listener = new UploadListener();
        for (TransferObserver observer : observers) {
            HashMap<String, Object> record = new HashMap<String, Object>();
            this.util.fillMap(record, observer, false, null);
            transferRecordMaps.add(record);
            // Only waiting or running transfers get a listener; paused, completed or failed ones
            // are listed but receive no updates until resume(id) attaches one.
            if (TransferState.WAITING.equals(observer.getState())
                    || TransferState.WAITING_FOR_NETWORK.equals(observer.getState())
                    || TransferState.IN_PROGRESS.equals(observer.getState())) {
                observer.setTransferListener(listener);
            }
        }
    }

    /**
     * 更新上传数据列表
     *
     * @param id
     * @param message
     */
    private void updateList(int id, String message) {
        TransferObserver observer = null;
        for (TransferObserver ob : observers) {
            if (ob.getId() == id) {
                observer = ob;
                break;
            }
        }
        HashMap<String, Object> record = null;
        for (HashMap<String, Object> map : transferRecordMaps) {
            if (id == (int) map.get("id")) {
                record = map;
                break;
            }
        }
        // Events for ids removed by delete, or never tracked, are dropped here.
        if (observer == null || record == null) {
            return;
        }
        this.util.fillMap(record, observer, true, message);
        callBack(record);
    }

    /**
     * 设置上传回调，并更新本地列表文件
     */
    private class UploadListener implements TransferListener {
        // Simply updates the list when file transfer state changes.
        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d(TAG, "onStateChanged: " + id + ", " + state.name());
            updateList(id, errorMessage);
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            Log.d(TAG, String.format("onProgressChanged: %d, total: %d, current: %d", id, total, current));
            // Runs on every progress tick, so the callback fires once per tick as well as once per
            // state change.
            updateList(id, errorMessage);
        }

        @Override
        public void onError(int id, Exception ex) {
            // S3 errors carry a service error code and HTTP status; any other exception is
            // reported with its message and status 500.
            if (ex instanceof AmazonS3Exception) {
                AmazonS3Exception e = (AmazonS3Exception) ex;
                errorMessage = util.messageText(e.getErrorCode(), e.getStatusCode());
            } else {
                errorMessage = util.messageText(ex.getMessage(), 500);
            }
            Log.e(TAG, "Error during upload: " + id, ex);
            updateList(id, errorMessage);
        }

    }
}
