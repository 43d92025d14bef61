package app.core;

import okhttp3.ResponseBody;

/**
 * Mapping step that saves a downloaded body through the file repository.
 */
public final class FileRequest<T, R> implements Function {
  public final AppDependencies appDependencies;
  public final String fileName;
  public final MimeType mimeType;

  @Override
  public Object apply(Object response) {
    // The input must be an okhttp ResponseBody, or this cast throws.
    ResponseBody body = (ResponseBody) response;
    return (Object) this.appDependencies.fileRepository.saveFile(body, this.fileName, this.mimeType);
  }

  public FileRequest(AppDependencies appDependencies, String fileName, MimeType mimeType) {
    this.appDependencies = appDependencies;
    this.fileName = fileName;
    this.mimeType = mimeType;
  }
}
