/*
 * Passes a SOAP task's outcome to GetFileAttachmtStreamListener: the request's data on success,
 * and onFailure for missing data, response errors or network errors.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.utils;

import com.drabera.doudou.bimworks.module.doudou.hnafile.request.FileAttachmtStreamRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;

final class FileAttachmtStreamCallback implements SoapAsyncTask.OnUICallback {
  /**
   * Must be assigned before the task completes, since every callback path calls it.
   */
  FileRequsetUtils.GetFileAttachmtStreamListener listener;
  @Override
  public void onSuccess(AbstractRequest abstractRequest) {
    FileAttachmtStreamRequest request = (FileAttachmtStreamRequest) abstractRequest;
    if (request.data != null) {
      listener.onSuccess(request.data);
    } else {
      listener.onFailure();
    }
  }

  @Override
  public void onResponseError() {
    listener.onFailure();
  }

  @Override
  public void onNetworkError() {
    listener.onFailure();
  }
}
