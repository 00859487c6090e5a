// Stand-in for the com.r.http.cn HTTP library's RHttp, written from its callers. It sends real
// requests through OkHttp on OkHttp's own threads and hands every callback to the main thread.
// GET sends the parameters as the query string, POST as a form body, upload as multipart form
// data; headers go out as given. A request whose LifecycleProvider reaches ActivityEvent.DESTROY or
// FragmentEvent.DESTROY/DETACH is cancelled and reports onCancel instead of any other callback.
// onError codes: the HTTP status for a reply that is not 2xx, ERROR_NETWORK when no complete reply
// arrived, ERROR_CONVERT when onConvert threw on the body.
package com.r.http.cn;

import android.os.Handler;
import android.os.Looper;

import com.r.http.cn.callback.DownloadCallback;
import com.r.http.cn.callback.HttpCallback;
import com.r.http.cn.callback.UploadCallback;
import com.r.http.cn.model.Download;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Builder gathers settings into TreeMaps, so parameters, headers and file parts go out sorted by
 * key, and request, upload or download turns them into one OkHttp call wrapped in a Task. Each
 * Task has one finished flag that the lifecycle watcher and the OkHttp reply both race to set
 * through finish(), so only the first of them gets to run its final callback on the main thread.
 * Progress posts that arrive after that are dropped. If the lifecycle cancels during subscribe,
 * before watch is assigned, start() disposes the watcher afterwards, and the call's later failure
 * finds the flag already set.
 */
public class RHttp {
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_CONVERT = -2;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final boolean post;
    private final String baseUrl;
    private final String apiUrl;
    private final Map<String, Object> parameter;
    private final Map<String, Object> header;
    private final Map<String, File> files;
    private final LifecycleProvider lifecycle;
    private final Handler main = new Handler(Looper.getMainLooper());

    private RHttp(Builder builder) {
        post = builder.post;
        baseUrl = builder.baseUrl;
        apiUrl = builder.apiUrl;
        parameter = builder.parameter;
        header = builder.header;
        files = builder.files;
        lifecycle = builder.lifecycle;
    }

    /** Sends the request (GET or POST form) and reports to the callback. */
    public void request(HttpCallback callback) {
        Request.Builder request = newRequest(url());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : parameter.entrySet())
                form.add(e.getKey(), text(e.getValue()));
            request.post(form.build());
        } else {
            HttpUrl.Builder url = url().newBuilder();
            for (Map.Entry<String, Object> e : parameter.entrySet())
                url.addQueryParameter(e.getKey(), text(e.getValue()));
            request.url(url.build());
        }
        new ReplyTask(callback).start(request.build());
    }

    /** Posts the parameters and the files of file(...) as multipart form data. */
    public void upload(UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : parameter.entrySet())
            body.addFormDataPart(e.getKey(), text(e.getValue()));
        ReplyTask task = new ReplyTask(callback);
        int index = 0;
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            body.addFormDataPart(e.getKey(), file.getName(), new FileBody(file, index++, files.size(), task, callback));
        }
        task.start(newRequest(url()).post(body.build()).build());
    }

    /** Fetches download.getServerUrl() with GET and writes the body to download.getLocalUrl(). */
    public void download(final Download download, final DownloadCallback callback) {
        Task task = new Task() {
            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        fail(response.code(), "下载失败(" + response.code() + ")");
                        return;
                    }
                    File file = new File(download.getLocalUrl());
                    if (file.getParentFile() != null)
                        file.getParentFile().mkdirs();
                    final long total = body.contentLength();
                    long current = 0;
                    int shown = -1;
                    BufferedSource source = body.source();
                    Sink out = Okio.sink(file);
                    Buffer buffer = new Buffer();
                    try {
                        long read;
                        while ((read = source.read(buffer, 8192)) != -1) {
                            out.write(buffer, read);
                            current += read;
                            final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                final long now = current;
                                progress(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(download, now, total, percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                    }
                    end(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(download);
                        }
                    });
                } catch (IOException e) {
                    fail(ERROR_NETWORK, "下载失败");
                } finally {
                    body.close();
                }
            }

            @Override
            void failed(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            void cancelled() {
                callback.onCancel();
            }
        };
        task.start(newRequest(HttpUrl.get(download.getServerUrl())).build());
    }

    private HttpUrl url() {
        if (apiUrl.startsWith("http://") || apiUrl.startsWith("https://"))
            return HttpUrl.get(apiUrl);
        return HttpUrl.get(baseUrl + apiUrl);
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, Object> e : header.entrySet())
            request.header(e.getKey(), text(e.getValue()));
        return request;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * One call in flight. Exactly one of the final callbacks runs (on the main thread): the first
     * of end(...) or the lifecycle cancel wins.
     */
    private abstract class Task implements Callback {
        private final AtomicBoolean finished = new AtomicBoolean();
        private volatile Call call;
        private volatile Disposable watch;

        void start(Request request) {
            call = CLIENT.newCall(request);
            if (lifecycle != null) {
                watch = lifecycle.lifecycle().subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event == ActivityEvent.DESTROY || event == FragmentEvent.DESTROY
                                || event == FragmentEvent.DETACH)
                            cancel();
                    }
                });
                if (finished.get())
                    watch.dispose();
            }
            call.enqueue(this);
        }

        private boolean finish() {
            if (!finished.compareAndSet(false, true))
                return false;
            if (watch != null)
                watch.dispose();
            return true;
        }

        private void cancel() {
            if (finish()) {
                call.cancel();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelled();
                    }
                });
            }
        }

        /** Runs the last callback on the main thread, unless the task was cancelled meanwhile. */
        void end(final Runnable last) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (finish())
                        last.run();
                }
            });
        }

        /** Runs a progress callback on the main thread while the task is still open. */
        void progress(final Runnable step) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!finished.get())
                        step.run();
                }
            });
        }

        void fail(final int code, final String message) {
            end(new Runnable() {
                @Override
                public void run() {
                    failed(code, message);
                }
            });
        }

        @Override
        public void onFailure(Call call, IOException e) {
            fail(ERROR_NETWORK, "网络连接失败");
        }

        abstract void failed(int code, String message);

        abstract void cancelled();
    }

    /** A request whose body goes to HttpCallback.onConvert. */
    private class ReplyTask extends Task {
        private final HttpCallback callback;

        ReplyTask(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call call, Response response) {
            final String body;
            try {
                body = response.body().string();
            } catch (IOException e) {
                fail(ERROR_NETWORK, "网络连接失败");
                return;
            }
            if (!response.isSuccessful()) {
                fail(response.code(), "网络请求失败(" + response.code() + ")");
                return;
            }
            end(new Runnable() {
                @Override
                public void run() {
                    reply(body);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private void reply(String body) {
            Object value;
            try {
                value = callback.onConvert(body);
            } catch (RuntimeException e) {
                callback.onError(ERROR_CONVERT, "数据解析失败");
                return;
            }
            if (callback.isBusinessOk())
                callback.onSuccess(value);
        }

        @Override
        void failed(int code, String message) {
            callback.onError(code, message);
        }

        @Override
        void cancelled() {
            callback.onCancel();
        }
    }

    /** A file part that reports how much of it has been written. */
    private static class FileBody extends RequestBody {
        private static final MediaType STREAM = MediaType.parse("application/octet-stream");
        private final File file;
        private final int index;
        private final int count;
        private final Task task;
        private final UploadCallback callback;

        FileBody(File file, int index, int count, Task task, UploadCallback callback) {
            this.file = file;
            this.index = index;
            this.count = count;
            this.task = task;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long current = 0;
            int shown = -1;
            Source source = Okio.source(file);
            try {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    current += read;
                    final int percent = total > 0 ? (int) (current * 100 / total) : 100;
                    if (percent != shown) {
                        shown = percent;
                        final long now = current;
                        task.progress(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(file, now, total, percent, index, count);
                            }
                        });
                    }
                }
            } finally {
                source.close();
            }
        }
    }

    public static class Builder {
        private boolean post;
        private String baseUrl = "";
        private String apiUrl = "";
        private final Map<String, Object> parameter = new TreeMap<>();
        private final Map<String, Object> header = new TreeMap<>();
        private final Map<String, File> files = new TreeMap<>();
        private LifecycleProvider lifecycle;

        public Builder get() {
            post = false;
            return this;
        }

        public Builder post() {
            post = true;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** A path added to baseUrl, or an absolute URL used as it is. */
        public Builder apiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        public Builder addParameter(Map<String, Object> parameter) {
            this.parameter.putAll(parameter);
            return this;
        }

        public Builder addHeader(Map<String, Object> header) {
            this.header.putAll(header);
            return this;
        }

        /** Files for upload(), each sent under its map key as the form field name. */
        public Builder file(Map<String, File> files) {
            this.files.putAll(files);
            return this;
        }

        public Builder lifecycle(LifecycleProvider lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public RHttp build() {
            return new RHttp(this);
        }
    }
}
