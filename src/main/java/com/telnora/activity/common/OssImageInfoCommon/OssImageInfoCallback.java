/*
 * Receives the parsed image info, or null when the request fails.
 */
package com.telnora.activity.common.OssImageInfoCommon;

public interface OssImageInfoCallback {
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean);
}
