/*
 * Uploads local files with the Qiniu SDK and reports each one as an UploadResponse. Every upload
 * first fetches a new token from the backend and keeps it in a shared field. It then creates a
 * deferred put of the file under a generated key, using that token. When the SDK's completion
 * callback reports success, it builds the response: an encoded download URL, the file's size and
 * local path, and image dimensions when the file is an image. A null or failed response, or an
 * empty key, becomes an onError.
 */
package com.drabera.doudou.bimworks.http.api;

import android.net.Uri;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.http.rx.ApiFunc1;
import com.drabera.doudou.bimworks.util.FileNameUtils;
import com.drabera.doudou.bimworks.util.FileUtil;
import com.drabera.doudou.bimworks.util.ImageUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import standin.Backend;

public class Uploader {

  private UploadApi uploadApi;
  private UploadManager uploadManager;
  /**
   * Written by fetchUploadToken and read in doUpload, so each upload uses whatever token was
   * stored last before its UploadSubscriber is created.
   */
  private String uptoken;

  private static class Holder {
    private static Uploader instance;

    static Uploader getInstance() {
      if (instance == null) {
        instance = new Uploader();
      }
      return instance;
    }
  }

  public static Uploader getInstance() {
    return Holder.getInstance();
  }

  private Uploader() {
    // The instance fields are still null in a fresh object, so this block runs for each
    // construction and sets up the API, the SDK manager and an empty token.
    if (uploadApi == null) {
      uploadApi = ApiFactory.createService("https://backend.example/api/v3/",
          UploadApi.class, AppManager.getInstance().getCookieJar());
      // The upload host of the bucket's zone, sent through the backend setting like every backend address.
      uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).urlConverter(Backend::url).build());
      uptoken = "";
    }
  }

    private Observable<Void> fetchUploadToken() {
        // The emitted null Void only signals that the token is stored, so the flatMap in upload
        // runs exactly once after a successful fetch.
        return uploadApi.getUploadToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new ApiFunc1<>())
                .flatMap(data -> {
                    // A null token payload becomes an error, which stops the upload before any
                    // file is sent.
                    if (data != null) {
                        uptoken = data.uptoken;
                        return Observable.just(null);
                    }
                    return Observable.error(new Exception("update token fail"));
                });
    }

  public Observable<UploadResponse> upload(final File file) {
    return upload(file, "", "", null);
  }


  public Observable<UploadResponse> upload(final File file, final String fileName,
                                           final String fileType, @Nullable final ProgressHandler progressHandler) {
    // Missing or absent files fail right away as an error Observable, without contacting the
    // backend.
    if (file == null) {
      return Observable.error(new IllegalArgumentException("Input file cannot be null!"));
    }
    if (!file.exists()) {
      return Observable.error(new IllegalArgumentException("Input file does not exists!"));
    }
    // Each subscription fetches a new token first; the upload itself is built only after uptoken
    // has been updated.
    return fetchUploadToken().flatMap(new Func1<Void, Observable<UploadResponse>>() {
          @Override
          public Observable<UploadResponse> call(Void aVoid) {
            return doUpload(file, fileName, fileType, progressHandler);
          }
        });
  }

  private Observable<UploadResponse> doUpload(final File file, final String fileName,
                                              final String fileType, @Nullable final UpProgressHandler progressHandler) {
    // The token is copied into the subscriber when it is constructed, so a later token fetch does
    // not change an upload that has already been built.
    return Observable.create(new UploadSubscriber(uploadManager, uptoken,
        fileName, file, fileType, progressHandler));
  }


  @NotProguard
  public static class UploadToken {
    @NotProguard String uptoken;

    protected UploadToken(Parcel in) {
      this.uptoken = in.readString();
    }
  }

  /**
   * Runs one SDK put each time it is subscribed, and ends the subscriber with one response plus
   * onCompleted, or with one error.
   */
  private static class UploadSubscriber implements Observable.OnSubscribe<UploadResponse> {

    UploadManager uploadManager;
    String uploadToken;
    File file;
    String fileName;
    String fileType;
    UpProgressHandler progressHandler;

    UploadSubscriber(UploadManager uploadManager, String uploadToken, String fileName, File file, String fileType, UpProgressHandler progressHandler) {
      this.uploadManager = uploadManager;
      this.uploadToken = uploadToken;
      this.fileName = fileName;
      this.file = file;
      this.fileType = fileType;
      this.progressHandler = progressHandler;
    }

    @Override
    public void call(Subscriber<? super UploadResponse> subscriber) {
      startUpload(subscriber);
    }

    public void startUpload(Subscriber<? super UploadResponse> subscriber) {
      String finalFileName;
      // The storage key is always a generated name; a given fileName is kept only as the display
      // name in the response, while an empty one is replaced by the generated key.
      if (!TextUtils.isEmpty(fileName)) {
        finalFileName = generateFileName(file);
      } else {
        fileName = generateFileName(file);
        finalFileName = fileName;
      }
      uploadManager.put(file, finalFileName, uploadToken, new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
          // A null JSON body counts as failure, and the ResponseInfo text is added to the message
          // when present.
          if (res == null) {
            if (info != null) {
              subscriber.onError(new Exception("upload failed: \n" + info.toString()));
            } else {
              subscriber.onError(new Exception("upload failed"));
            }
            return;
          } else {
            // Prefers the key reported by the server's JSON and falls back to the callback's key
            // if reading it throws.
            String hash = key;
            try {
              hash = res.getString("key");
            } catch (Exception e) {
              // fall back to the key passed to the callback
            }
            // Success requires an OK status and a non-empty key; the key is URI-encoded before it
            // is joined to the download host, and the same URL serves as both thumbnail and
            // download link.
            if (info != null && info.isOK() && !TextUtils.isEmpty(hash)) {
              hash = Uri.encode(hash);
              String downloadUrl = "http://files.example/" + hash;
              UploadResponse response = new UploadResponse();
              response.setFileName(fileName);
              response.setFileSize(file.length());
              response.setLocalImagePath("file://" + file.getAbsolutePath());
              response.setThumbnailUrl(downloadUrl);
              response.setDownloadUrl(downloadUrl);
              response.setFileKey(hash);
              response.setFileType(fileType);
              // Only files that FileUtil treats as images get the image category and a width and
              // height, taken from ImageUtil's result in that order.
              if (FileUtil.isImage(file.getPath())) {
                response.setFileCategory("image");
                int[] result = ImageUtil.getImageSize(file.getAbsolutePath());
                int imageWidth = result[0];
                int imageHeight = result[1];
                response.setImageWidth(imageWidth);
                response.setImageHeight(imageHeight);
              }
              subscriber.onNext(response);
              subscriber.onCompleted();
            } else {
              if (info != null) {
                subscriber.onError(new Exception("upload failed: \n" + info.toString()));
              } else {
                subscriber.onError(new Exception("upload failed"));
              }
            }
          }
        }
      }, new UploadOptions(null, null, false, progressHandler, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
          // Always reports not cancelled, so an upload that has started runs to completion
          // regardless of the subscriber.
          return false;
        }
      }));
    }
  }

  /**
   * Joins the file's base name, an underscore, a random UUID, a dot and its extension, so two
   * uploads of the same file get different keys.
   */
  public static String generateFileName(File file) {
    String unihash = file.getName();
    String baseName = FileNameUtils.getBaseName(unihash);
    String extension = FileNameUtils.getExtension(unihash);
    unihash = baseName + "_" + UUID.randomUUID().toString() + "." + extension;
    return unihash;
  }

  public static abstract class ProgressHandler implements UpProgressHandler {
    /**
     * Starts at 0 and is never written in this file; subclasses handle the SDK's progress
     * callbacks.
     */
    double progress = 0;
  }

}
