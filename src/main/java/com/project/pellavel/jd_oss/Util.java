/*
 * getTransferUtility builds an S3 client from temporary session credentials and points it at the
 * endpoint string in resources, using path-style addressing. It wraps the client in a
 * TransferUtility with a default bucket. fillMap keeps one map per transfer up to date from its
 * TransferObserver: the first call, with isUpdate false, sets the fixed fields, and later calls
 * refresh only the changing ones. messageText formats the failure text that is passed to fillMap.
 */
package com.project.pellavel.jd_oss;

import android.content.Context;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.pellavel.flutter_living_plugin.R;

import java.util.HashMap;

/**
 * Builds the transfer utility for a bucket and fills the record maps the upload callback gets.
 */
class Util {

    TransferUtility getTransferUtility(Context context, String accessKeyId, String securityKey, String bucketName,
                                       String region, String securityToken) {
        AmazonS3Client client = new AmazonS3Client(new BasicSessionCredentials(accessKeyId, securityKey, securityToken));
        Region s3Region = Region.getRegion(region);
        // For an unknown region name the client keeps its default region; the endpoint set next
        // decides the host either way.
        if (s3Region != null) {
            client.setRegion(s3Region);
        }
        client.setEndpoint(context.getString(R.string.oss_endpoint));
        // Path-style access puts the bucket in the URL path rather than in the host name.
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        // Transfers pause and resume with the network only while this handler is registered.
        TransferNetworkLossHandler.getInstance(context.getApplicationContext());
        return TransferUtility.builder()
                .context(context.getApplicationContext())
                .s3Client(client)
                .defaultBucket(bucketName)
                .build();
    }

    /**
     * Puts a transfer's id, bucket, key and file once, and its state, bytes, progress and the
     * latest error message on every update.
     */
    void fillMap(HashMap<String, Object> record, TransferObserver observer, boolean isUpdate, String message) {
        if (!isUpdate) {
            record.put("id", observer.getId());
            record.put("bucket", observer.getBucket());
            record.put("key", observer.getKey());
            record.put("filePath", observer.getAbsoluteFilePath());
        }
        long total = observer.getBytesTotal();
        long transferred = observer.getBytesTransferred();
        record.put("state", observer.getState().name());
        record.put("bytesTotal", total);
        record.put("bytesTransferred", transferred);
        // An integer percent, rounded down; for example, 512 of 2048 bytes gives 25. A zero or
        // negative total gives 0 and avoids dividing by zero.
        record.put("progress", total > 0 ? (int) (transferred * 100 / total) : 0);
        // A null message leaves the previous one in place, so an error text survives later
        // updates.
        if (message != null) {
            record.put("message", message);
        }
    }

    String messageText(String errorCode, int statusCode) {
        // For example, errorCode "AccessDenied" with statusCode 403 gives
        // "上传失败：AccessDenied（403）".
        return "上传失败：" + errorCode + "（" + statusCode + "）";
    }
}
