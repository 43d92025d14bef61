/*
 * Acts as an RxJava mapping step that turns a downloaded response body into a Completable, which
 * finishes when the file repository has saved the body under a fixed name and MIME type.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public final class FileRequest implements Function<ResponseBody, Completable> {
  public final AppDependencies appDependencies;
  public final String fileName;
  public final MimeType mimeType;

  @Override
  public Completable apply(ResponseBody response) {
    ResponseBody body = (ResponseBody) response;
    // The repository is looked up on each apply call, not held by this object.
    return this.appDependencies.getFileRepository().save(body, this.fileName, this.mimeType);
  }

  public FileRequest(AppDependencies appDependencies, String fileName, MimeType mimeType) {
    this.appDependencies = appDependencies;
    this.fileName = fileName;
    this.mimeType = mimeType;
  }
}
